/*
 * Stand-in for the NB6 notification builder class module (a library module compiled into the
 * app's package; outside code), over Android's Notification.Builder with a notification channel
 * (Android 8+). Each setter returns the builder; _build returns the notification as a
 * NotificationWrapper, which the caller shows with Notify.
 */
package com.fentedex.gasstationfinder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.os.Build;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class nb6 {
    private BA ba;
    private Notification.Builder builder;

    /** importance: "MIN", "LOW", "DEFAULT" or "HIGH". */
    public nb6 _initialize(BA ba, String channelId, String channelName, String importance) {
        this.ba = ba;
        Context c = ba.context;
        int imp;
        String i = importance.toUpperCase(BA.cul);
        if (i.equals("MIN"))
            imp = NotificationManager.IMPORTANCE_MIN;
        else if (i.equals("LOW"))
            imp = NotificationManager.IMPORTANCE_LOW;
        else if (i.equals("HIGH"))
            imp = NotificationManager.IMPORTANCE_HIGH;
        else
            imp = NotificationManager.IMPORTANCE_DEFAULT;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(channelId, channelName, imp));
            builder = new Notification.Builder(c, channelId);
        } else {
            builder = new Notification.Builder(c);
            builder.setPriority(imp <= NotificationManager.IMPORTANCE_MIN ? Notification.PRIORITY_MIN
                    : imp == NotificationManager.IMPORTANCE_LOW ? Notification.PRIORITY_LOW
                    : imp >= NotificationManager.IMPORTANCE_HIGH ? Notification.PRIORITY_HIGH : Notification.PRIORITY_DEFAULT);
            if (imp >= NotificationManager.IMPORTANCE_DEFAULT)
                builder.setDefaults(Notification.DEFAULT_ALL);
        }
        builder.setSmallIcon(c.getApplicationInfo().icon);
        return this;
    }

    /** The status bar icon, from a bitmap (Android 6+; older versions keep the app's icon). */
    public nb6 _smallicon(CanvasWrapper.BitmapWrapper icon) {
        if (Build.VERSION.SDK_INT >= 23)
            builder.setSmallIcon(Icon.createWithBitmap(icon.getObject()));
        return this;
    }

    public nb6 _autocancel(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    /** "NONE", "SMALL" or "LARGE" (Android 8+). */
    public nb6 _badgeicontype(String type) {
        if (Build.VERSION.SDK_INT >= 26) {
            String t = type.toUpperCase(BA.cul);
            builder.setBadgeIconType(t.equals("SMALL") ? Notification.BADGE_ICON_SMALL
                    : t.equals("LARGE") ? Notification.BADGE_ICON_LARGE : Notification.BADGE_ICON_NONE);
        }
        return this;
    }

    public nb6 _color(int color) {
        builder.setColor(color);
        return this;
    }

    public nb6 _bigpicturestyle(CanvasWrapper.BitmapWrapper largeIcon, CanvasWrapper.BitmapWrapper picture, String contentTitle, String summaryText) {
        builder.setLargeIcon(largeIcon.getObject());
        builder.setStyle(new Notification.BigPictureStyle().bigPicture(picture.getObject())
                .setBigContentTitle(contentTitle).setSummaryText(summaryText));
        return this;
    }

    public nb6 _bigtextstyle(String contentTitle, String summaryText, String bigText) {
        builder.setStyle(new Notification.BigTextStyle().setBigContentTitle(contentTitle)
                .setSummaryText(summaryText).bigText(bigText));
        return this;
    }

    /** The notification; a tap opens (or, for a service, starts) activity with tag in "Notification_Tag". */
    public NotificationWrapper _build(String title, String content, String tag, Object activity) {
        builder.setContentTitle(title).setContentText(content);
        PendingIntent pi = NotificationWrapper.contentIntent(ba.context, activity, tag);
        if (pi != null)
            builder.setContentIntent(pi);
        NotificationWrapper w = new NotificationWrapper();
        w.setObject(builder.build());
        return w;
    }
}
