package androidx.recyclerview.widget;

// Stand-in for recyclerview's StaggeredGridLayoutManager: J checks for gaps and asks for a new layout when it finds some.
public class StaggeredGridLayoutManager {
    public boolean hasGaps;
    public boolean layoutRequested;

    public boolean J() {
        if (!hasGaps) {
            return false;
        }
        hasGaps = false;
        layoutRequested = true;
        return true;
    }
}
