package deferred;

import inject.ValueProvider;

// Waits on a DeferredValue; handed the provider once it is provided (MultiTaskRunnable kind 7).
public interface DeferredHandler {
    void handle(ValueProvider provider);
}
