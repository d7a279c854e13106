package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

/**
 * Stand-in for B4A's ServiceHelper: a service's foreground notification, and StarterHelper, which
 * holds back activity layouts and service starts until the starter service has run.
 */
public class ServiceHelper {
    public static final String CHANNEL = "default";
    private static final int AUTOMATIC_ID = 51042;
    private final Service service;
    public Notification AutomaticForegroundNotification;
    /** 1: the service is in the foreground while a start from its receiver (an alarm) is handled. */
    public int AutomaticForegroundMode = 1;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    /** Creates the channel that the services' notifications use. */
    public static void init() {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm.getNotificationChannel(CHANNEL) == null)
                nm.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW));
        }
    }

    public void StartForeground(int id, Notification notification) {
        service.startForeground(id, notification);
    }

    public void StopAutomaticForeground() {
        // B4A's StopAutomaticForeground does nothing unless the automatic foreground mode put the
        // service in the foreground. This always calls stopForeground, so it also ends a
        // foreground state started with StartForeground and removes that notification.
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
    }

    public static class StarterHelper {
        private static final ArrayList<Runnable> waiting = new ArrayList<Runnable>();
        private static boolean starterDone;

        private static boolean isStarter(BA processBA) {
            return processBA.className.endsWith(".starter");
        }

        private static void startStarter() {
            Context c = BA.applicationContext;
            c.startService(new Intent().setClassName(c, c.getPackageName() + ".starter"));
        }

        /** True when the starter has run; else the layout waits for it. */
        public static boolean startFromActivity(BA processBA, Runnable waitForLayout, boolean unused) {
            if (starterDone)
                return true;
            addWaitForLayout(waitForLayout);
            return false;
        }

        public static boolean startFromServiceCreate(BA processBA, boolean unused) {
            return starterDone || isStarter(processBA);
        }

        /** Runs the start now when the starter has run (or this is the starter), else returns false. */
        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            if (!starterDone && !isStarter(processBA))
                return false;
            handleStart.run();
            if (!starterDone) {
                starterDone = true;
                while (!waiting.isEmpty()) {
                    Runnable r = waiting.get(0);
                    r.run();
                    if (!waiting.isEmpty() && waiting.get(0) == r)
                        waiting.remove(0);
                }
            }
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            waiting.add(r);
            if (waiting.size() == 1)
                startStarter();
        }

        public static void removeWaitForLayout() {
            if (!waiting.isEmpty())
                waiting.remove(0);
        }

        /** The intent that started the service (the alarm's intent when a receiver started it). */
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA processBA) {
            IntentWrapper iw = new IntentWrapper();
            if (intent != null && intent.hasExtra("b4a_internal_intent")) {
                if (helper.AutomaticForegroundMode == 1 && helper.AutomaticForegroundNotification != null)
                    helper.service.startForeground(AUTOMATIC_ID, helper.AutomaticForegroundNotification);
                intent = (Intent) intent.getParcelableExtra("b4a_internal_intent");
            }
            iw.setObject(intent);
            return iw;
        }

        public static void startServiceFromReceiver(Context context, Intent in, boolean foreground, Class<?> baClass) {
            // foreground and baClass are ignored. From Android 8 every start goes through
            // startForegroundService, where B4A's helper uses it only when foreground is true.
            if (Build.VERSION.SDK_INT >= 26)
                context.startForegroundService(in);
            else
                context.startService(in);
        }
    }
}
