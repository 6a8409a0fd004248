/*
 * Factory interface that creates a ServiceConnection for a package, given a context and a
 * StatusCodeSource.
 */
package app.connect;

import android.content.Context;

import service.ServiceConnection;

/**
 * 连接工厂
 */
public interface ConnectionProvider {
    ServiceConnection createConnection(Context context, String packageName, StatusCodeSource statusCodeSource);
}
