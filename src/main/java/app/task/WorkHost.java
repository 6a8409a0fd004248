package app.task;

import java.util.concurrent.Executor;

import apiclient.ApiConnection;
import client.ApiClient;

// A connection whose jobs run on its executor; kind 0 posts its resume (kind 8) there.
public final class WorkHost extends ApiConnection {
    public final Executor executor;

    public WorkHost(ApiClient client, Executor executor) {
        super(client);
        this.executor = executor;
    }
}
