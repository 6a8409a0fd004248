package base;

import android.app.Activity;
import android.os.Bundle;

import engine.FlutterEngine;

// Flutter engine stand-in: the activity base; onCreate creates the engine and hands it to configureFlutterEngine.
public class BaseFlutterActivity extends Activity {
    public FlutterEngine engine;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new FlutterEngine();
        configureFlutterEngine(engine);
    }

    // Plug-ins (e.g. the scanner) register here, as Flutter's generated registrant does.
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }
}
