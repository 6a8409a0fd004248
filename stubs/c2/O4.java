package c2;

// Flutter engine stand-in: one method call from the Dart side; b is the method name.
public final class O4 {
    public final Object b;
    public final Object arguments;

    public O4(String method, Object arguments) {
        this.b = method;
        this.arguments = arguments;
    }
}
