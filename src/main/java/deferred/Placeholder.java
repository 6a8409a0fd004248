package deferred;

import inject.ValueProvider;

// Stands for a value not provided yet; it provides nothing.
public final class Placeholder implements ValueProvider {
    public static final Placeholder EMPTY = new Placeholder();

    @Override
    public Object get() {
        return null;
    }
}
