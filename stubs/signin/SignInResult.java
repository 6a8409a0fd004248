// Stand-in for the sign-in service's answer: the sign-in status and the account resolution.
package signin;

import account.ResolveAccountResult;
import status.ConnectionStatus;

public final class SignInResult {
    public final ConnectionStatus status;
    public final ResolveAccountResult resolveResult;

    public SignInResult(ConnectionStatus status, ResolveAccountResult resolveResult) {
        this.status = status;
        this.resolveResult = resolveResult;
    }
}
