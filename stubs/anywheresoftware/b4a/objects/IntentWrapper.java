// Stand-in for B4A's Core library Intent object: a wrapper over android.content.Intent.
package anywheresoftware.b4a.objects;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {

    /** A new intent with the action, and the data URI when uri is not empty. */
    public void Initialize(String action, String uri) {
        Intent i = new Intent(action);
        if (uri != null && uri.length() > 0)
            i.setData(Uri.parse(uri));
        setObject(i);
    }

    /** Sets the target component, written "package/class" or "package/.class". */
    public void SetComponent(String component) {
        ComponentName cn = ComponentName.unflattenFromString(component);
        if (cn == null)
            throw new IllegalArgumentException("Invalid component: " + component);
        getObject().setComponent(cn);
    }
}
