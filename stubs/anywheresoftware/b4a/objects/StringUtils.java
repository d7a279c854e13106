package anywheresoftware.b4a.objects;

import android.text.Layout;
import android.text.StaticLayout;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Stand-in for B4A's StringUtils library: text measuring and URL encoding. */
public class StringUtils {
    /**
     * The height in pixels that text takes in the label, wrapped at the label's width (its layout
     * params' width, less its horizontal padding) with the label's paint and line spacing.
     */
    public int MeasureMultilineTextHeight(TextView textView, CharSequence text) {
        ViewGroup.LayoutParams lp = textView.getLayoutParams();
        int width = lp != null && lp.width > 0 ? lp.width : textView.getWidth();
        width -= textView.getPaddingLeft() + textView.getPaddingRight();
        if (width <= 0)
            width = (int) Math.ceil(Layout.getDesiredWidth(text, textView.getPaint())) + 1;
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), textView.getPaint(), width)
                .setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier())
                .setIncludePad(textView.getIncludeFontPadding())
                .build();
        return layout.getHeight();
    }

    /** URL-encodes the text as java.net.URLEncoder does, in the given charset (e.g. "UTF8"). */
    public String EncodeUrl(String text, String charset) throws UnsupportedEncodingException {
        return URLEncoder.encode(text, charset);
    }
}
