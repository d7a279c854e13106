package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;

/** Stand-in for B4A's Core View type: a wrapper over any android.view.View (a For Each over a panel's views uses it). */
public class ConcreteViewWrapper extends ViewWrapper<View> {
    @Override
    protected View createView(Context context) {
        return new View(context);
    }
}
