package androidx.appcompat.widget;

import widget.OverflowPresenter;

// Stand-in for appcompat's ActionMenuView: only its overflow presenter (s).
public class ActionMenuView {
    public OverflowPresenter s;
}
