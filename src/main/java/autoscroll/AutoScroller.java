package autoscroll;

import android.widget.ListView;

import widget.DropDownList;

// Scrolls a drop-down list while a touch rests near its edge (DispatchRunnable kind 21 is its frame).
public final class AutoScroller {
    public final DropDownList targetView;
    public final ListView listView;
    public final RampScroller scroller = new RampScroller();
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    public AutoScroller(DropDownList targetView) {
        this.targetView = targetView;
        this.listView = targetView;
    }

    // Goes on while the ramp has a direction the list can still scroll in.
    public boolean shouldAnimate() {
        int direction = (int) Math.signum(scroller.targetVelocity);
        return direction != 0 && listView.canScrollList(direction);
    }
}
