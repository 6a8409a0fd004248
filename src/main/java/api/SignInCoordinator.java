/*
 * Ties a client connection to the sign-in client and the scopes requested with it; all three are
 * fixed at construction.
 */
package api;

import java.util.Set;

import signin.SignInClient;

public final class SignInCoordinator {
    public final ClientConnection connection;
    public final SignInClient signInClient;
    public final Set scopes;

    public SignInCoordinator(ClientConnection connection, SignInClient signInClient, Set scopes) {
        this.connection = connection;
        this.signInClient = signInClient;
        this.scopes = scopes;
    }
}
