/*
 * Holds one API client, whether it is connected, its account accessor and scopes, and the status
 * of the latest sign-in failure.
 */
package api;

import java.util.Set;

import account.AccountAccessor;
import client.ApiClient;
import status.ConnectionStatus;

public class ClientConnection {
    public final ApiClient client;
    public boolean connected;
    public AccountAccessor accountAccessor;
    public Set scopes;
    public ConnectionStatus failure;

    public ClientConnection(ApiClient client, boolean connected) {
        this.client = client;
        this.connected = connected;
    }

    public void onSignInFailed(ConnectionStatus status) {
        // A later failure replaces the earlier one; the connected flag is not changed here.
        this.failure = status;
    }
}
