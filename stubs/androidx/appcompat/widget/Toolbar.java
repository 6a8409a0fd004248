package androidx.appcompat.widget;

// Stand-in for appcompat's Toolbar: only its menu view.
public class Toolbar {
    public ActionMenuView mMenuView;
}
