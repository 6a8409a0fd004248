/*
 * Launches the app's main activity under Robolectric and talks to the scanner host through the
 * engine's method channel. Each call idles the main looper so that replies posted to the main
 * thread have arrived before the answer is read. Events come back on a separate event channel, and
 * lastEvent reads the most recent one. The tests cover starting and stopping the camera, barcode
 * detection from pushed frames and from image bytes, torch and zoom events, the camera permission
 * request, and camera and session helpers driven through CallbackRunner.
 */
package app.scanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.Surface;

import access.CameraManagerWrapper;

import camera.CameraImpl;
import camera.CaptureCallbackHolder;
import camera.ResultListener;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import com.valvovan.aps.flutter_aps.MainActivity;

import core.CameraEntry;
import core.CameraListSource;

import engine.FlutterEngine.Answer;

import future.CompletionCallback;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;

import session.CaptureRequest;
import session.CaptureSessionError;
import session.CaptureSessionHandler;
import session.UseCaseState;

@RunWith(RobolectricTestRunner.class)
public class ScannerHostTest {
    static final String METHOD = "dev.steenbakker.mobile_scanner/scanner/method";
    static final String EVENT = "dev.steenbakker.mobile_scanner/scanner/event";
    MainActivity activity;

    /**
     * A fresh activity is built before each test so that engine, camera and host state do not leak
     * between tests. The permission test calls it again to start over.
     */
    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    Answer call(String method, Object args) {
        Answer answer = activity.engine.invoke(METHOD, method, args);
        // Replies are posted to the main looper; without idling, the answer would still be empty
        // when the assertion runs.
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    Object[] lastEvent() {
        List<Object[]> sent = activity.engine.sent(EVENT);
        // Throws if no event has been sent, so callers use it only after an action that sends one.
        return sent.get(sent.size() - 1);
    }

    // A 640x480 grey frame holding one QR code.
    static byte[] qrFrame(String text) throws Exception {
        // A 300x300 code placed at column 170 and row 90 sits centred in the 640x480 frame (170 +
        // 300 + 170 = 640 and 90 + 300 + 90 = 480). Each byte is one luminance sample, dark for a
        // set module and white otherwise.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        byte[] frame = new byte[640 * 480];
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                frame[(y + 90) * 640 + x + 170] = matrix.get(x, y) ? 0 : (byte) 255;
            }
        }
        return frame;
    }

    @Test
    public void startAnswersPreviewInfoAndMapsStartErrors() {
        // The camera reports a 640x480 preview, sensor orientation 90 and two cameras, and facing
        // 1 is expected to open camera "0".
        Answer started = call("start", Collections.singletonMap("facing", 1));
        Map info = (Map) started.value;
        assertEquals("success", started.status);
        assertEquals(Map.of("width", 640.0, "height", 480.0), info.get("size"));
        assertEquals(90, info.get("sensorOrientation"));
        assertEquals(2, info.get("numberOfCameras"));
        assertEquals("0", activity.camera.openId);
        // A second start without a stop is rejected with an error code in the answer value rather
        // than a thrown exception.
        assertEquals("MOBILE_SCANNER_ALREADY_STARTED_ERROR", call("start", null).value);

        call("stop", null);
        activity.camera.openFails = true;
        assertEquals("MOBILE_SCANNER_CAMERA_ERROR", call("start", null).value);
        // With openFails still set, an empty camera list is reported as the no-camera error.
        activity.camera.cameraIds.clear();
        assertEquals("MOBILE_SCANNER_NO_CAMERA_ERROR", call("start", null).value);

        Answer other = new Answer();
        // Kind 1 maps an exception that is not a recognised start error to the generic error code.
        new ResultDispatcher(other, 1).invoke(new IllegalArgumentException());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("MOBILE_SCANNER_GENERIC_ERROR", other.value);
    }

    @Test
    public void barcodesTorchAndZoomAreSentAsEvents() throws Exception {
        call("start", null);
        int before = activity.engine.sent(EVENT).size();
        // An all-zero frame is uniformly dark and holds no code, so the event count must stay
        // unchanged.
        activity.camera.pushFrame(new byte[640 * 480], 640, 480);
        assertEquals("a frame without a barcode sends nothing", before, activity.engine.sent(EVENT).size());

        activity.camera.pushFrame(qrFrame("hello scanner"), 640, 480);
        Map event = (Map) lastEvent()[1];
        assertEquals("barcode", event.get("name"));
        assertEquals("hello scanner", ((Map) ((List) event.get("data")).get(0)).get("rawValue"));
        // The barcode event carries the frame width as a double alongside the decoded values.
        assertEquals(640.0, ((Map) event.get("image")).get("width"));

        Map<String, Object> image = new HashMap<>();
        image.put("bytes", qrFrame("from a file"));
        image.put("width", 640);
        image.put("height", 480);
        Answer analyzed = call("analyzeImage", image);
        assertEquals("from a file", ((Map) ((List) ((Map) analyzed.value).get("data")).get(0)).get("rawValue"));

        // Toggling the torch from off is expected to send state 1, and setScale echoes the
        // requested scale in a zoomScaleState event.
        call("toggleTorch", null);
        assertEquals(Map.of("name", "torchState", "data", 1), lastEvent()[1]);
        call("setScale", 0.5);
        assertEquals(Map.of("name", "zoomScaleState", "data", 0.5), lastEvent()[1]);

        // Kind 2 forwards a barcode error to the main thread, where it is sent as an error event
        // whose message is the given text.
        new MainThreadForwarder((ScannerHost) activity.engine.handlers.get(METHOD), 2).invoke("bad frame");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Map.of("code", "MOBILE_SCANNER_BARCODE_ERROR", "message", "bad frame"), lastEvent()[1]);
    }

    @Test
    public void cameraPermissionAnswersTheRequestOnce() {
        // The request stays unanswered until a permission result with the handler's own request
        // code arrives, so a result for code 7 is ignored.
        Answer denied = call("request", null);
        assertNull(denied.status);
        activity.onRequestPermissionsResult(7, new String[0], new int[]{0});
        assertNull("another request code is not consumed", denied.status);
        // An empty grant array with the matching code counts as a denial.
        activity.onRequestPermissionsResult(1926, new String[0], new int[0]);
        assertEquals("MOBILE_SCANNER_CAMERA_PERMISSION_DENIED", denied.value);

        launch();
        Answer granted = call("request", null);
        activity.onRequestPermissionsResult(1926, new String[]{"android.permission.CAMERA"}, new int[]{0});
        assertEquals(true, granted.value);

        // A handler that already holds the permission does not consume the result and returns
        // false.
        CameraPermissionHandler handler = new CameraPermissionHandler(null);
        handler.granted = true;
        assertFalse(handler.onRequestPermissionsResult(1926, new String[0], new int[]{0}));
    }

    @Test
    public void stopAndCameraPieces() throws Exception {
        ScannerHost host = (ScannerHost) activity.engine.handlers.get(METHOD);
        call("start", null);
        // Starting marks the capture pipeline as in use; stop must release it and clear the open
        // camera id.
        assertTrue(host.capture.inUse.get());
        assertEquals("success", call("stop", null).status);
        assertNull(activity.camera.openId);
        assertFalse(host.capture.inUse.get());
        assertEquals("a stopped scanner starts again", "success", call("start", null).status);

        CameraManager manager = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        // The camera manager shadow reports a camera with id "7". Kind 13 lists it into the
        // completion callback and keeps the same list object on the source.
        shadowOf(manager).addCamera("7", Shadow.newInstanceOf(CameraCharacteristics.class));
        CameraListSource source = new CameraListSource(new CameraManagerWrapper(manager));
        CompletionCallback done = new CompletionCallback();
        new CallbackRunner(source, done, 13).run();
        assertEquals(List.of("7"), ((CameraEntry) ((List) done.future.get()).get(0)).ids);
        assertSame(done.future.get(), source.cameras);

        CaptureCallbackHolder holder = new CaptureCallbackHolder();
        // A listener returning true is finished and is removed after one pass, while one returning
        // false stays registered.
        ResultListener finished = result -> true, waiting = result -> false;
        holder.callbacks.addAll(List.of(finished, waiting));
        new CallbackRunner(holder, null, 9).run();
        assertEquals(Collections.singleton(waiting), holder.callbacks);

        CameraImpl camera = new CameraImpl("0");
        camera.attachState.attachInfos.put("preview", new UseCaseState(true, true));
        camera.attachState.attachInfos.put("analysis", new UseCaseState(true, false));
        // Kind 10 detaches the named use case. "analysis" disappears from the map, "preview" stays
        // with active cleared, an unknown name changes nothing, and the session is left with no
        // use cases.
        new CallbackRunner(camera, "analysis", 10).run();
        new CallbackRunner(camera, "preview", 10).run();
        new CallbackRunner(camera, "unknown", 10).run();
        assertEquals(List.of("preview"), List.copyOf(camera.attachState.attachInfos.keySet()));
        assertFalse(camera.attachState.attachInfos.get("preview").active);
        assertTrue(camera.sessionUseCases.isEmpty());

        CaptureSessionHandler session = new CaptureSessionHandler();
        CaptureRequest request = new CaptureRequest(List.of());
        // A capture request with no surfaces is expected to record the surface-reset session
        // error.
        new CallbackRunner(session, request, 11).run();
        assertEquals(CaptureSessionError.SESSION_ERROR_SURFACE_NEEDS_RESET, session.lastError);
        SurfaceTexture texture = new SurfaceTexture(1);
        Surface surface = new Surface(texture);
        // Kind 12 releases the surface, which then no longer reports itself valid.
        new CallbackRunner(surface, texture, 12).run();
        assertFalse(surface.isValid());
    }
}
