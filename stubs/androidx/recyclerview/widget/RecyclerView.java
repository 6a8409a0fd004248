package androidx.recyclerview.widget;

import recycler.RowAnimator;

// Stand-in for recyclerview's RecyclerView: only its item animator.
public class RecyclerView {
    public RowAnimator mItemAnimator;
}
