/*
 * Registers itself as the handler of the scanner method channel and answers its calls for camera
 * permission, start, stop, torch, zoom and decoding a given image. Start opens the camera picked
 * by the facing argument, with onFrame as the frame callback, and keeps a CameraCaptureController;
 * a non-null controller means the scanner is running, and stop clears it. Each frame and each
 * analyzed image goes through decode, which runs ZXing over the luminance bytes. Barcodes found in
 * frames go to a BarcodeEventSender, while analysis results, torch and zoom changes and read
 * errors go to MainThreadForwarder objects of different kinds.
 */
package app.scanner;

import android.Manifest;

import base.BaseFlutterActivity;

import calls.MethodCall;

import camerahost.CameraStandIn;

import channel.MethodCallHandler;
import channel.MethodChannel;
import channel.MethodChannelResult;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import core.CameraCaptureController;

import engine.FlutterEngine;

import events.EventSink;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import preview.CameraPreviewInfo;


/**
 * The barcode scanner plug-in: answers the scanner channel's calls on the camera and sends the
 * barcodes found in its frames, its torch and its zoom as events.
 */
public final class ScannerHost implements MethodCallHandler {
    public final BaseFlutterActivity activity;
    public final CameraStandIn camera;
    public final MethodChannel eventChannel;
    public final EventSink eventSink;
    public final MethodCall capture;
    /**
     * Non-null from a successful start until stop.
     */
    public CameraCaptureController controller;
    /**
     * The result of the latest analyzeImage call, kept here instead of being answered directly.
     */
    public MethodChannelResult analyzerResult;

    public ScannerHost(BaseFlutterActivity activity, FlutterEngine engine) {
        this.activity = activity;
        this.camera = activity.camera;
        // Only the method channel gets a handler; it is not kept in a field.
        new MethodChannel(engine, "dev.steenbakker.mobile_scanner/scanner/method").setMethodCallHandler(this);
        this.eventChannel = new MethodChannel(engine, "dev.steenbakker.mobile_scanner/scanner/event");
        this.eventSink = new EventSink(eventChannel, null);
        this.capture = new MethodCall(eventChannel);
    }

    @Override
    public final void onMethodCall(channel.MethodCall call, MethodChannelResult result) {
        switch (call.method) {
            case "request":
                // The handler goes into the activity's listeners before the request, so the
                // permission answer reaches this call's result through its EventSink.
                activity.permissionListeners.add(new CameraPermissionHandler(new EventSink(eventChannel, result)));
                activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 1926);
                return;
            case "start":
                start((Map) call.arguments, result);
                return;
            case "stop":
                // A stop with nothing started still answers success.
                if (controller != null) {
                    new CallbackRunner(controller, capture, 14).run();
                    controller = null;
                }
                result.success(null);
                return;
            case "toggleTorch":
                // The new torch state is sent as 1 for on and 0 for off.
                camera.torch = !camera.torch;
                new MainThreadForwarder(this, 3).invoke(camera.torch ? 1 : 0);
                result.success(null);
                return;
            case "setScale":
                // The argument must be a Number, or the cast throws ClassCastException.
                camera.zoom = ((Number) call.arguments).doubleValue();
                new MainThreadForwarder(this, 4).invoke(camera.zoom);
                result.success(null);
                return;
            case "analyzeImage": {
                Map args = (Map) call.arguments;
                analyzerResult = result;
                try {
                    // The bytes, width and height arguments are required; the decoded list goes to
                    // the kind 1 forwarder, and a ReaderException goes to the kind 0 forwarder as
                    // a message.
                    new MainThreadForwarder(this, 1).invoke(decode((byte[]) args.get("bytes"), (Integer) args.get("width"), (Integer) args.get("height")));
                } catch (ReaderException e) {
                    new MainThreadForwarder(this, 0).invoke("Could not read the image: " + e);
                }
                return;
            }
            default:
                result.notImplemented();
        }
    }

    // The facing argument picks the camera: 0 the front one ("1"), otherwise the back one ("0").
    private void start(Map args, MethodChannelResult result) {
        // Failures go through a kind 1 dispatcher, and success through kind 0.
        ResultDispatcher fail = new ResultDispatcher(result, 1);
        if (controller != null) {
            fail.invoke(new AlreadyStartedException());
            return;
        }
        if (camera.cameraIds.isEmpty()) {
            fail.invoke(new NoCameraException());
            return;
        }
        // Only an Integer 0 picks the front camera: {"facing": 0} opens "1", while null arguments,
        // 1, or a Long 0 all open "0".
        int facing = args != null && Integer.valueOf(0).equals(args.get("facing")) ? 0 : 1;
        long textureId;
        try {
            // If open throws IllegalStateException, the controller stays null, so a later start
            // can try again.
            textureId = camera.open(facing == 0 ? "1" : "0", this::onFrame);
        } catch (IllegalStateException e) {
            fail.invoke(new CameraOpenException());
            return;
        }
        // The controller is set and capture marked in use only after the camera opened.
        controller = new CameraCaptureController(camera);
        capture.inUse.set(true);
        new ResultDispatcher(result, 0).invoke(new CameraPreviewInfo(textureId, camera.width, camera.height, 0, false,
                camera.sensorOrientation, camera.torch ? 1 : 0, camera.cameraIds.size(), facing));
    }

    private void onFrame(byte[] luminance, int width, int height) {
        try {
            ArrayList barcodes = decode(luminance, width, height);
            // Frames without barcodes send no event.
            if (!barcodes.isEmpty()) {
                new BarcodeEventSender(this).sendBarcode(barcodes, luminance, width, height);
            }
        } catch (ReaderException e) {
            new MainThreadForwarder(this, 2).invoke("Could not read the frame: " + e);
        }
    }

    // A frame with no barcode gives an empty list.
    private static ArrayList decode(byte[] luminance, int width, int height) throws ReaderException {
        // MultiFormatReader decodes at most one barcode, so the list holds zero or one map with
        // rawValue and the format name; the whole frame is used, not mirrored, and
        // ReaderExceptions other than NotFoundException reach the caller.
        ArrayList barcodes = new ArrayList<>();
        try {
            Result found = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false))));
            barcodes.add(MapsKt.mapOf(new Pair("rawValue", found.getText()), new Pair("format", found.getBarcodeFormat().name())));
        } catch (NotFoundException e) {
            // No barcode in this frame.
        }
        return barcodes;
    }
}
