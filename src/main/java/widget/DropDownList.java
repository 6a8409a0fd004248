package widget;

import android.content.Context;
import android.widget.ListView;

// List of a drop-down; while a hover task is pending its drawable state is not refreshed.
public class DropDownList extends ListView {
    public Runnable resolveHoverTask;

    public DropDownList(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        if (resolveHoverTask != null) {
            return;
        }
        super.drawableStateChanged();
    }
}
