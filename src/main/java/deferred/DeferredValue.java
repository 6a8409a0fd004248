package deferred;

// A value provided once later (MultiTaskRunnable kind 7); handler waits for it until then.
public final class DeferredValue {
    public volatile Object value = Placeholder.EMPTY;
    public DeferredHandler handler;

    public DeferredValue(DeferredHandler handler) {
        this.handler = handler;
    }
}
