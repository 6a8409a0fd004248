package els.connection;

import agoo.AgooChannel;

import kotlin.coroutines.EmptyCoroutineContext;

import app.core.ElsExceptionMapper;

import uniffi.els.UniElsConnection;
import uniffi.els.UniElsException;

/**
 * Keeps the one ELS session of the process.
 */
public final class ElsManager {
    public static final ElsManager INSTANCE = new ElsManager();
    private final Holder holder = new Holder();

    public static final class Holder {
        private volatile ElsSession session;

        public final ElsSession getSession() {
            return session;
        }

        // Marks the session closed, so its callbacks go quiet, and closes the native connection.
        public final void close() {
            ElsSession current = session;
            session = null;
            if (current != null) {
                current.connected.set(false);
                current.connection.close();
            }
        }
    }

    public final Holder getHolder() {
        return holder;
    }

    public final Holder client() {
        return holder;
    }

    // Builds the native connection, keeps its session and starts it; events then arrive on ElsEventCallback.
    public final ElsSession connect(ElsConnectionConfig config, ElsConnectionOptions options, String sessionToken, String pushToken,
            AgooChannel channel) throws ElsException {
        UniElsConnection connection;
        try {
            // UniElsException is rethrown undeclared from the coroutine; this keeps the catch clause legal
            if (false) {
                throw (UniElsException) null;
            }
            connection = (UniElsConnection) Coroutines.runBlocking(EmptyCoroutineContext.INSTANCE,
                    new ElsConnectBuilderCoroutine(config, sessionToken, pushToken, options, null));
        } catch (UniElsException e) {
            throw ElsExceptionMapper.map(e);
        }
        ElsSession session = new ElsSession(connection, config, channel);
        session.bizHandlers.put(AgooChannel.PUSH_BIZ_ID, channel);
        holder.close();
        holder.session = session;
        connection.start(new ElsEventCallback(session), new ElsMsgCallback(session), new ElsLogCallback());
        return session;
    }
}
