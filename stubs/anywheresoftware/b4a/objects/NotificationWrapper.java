/*
 * Stand-in for B4A's Core library NotificationWrapper: a status bar notification built with
 * Android's Notification.Builder (on a notification channel per importance from Android 8) and
 * shown or cancelled through NotificationManager. The setters apply to the next SetInfoNew, which
 * builds the notification that getObject returns.
 */
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class NotificationWrapper extends AbsObjectWrapper<Notification> {
    private int importance = NotificationManager.IMPORTANCE_DEFAULT;
    private int icon;
    private boolean sound = true, vibrate = true, light = true, autoCancel, insistent;

    /** importance as NotificationManager's IMPORTANCE_ values (2 low, 3 default, 4 high). */
    public void Initialize2(int importance) {
        this.importance = importance;
        icon = 0;
        sound = vibrate = light = true;
        autoCancel = insistent = false;
    }

    /** The small icon: a drawable resource of the app, by name (the app's icon when there is none). */
    public void setIcon(String drawableName) {
        Context c = BA.applicationContext;
        icon = c.getResources().getIdentifier(drawableName, "drawable", c.getPackageName());
    }

    public void setSound(boolean v) {
        sound = v;
    }

    public void setVibrate(boolean v) {
        vibrate = v;
    }

    public void setLight(boolean v) {
        light = v;
    }

    public void setAutoCancel(boolean v) {
        autoCancel = v;
    }

    public void setInsistent(boolean v) {
        insistent = v;
    }

    /** Builds the notification; a tap opens activity (a module class or name; "" opens the app). */
    public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) {
        Context c = ba.context;
        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= 26) {
            String id = "b4a_" + importance + (sound ? "_s" : "") + (vibrate ? "_v" : "") + (light ? "_l" : "");
            NotificationChannel ch = new NotificationChannel(id, c.getApplicationInfo().loadLabel(c.getPackageManager()), importance);
            if (!sound)
                ch.setSound(null, null);
            ch.enableVibration(vibrate);
            ch.enableLights(light);
            manager().createNotificationChannel(ch);
            b = new Notification.Builder(c, id);
        } else {
            b = new Notification.Builder(c);
            b.setDefaults((sound ? Notification.DEFAULT_SOUND : 0) | (vibrate ? Notification.DEFAULT_VIBRATE : 0)
                    | (light ? Notification.DEFAULT_LIGHTS : 0));
            b.setPriority(importance <= 2 ? Notification.PRIORITY_LOW : importance >= 4 ? Notification.PRIORITY_HIGH : Notification.PRIORITY_DEFAULT);
        }
        b.setSmallIcon(icon != 0 ? icon : c.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(autoCancel);
        PendingIntent pi = contentIntent(c, activity, null);
        if (pi != null)
            b.setContentIntent(pi);
        Notification n = b.build();
        if (insistent)
            n.flags |= Notification.FLAG_INSISTENT;
        setObject(n);
    }

    public void Notify(int id) {
        manager().notify(id, getObject());
    }

    public void Cancel(int id) {
        manager().cancel(id);
    }

    static NotificationManager manager() {
        return (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The intent a tap sends: a module given as its class (a service is started, an activity
     * opened) or its name, or the app's launch activity for "". tag goes in the extra
     * "Notification_Tag". Null when there is nothing to open.
     */
    public static PendingIntent contentIntent(Context c, Object target, String tag) {
        Class<?> cls = target instanceof Class ? (Class<?>) target : null;
        Intent in;
        if (cls == null && target != null && String.valueOf(target).length() > 0) {
            try {
                cls = Class.forName(c.getPackageName() + "." + String.valueOf(target).toLowerCase(BA.cul));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException("No module named " + target);
            }
        }
        if (cls != null)
            in = new Intent(c, cls);
        else
            in = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
        if (in == null)
            return null;
        if (tag != null)
            in.putExtra("Notification_Tag", tag);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        if (cls != null && Service.class.isAssignableFrom(cls))
            return PendingIntent.getService(c, 0, in, flags);
        return PendingIntent.getActivity(c, 0, in, flags);
    }
}
