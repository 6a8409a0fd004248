package androidx.recyclerview.widget;

// Stand-in for recyclerview's StaggeredGridLayoutManager: checkForGaps checks for gaps and asks for a new layout when it finds some.
public class StaggeredGridLayoutManager {
    public boolean hasGaps;
    public boolean layoutRequested;

    public boolean checkForGaps() {
        if (!hasGaps) {
            return false;
        }
        hasGaps = false;
        layoutRequested = true;
        return true;
    }
}
