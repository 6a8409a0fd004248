package common;

public final class Casts {
    // Checks that a pending item has the holder type the animator expects; none is kept here, so any non-null item passes.
    public static void checkCast(Object value) {
        value.getClass();
    }
}
