package client;

import java.util.Set;

import account.AccountAccessor;

public class ApiClient {
    public boolean connected = true;
    public String disconnectReason;
    public AccountAccessor accountAccessor;
    public Set scopes;

    // Asks the remote service with the signed-in account's accessor and scopes.
    public void getRemoteService(AccountAccessor accountAccessor, Set scopes) {
        this.accountAccessor = accountAccessor;
        this.scopes = scopes;
    }

    public void disconnect(String reason) {
        this.connected = false;
        this.disconnectReason = reason;
    }
}
