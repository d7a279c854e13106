// Stand-in for B4A's RuntimePermissions library: checks a dangerous permission and asks the user
// for it from the current activity; the answer arrives as the activity's
// Activity_PermissionResult(Permission As String, Result As Boolean) event.
package anywheresoftware.b4a.objects;

import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {

    /** True when the app holds the permission (e.g. "android.permission.ACCESS_FINE_LOCATION"). */
    public boolean Check(String permission) {
        return BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * When the permission is held, raises activity_permissionresult(permission, true) on the
     * activity after the current event (posted to the main looper). Otherwise asks for it with
     * Activity.requestPermissions(request code 1); the activity's onRequestPermissionsResult then
     * raises the event with the user's answer. ba is the activity's BA.
     */
    public void CheckAndRequest(BA ba, String permission) {
        if (Check(permission))
            ba.raiseEventFromUI(null, "activity_permissionresult", permission, true);
        else
            ba.activity.requestPermissions(new String[] {permission}, 1);
    }
}
