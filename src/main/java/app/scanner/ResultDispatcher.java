package app.scanner;

import kotlin.Unit;

import channel.MethodChannelResult;

import kotlin.jvm.functions.Function1;

import preview.CameraPreviewInfo;

import android.os.Handler;
import android.os.Looper;

/**
 * Replies to a method-channel result on the main looper.
 */
public final class ResultDispatcher implements Function1 {
    public final int kind;
    public final MethodChannelResult result;

    public ResultDispatcher(MethodChannelResult methodChannelResult, int i4) {
        this.kind = i4;
        this.result = methodChannelResult;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                new Handler(Looper.getMainLooper()).post(new CallbackRunner(this.result, (CameraPreviewInfo) obj, 0));
                return Unit.INSTANCE;
            // Any kind other than 0 treats obj as an Exception and maps it to an error reply
            // through CallbackRunner kind 1.
            default:
                new Handler(Looper.getMainLooper()).post(new CallbackRunner((Exception) obj, this.result));
                return Unit.INSTANCE;
        }
    }
}
