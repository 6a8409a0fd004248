package refs;

// Two references dropped together (DispatchRunnable kind 7).
public final class ClearableRefs {
    public Object first;
    public Object second;

    public ClearableRefs(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
