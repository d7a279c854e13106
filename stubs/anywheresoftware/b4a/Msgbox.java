package anywheresoftware.b4a;

import android.app.Dialog;

/** Stand-in for B4A's Msgbox: keeps the open progress dialog so that a pause or a hide closes it. */
public class Msgbox {
    public static boolean isDismissing;
    public static Dialog progressDialog;

    public static void dismiss(boolean includeProgress) {
        if (includeProgress && progressDialog != null) {
            isDismissing = true;
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
