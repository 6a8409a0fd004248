package androidx.appcompat.widget;

import widget.OverflowPresenter;

// Stand-in for appcompat's ActionMenuView: only its overflow presenter.
public class ActionMenuView {
    public OverflowPresenter mPresenter;
}
