package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.TextView;

/** Stand-in for B4A's Core Label: a TextView; with an event name a tap raises eventname_click. */
public class LabelWrapper extends TextViewWrapper<TextView> {
    @Override
    protected TextView createView(Context context) {
        return new TextView(context);
    }
}
