package njdude.fontawesome.lib;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;

/**
 * Stand-in for the customfonts class module of the FontAwesome library (a B4A class module compiled
 * into the app): loads a typeface from the app's assets and sets it on every text view inside a
 * panel, except the views whose tag is a given text.
 */
public class customfonts {
    public BA ba;
    public Typeface _customfont = null;

    /** Loads the font file from the assets (B4A's File.DirAssets). */
    public String _initialize(BA _ba, String _fontfile) throws Exception {
        ba = _ba;
        _customfont = Typeface.createFromAsset(_ba.context.getAssets(), _fontfile);
        return "";
    }

    /** Sets the font on each TextView (labels, buttons, edit texts) in the panel and its inner panels, skipping views tagged _excepttag. */
    public String _setcustomfontstoallviewsexcept(PanelWrapper _pnl, String _excepttag) throws Exception {
        apply(_pnl.getObject(), _excepttag);
        return "";
    }

    private void apply(ViewGroup group, String exceptTag) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            Object tag = v.getTag();
            if (tag != null && exceptTag.equals(String.valueOf(tag)))
                continue;
            if (v instanceof TextView)
                ((TextView) v).setTypeface(_customfont);
            else if (v instanceof ViewGroup)
                apply((ViewGroup) v, exceptTag);
        }
    }
}
