package androidx.appcompat.widget;

// Stand-in for appcompat's Toolbar: only its menu view (a).
public class Toolbar {
    public ActionMenuView a;
}
