/*
 * Runnable that dispatches on a kind number. Only kind 7 does any work: it reports a stored vendor
 * push token through the AGOO token reporter.
 */
package session;

import agoo.AgooChannel;
import agoo.TokenRequest;

import android.content.Context;

import app.agoo.AgooTokenReporter;

/**
 * Kind 7 reports a vendor token that waited for the AGOO channel's registration.
 */
public final class TaskRunnable implements Runnable {
    public final Object target;
    public final Context context;
    public final Object payload;
    public final int kind;

    public TaskRunnable(Object target, Context context, Object payload, int kind) {
        this.target = target;
        this.context = context;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 7) {
            // Kind 7 needs payload to be a TokenRequest. Any other type throws ClassCastException
            // here, outside the try.
            TokenRequest request = (TokenRequest) this.payload;
            try {
                AgooTokenReporter.reportToken(this.context, request.tokenType, request.token, request.vendorSdkVersion);
            } catch (Exception e) {
                // A failed report is logged and dropped, so the runnable still ends normally.
                AgooChannel.logger.error("Token report failed: " + e.getMessage());
            }
        }
    }
}
