package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/**
 * Stand-in for B4A's Core Activity object: wraps the activity's root BALayout (ba.vg), places views
 * on it, and finishes the activity.
 */
public class ActivityWrapper extends ViewWrapper<BALayout> {
    public ActivityWrapper(BA ba, String eventName) {
        reinitializeForShell(ba, eventName);
    }

    @Override
    protected BALayout createView(Context context) {
        return new BALayout(context);
    }

    /** Binds this wrapper to the activity BA's layout and event name again. */
    public void reinitializeForShell(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        setObject(ba.vg);
    }

    /** Adds a view at left/top with width/height in pixels (-1 fills the activity, -2 wraps the content). */
    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public void Finish() {
        ba.activity.finish();
    }

    /** The intent that started (or last reached, via onNewIntent) the activity. */
    public IntentWrapper GetStartingIntent() {
        IntentWrapper w = new IntentWrapper();
        w.setObject(ba.activity.getIntent());
        return w;
    }
}
