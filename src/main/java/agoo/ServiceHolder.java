package agoo;

/**
 * Holds the service that a queued intent is handed to.
 */
public final class ServiceHolder {
    public final Object service;

    public ServiceHolder(Object service) {
        this.service = service;
    }
}
