package apiclient;

import api.ClientConnection;

// Reports sign-in results to its connection (DispatchRunnable kind 10).
public final class SignInHandler {
    public final ClientConnection callbacks;

    public SignInHandler(ClientConnection callbacks) {
        this.callbacks = callbacks;
    }
}
