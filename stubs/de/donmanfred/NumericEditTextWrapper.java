package de.donmanfred;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import anywheresoftware.b4a.objects.ViewWrapper;

/**
 * Stand-in for the NumericEditText library wrapper: a single-line EditText taking a number (digits
 * and one decimal point). getNumericValue reads the number back, 0 when the box holds none.
 */
public class NumericEditTextWrapper extends ViewWrapper<EditText> {
    @Override
    protected EditText createView(Context context) {
        EditText et = new EditText(context);
        et.setSingleLine(true);
        et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        return et;
    }

    /** The digits (any script, as ASCII) and the first decimal point of the text; separators dropped. */
    private static String plainNumber(String text) {
        StringBuilder sb = new StringBuilder();
        boolean dot = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isDigit(c))
                sb.append((char) ('0' + Character.digit(c, 10)));
            else if ((c == '.' || c == '\u066B') && !dot) {
                dot = true;
                sb.append('.');
            }
        }
        return sb.toString();
    }

    /** The number in the box, 0 when it holds none. */
    public double getNumericValue() {
        String plain = plainNumber(getObject().getText().toString());
        if (plain.length() == 0 || plain.equals("."))
            return 0;
        return Double.parseDouble(plain);
    }
}
