package push.callback;

/**
 * The push service as the app sees it; CloudPushServiceImpl is the implementation.
 */
public interface PushService {
}
