package de.donmanfred;

import android.app.AlertDialog;
import android.content.DialogInterface;

import anywheresoftware.b4a.BA;

/**
 * Stand-in for the SweetAlertDialog library wrapper, built on android.app.AlertDialog. The confirm
 * button (BUTTON_POSITIVE) raises eventname_onconfirm, the cancel button (BUTTON_NEGATIVE, shown
 * only with showCancelButton(true)) raises eventname_oncancel, and the dialog's dismissal raises
 * eventname_ondismiss, each on the BA given to Initialize with the dialog as the sender. The alert
 * type picks the dialog's icon.
 */
public class SweetAlertDialogWrapper {
    private BA ba;
    private String eventName;
    private int alertType;
    private String title;
    private String content;
    private String confirmText;
    private String cancelText;
    private boolean showCancel;
    private AlertDialog dialog;

    /** Starts a new dialog description; the dialog itself is built by show. */
    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        alertType = getTypeNormal();
        title = null;
        content = null;
        confirmText = "OK";
        cancelText = "Cancel";
        showCancel = false;
        dialog = null;
    }

    public int getTypeNormal() {
        return 0;
    }

    public int getTypeError() {
        return 1;
    }

    public int getTypeSuccess() {
        return 2;
    }

    public int getTypeWarning() {
        return 3;
    }

    public void setAlertType(int type) {
        alertType = type;
    }

    public void withTitleText(String text) {
        title = text;
    }

    public void withContentText(String text) {
        content = text;
    }

    public void withConfirmText(String text) {
        confirmText = text;
    }

    public void withCancelText(String text) {
        cancelText = text;
    }

    public void showCancelButton(boolean show) {
        showCancel = show;
    }

    /**
     * Only two system icons are used: error and warning share the alert icon, and normal and
     * success share the info icon. SweetAlertDialog instead draws its own icon for each type.
     */
    private int icon() {
        if (alertType == getTypeError() || alertType == getTypeWarning())
            return android.R.drawable.ic_dialog_alert;
        return android.R.drawable.ic_dialog_info;
    }

    public void show() {
        final BA b = ba;
        final String ev = eventName;
        AlertDialog.Builder builder = new AlertDialog.Builder(b.context).setIcon(icon());
        if (title != null)
            builder.setTitle(title);
        if (content != null)
            builder.setMessage(content);
        final AlertDialog d = builder.create();
        // An AlertDialog button closes the dialog as soon as it is clicked, so ondismiss always
        // follows onconfirm or oncancel. SweetAlertDialog with a confirm listener stays open until
        // dismissWithAnimation.
        d.setButton(DialogInterface.BUTTON_POSITIVE, confirmText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface di, int which) {
                b.raiseEvent(di, ev + "_onconfirm");
            }
        });
        if (showCancel) {
            d.setButton(DialogInterface.BUTTON_NEGATIVE, cancelText, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface di, int which) {
                    b.raiseEvent(di, ev + "_oncancel");
                }
            });
        }
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface di) {
                b.raiseEvent(di, ev + "_ondismiss");
            }
        });
        dialog = d;
        d.show();
    }

    public void dismissWithAnimation() {
        // Closes the dialog at once, with no animation.
        if (dialog != null)
            dialog.dismiss();
    }
}
