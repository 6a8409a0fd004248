/*
 * Turns the outcome of a camera start into a CallbackRunner that answers the method channel result
 * on the main looper. Kind 0 carries the preview info, and every other kind carries an exception.
 */
package app.scanner;

import kotlin.Unit;

import channel.MethodChannelResult;

import kotlin.jvm.functions.Function1;

import preview.CameraPreviewInfo;

import android.os.Handler;
import android.os.Looper;

public final class ResultDispatcher implements Function1 {
    public final int kind;
    public final MethodChannelResult result;

    public ResultDispatcher(MethodChannelResult result, int kind) {
        this.kind = kind;
        this.result = result;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                // Passes the preview info to CallbackRunner kind 0, which builds the success map.
                new Handler(Looper.getMainLooper()).post(new CallbackRunner(this.result, (CameraPreviewInfo) value, 0));
                return Unit.INSTANCE;
            // Any kind other than 0 treats value as an Exception and maps it to an error reply
            // through CallbackRunner kind 1.
            default:
                new Handler(Looper.getMainLooper()).post(new CallbackRunner((Exception) value, this.result));
                return Unit.INSTANCE;
        }
    }
}
