package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/**
 * Stand-in for B4A's Core HorizontalScrollView: an android.widget.HorizontalScrollView holding one
 * BALayout panel (getPanel) whose width is the scrollable width; the panel is measured at exactly
 * that width.
 */
public class HorizontalScrollViewWrapper extends ViewWrapper<HorizontalScrollView> {
    /** A HorizontalScrollView that gives its panel the width set on the panel's params. */
    static class PanelHorizontalScrollView extends HorizontalScrollView {
        PanelHorizontalScrollView(Context context) {
            super(context);
        }

        @Override
        protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int ws = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(parentWidthMeasureSpec), MeasureSpec.UNSPECIFIED);
            int hs = getChildMeasureSpec(parentHeightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
            child.measure(ws, hs);
        }
    }

    private int innerWidth;

    /** A scroll view whose panel is innerWidth pixels wide. */
    public void Initialize(BA ba, int innerWidth, String eventName) {
        this.innerWidth = innerWidth;
        innerInitialize(ba, eventName == null ? "" : eventName.toLowerCase(BA.cul));
    }

    @Override
    protected HorizontalScrollView createView(Context context) {
        HorizontalScrollView hsv = new PanelHorizontalScrollView(context);
        hsv.addView(new BALayout(context), new FrameLayout.LayoutParams(innerWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        return hsv;
    }

    public PanelWrapper getPanel() {
        PanelWrapper p = new PanelWrapper();
        p.setObject((ViewGroup) getObject().getChildAt(0));
        return p;
    }

    /** Scrolls to the right end (true) or the left end (false). */
    public void FullScroll(boolean right) {
        getObject().fullScroll(right ? View.FOCUS_RIGHT : View.FOCUS_LEFT);
    }
}
