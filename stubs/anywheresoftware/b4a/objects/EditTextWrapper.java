package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.EditText;

/** Stand-in for B4A's Core EditText: an android.widget.EditText. */
public class EditTextWrapper extends TextViewWrapper<EditText> {
    @Override
    protected EditText createView(Context context) {
        return new EditText(context);
    }

    public void setHint(String hint) {
        getObject().setHint(hint);
    }

    public void setHintColor(int color) {
        getObject().setHintTextColor(color);
    }
}
