package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/**
 * Stand-in for B4A's Core ScrollView: a vertical android.widget.ScrollView holding one BALayout
 * panel (getPanel) whose height is the scrollable height; the panel is measured at exactly that
 * height.
 */
public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
    /** A ScrollView that gives its panel the height set on the panel's params. */
    static class PanelScrollView extends ScrollView {
        PanelScrollView(Context context) {
            super(context);
        }

        @Override
        protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int ws = getChildMeasureSpec(parentWidthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
            int hs = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(parentHeightMeasureSpec), MeasureSpec.UNSPECIFIED);
            child.measure(ws, hs);
        }
    }

    private int innerHeight;

    /** A scroll view whose panel is innerHeight pixels high. */
    public void Initialize(BA ba, int innerHeight) {
        this.innerHeight = innerHeight;
        innerInitialize(ba, "");
    }

    @Override
    protected ScrollView createView(Context context) {
        ScrollView sv = new PanelScrollView(context);
        sv.addView(new BALayout(context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, innerHeight));
        return sv;
    }

    public PanelWrapper getPanel() {
        PanelWrapper p = new PanelWrapper();
        p.setObject((ViewGroup) getObject().getChildAt(0));
        return p;
    }

    /** Scrolls to the bottom (true) or the top (false). */
    public void FullScroll(boolean bottom) {
        getObject().fullScroll(bottom ? View.FOCUS_DOWN : View.FOCUS_UP);
    }
}
