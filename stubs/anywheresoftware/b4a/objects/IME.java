package anywheresoftware.b4a.objects;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

/** Stand-in for B4A's IME library: shows and hides the soft keyboard and limits an EditText's length. */
public class IME {
    /** The app handles no keyboard event: there is nothing to set up. */
    public void Initialize(String eventName) {
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Hides the keyboard from the window of the given (activity) BA. */
    public void HideKeyboard(BA ba) {
        imm(ba.context).hideSoftInputFromWindow(ba.activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /** Focuses the view and shows the keyboard for it. */
    public void ShowKeyboard(View view) {
        view.requestFocus();
        imm(view.getContext()).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Limits the text to maxLength characters, keeping the other filters the EditText has. */
    public void SetLengthFilter(EditText editText, int maxLength) {
        ArrayList<InputFilter> filters = new ArrayList<InputFilter>();
        for (InputFilter f : editText.getFilters())
            if (!(f instanceof InputFilter.LengthFilter))
                filters.add(f);
        filters.add(new InputFilter.LengthFilter(maxLength));
        editText.setFilters(filters.toArray(new InputFilter[0]));
    }
}
