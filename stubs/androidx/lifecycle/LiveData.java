package androidx.lifecycle;

// Stand-in for lifecycle's LiveData: the data lock, the pending posted value and setValue.
public class LiveData {
    public static final Object NOT_SET = new Object();

    public final Object mDataLock = new Object();
    public volatile Object mPendingData = NOT_SET;
    public volatile Object mData = NOT_SET;
    public int mVersion;

    public void setValue(Object value) {
        mVersion++;
        this.mData = value;
    }
}
