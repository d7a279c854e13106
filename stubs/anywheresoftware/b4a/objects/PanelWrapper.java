package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/**
 * Stand-in for B4A's Core Panel: a BALayout placing its views absolutely. A For Each over a panel
 * walks its direct child views (BA.IterableList). With an event name a tap raises eventname_click
 * with the panel as the sender.
 */
public class PanelWrapper extends ViewWrapper<ViewGroup> implements BA.IterableList {
    @Override
    protected ViewGroup createView(Context context) {
        return new BALayout(context);
    }

    /** Adds a view at left/top with width/height in pixels (-1 fills the panel, -2 wraps the content). */
    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public void RemoveAllViews() {
        getObject().removeAllViews();
    }

    public int getSize() {
        return getObject().getChildCount();
    }

    public Object Get(int index) {
        return getObject().getChildAt(index);
    }
}
