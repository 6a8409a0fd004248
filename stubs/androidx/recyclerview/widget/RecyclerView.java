package androidx.recyclerview.widget;

import recycler.RowAnimator;

// Stand-in for recyclerview's RecyclerView: only its item animator (y0).
public class RecyclerView {
    public RowAnimator y0;
}
