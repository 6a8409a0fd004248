package androidx.lifecycle;

// Stand-in for lifecycle's LiveData: a (data lock), f (pending posted value), k (not set), l (setValue).
public class z_2 {
    public static final Object k = new Object();

    public final Object a = new Object();
    public volatile Object f = k;
    public volatile Object value = k;
    public int version;

    public void l(Object value) {
        version++;
        this.value = value;
    }
}
