package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.Button;

/** Stand-in for B4A's Core Button: an android.widget.Button; a tap raises eventname_click with the button as the sender. */
public class ButtonWrapper extends TextViewWrapper<Button> {
    @Override
    protected Button createView(Context context) {
        return new Button(context);
    }
}
