package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/**
 * Stand-in for B4A's Core library view wrapper: what every view type shares. Initialize creates the
 * view, gives it the next id and, when an event name is given, makes a tap raise
 * eventname_click with the view as the sender. Position and size are read from the view's BALayout params, so they hold as
 * soon as the view is added, before any layout pass.
 */
public abstract class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    /** The id given to the last view; the activity shells reset it to 0 for each new layout. */
    public static int lastId;
    protected BA ba;
    protected String eventName = "";

    /** Makes the Android view of this type. */
    protected abstract T createView(Context context);

    public void Initialize(BA ba, String eventName) {
        innerInitialize(ba, eventName == null ? "" : eventName.toLowerCase(BA.cul));
    }

    protected void innerInitialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName;
        setObject(createView(ba.context));
        getObject().setId(++lastId);
        if (eventName.length() > 0)
            addEvents(ba, eventName);
    }

    /** Hooks the view's listeners to the module's subs; view types with other events override it. */
    protected void addEvents(final BA ba, final String eventName) {
        // Only the click is hooked here. B4A's views also raise eventname_longclick on a long
        // press, but no view built on this stub raises it unless a subclass adds that listener
        // itself.
        getObject().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ba.raiseEvent(v, eventName + "_click");
            }
        });
    }

    /** Fills the background: a rounded/bordered background keeps its shape, anything else becomes a plain colour. */
    public void setColor(int color) {
        Drawable d = getObject().getBackground();
        if (d instanceof GradientDrawable)
            ((GradientDrawable) d.mutate()).setColor(color);
        else
            getObject().setBackgroundColor(color);
    }

    public void setBackground(Drawable d) {
        getObject().setBackground(d);
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public void setElevation(float elevation) {
        getObject().setElevation(elevation);
    }

    /** Padding as {left, top, right, bottom}. */
    public void setPadding(int[] p) {
        getObject().setPadding(p[0], p[1], p[2], p[3]);
    }

    public boolean RequestFocus() {
        return getObject().requestFocus();
    }

    public void BringToFront() {
        View v = getObject();
        v.bringToFront();
        if (v.getParent() instanceof View)
            ((View) v.getParent()).invalidate();
    }

    public void Invalidate() {
        getObject().invalidate();
    }

    public int getLeft() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) lp).left : getObject().getLeft();
    }

    public int getTop() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) lp).top : getObject().getTop();
    }

    public int getWidth() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp != null ? lp.width : getObject().getWidth();
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        lp.width = width;
        getObject().setLayoutParams(lp);
    }

    public int getHeight() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp != null ? lp.height : getObject().getHeight();
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        lp.height = height;
        getObject().setLayoutParams(lp);
    }
}
