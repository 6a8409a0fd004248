package base;

import android.app.Activity;
import android.os.Bundle;

import app.scanner.ScannerHost;

import camerahost.CameraStandIn;

import engine.FlutterEngine;

import java.util.ArrayList;
import java.util.List;

import plugin.PermissionResultListener;

// Flutter engine stand-in: the activity base; onCreate creates the engine and hands it to configureFlutterEngine; permission results go to the plug-ins' listeners.
public class BaseFlutterActivity extends Activity {
    public FlutterEngine engine;
    public final CameraStandIn camera = new CameraStandIn();
    public final List<PermissionResultListener> permissionListeners = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new FlutterEngine();
        configureFlutterEngine(engine);
    }

    // Plug-ins (the scanner) register here, as Flutter's generated registrant does.
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        new ScannerHost(this, flutterEngine);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        permissionListeners.removeIf(listener -> listener.onRequestPermissionsResult(requestCode, permissions, grantResults));
    }
}
