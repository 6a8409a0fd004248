package apiclient;

import client.ApiClient;

// A connection to an API client; paused until resumed (DispatchRunnable kinds 8, 9).
public class ApiConnection {
    public final ApiClient client;
    public boolean paused = true;

    public ApiConnection(ApiClient client) {
        this.client = client;
    }

    public void resume() {
        paused = false;
    }
}
