package recycler;

import java.util.ArrayList;

// Keeps pending row removals, moves, changes and additions until they run (DispatchRunnable kind 2).
public final class DefaultRowAnimator extends RowAnimator {
    public final ArrayList pendingRemovals = new ArrayList();
    public final ArrayList pendingMoves = new ArrayList();
    public final ArrayList pendingChanges = new ArrayList();
    public final ArrayList pendingAdditions = new ArrayList();
    public final ArrayList movesList = new ArrayList();
    public final ArrayList changesList = new ArrayList();
    public final ArrayList additionsList = new ArrayList();
}
