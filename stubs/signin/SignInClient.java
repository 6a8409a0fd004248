// Stand-in for the sign-in service client (host): holds the connection open until disconnected.
package signin;

public class SignInClient {
    public boolean connected = true;

    public void disconnect() {
        connected = false;
    }
}
