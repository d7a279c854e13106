package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;

/** Stand-in for B4A's Common keywords, over Android's own APIs. */
public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static float Density = 1;
    public static final Colors Colors = null;
    public static final Gravity Gravity = null;
    public static final KeyCodes KeyCodes = null;
    public static final Bit Bit = null;
    public static final DateTime DateTime = null;
    public static final Regex Regex = null;
    public static final File File = null;
    public static final TypefaceWrapper Typeface = null;
    public static final ApplicationWrapper Application = null;

    /** The application's name and package. */
    public static class ApplicationWrapper {
        public static String getLabelName() {
            return BA.applicationContext.getPackageManager().getApplicationLabel(BA.applicationContext.getApplicationInfo()).toString();
        }

        public static String getPackageName() {
            return BA.applicationContext.getPackageName();
        }
    }

    /**
     * This stub ignores id and color and sends only the message to Android's log under the tag
     * "B4A". B4A uses color for the line's colour in its log.
     */
    public static void LogImpl(String id, String message, int color) {
        Log.i("B4A", message);
    }

    public static Exception LastException(BA ba) {
        return ba.sharedProcessBA.lastException;
    }

    public static Object Sender(BA ba) {
        return ba.sharedProcessBA.sender;
    }

    public static int DipToCurrent(int dip) {
        return Math.round(dip * Density);
    }

    private static int[] size(BA ba) {
        if (ba.vg != null && ba.vg.getWidth() > 0)
            return new int[] {ba.vg.getWidth(), ba.vg.getHeight()};
        android.util.DisplayMetrics dm = ba.context.getResources().getDisplayMetrics();
        return new int[] {dm.widthPixels, dm.heightPixels};
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * size(ba)[0]);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * size(ba)[1]);
    }

    public static LayoutValues GetDeviceLayoutValues(BA ba) {
        android.util.DisplayMetrics dm = ba.context.getResources().getDisplayMetrics();
        LayoutValues lv = new LayoutValues();
        lv.Width = dm.widthPixels;
        lv.Height = dm.heightPixels;
        lv.Scale = dm.density;
        return lv;
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static int Asc(char c) {
        return c;
    }

    public static int Len(String s) {
        return s.length();
    }

    public static boolean Not(boolean b) {
        return !b;
    }

    public static double Abs(double d) {
        return Math.abs(d);
    }

    public static double Sqrt(double d) {
        return Math.sqrt(d);
    }

    public static double Power(double base, double exponent) {
        return Math.pow(base, exponent);
    }

    public static double CosD(double degrees) {
        return Math.cos(Math.toRadians(degrees));
    }

    public static boolean IsNumber(String s) {
        try {
            Double.parseDouble(s.trim());
            return s.trim().length() > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        return NumberFormat2(number, minimumIntegers, maximumFractions, 0, true);
    }

    public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions, boolean groupingUsed) {
        DecimalFormat f = new DecimalFormat("", DecimalFormatSymbols.getInstance(BA.cul));
        f.setMinimumIntegerDigits(minimumIntegers);
        f.setMaximumFractionDigits(maximumFractions);
        f.setMinimumFractionDigits(minimumFractions);
        f.setGroupingUsed(groupingUsed);
        return f.format(number);
    }

    public static List ArrayToList(Object[] array) {
        List l = new List();
        l.setObject(new java.util.ArrayList<Object>(Arrays.asList(array)));
        return l;
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void ProgressDialogShow(BA ba, CharSequence text) {
        ProgressDialogShow2(ba, text, true);
    }

    public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
        ProgressDialogHide();
        ProgressDialog pd = new ProgressDialog(ba.activity != null ? ba.activity : ba.sharedProcessBA.activityBA.get().activity);
        pd.setMessage(text);
        pd.setCancelable(cancelable);
        pd.show();
        Msgbox.progressDialog = pd;
    }

    public static void ProgressDialogHide() {
        Msgbox.dismiss(true);
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub sub, Object sender) {
        BA.waitFor(event, ba, sub, sender);
    }

    public static void Sleep(final BA ba, final BA.ResumableSub sub, int milliseconds) {
        BA.handler.postDelayed(new Runnable() {
            public void run() {
                BA.resumeSub(sub, ba, null);
            }
        }, milliseconds);
    }

    /** A module's class from getObject(), its name, or "" for the calling module itself. */
    private static Class<?> module(BA ba, Object component) {
        if (component instanceof Class)
            return (Class<?>) component;
        try {
            String name = String.valueOf(component);
            return Class.forName(name.length() == 0 ? ba.className : BA.applicationContext.getPackageName() + "." + name.toLowerCase(BA.cul));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static void CallSubDelayed(BA ba, Object component, String sub) {
        callSubDelayed(ba, component, sub, new Object[0]);
    }

    public static void CallSubDelayed2(BA ba, Object component, String sub, Object argument) {
        callSubDelayed(ba, component, sub, new Object[] {argument});
    }

    /** After the current event the sub runs; an activity that is not active is brought up first. */
    private static void callSubDelayed(final BA ba, Object component, final String sub, final Object[] args) {
        final Class<?> cls = module(ba, component);
        BA.handler.post(new Runnable() {
            public void run() {
                BA target = BA.moduleBA(cls);
                boolean activity = Activity.class.isAssignableFrom(cls);
                if (target == null || (activity && target.isActivityPaused())) {
                    if (activity)
                        StartActivity(ba, new Intent(ba.context, cls).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                    else
                        StartService(ba, cls);
                }
                BA.callWhenActive(cls, new Runnable() {
                    public void run() {
                        BA.moduleBA(cls).raiseEvent2(null, true, sub, false, args);
                    }
                });
            }
        });
    }

    public static boolean IsPaused(BA ba, Object component) {
        BA target = BA.moduleBA(module(ba, component));
        return target == null || target.isActivityPaused();
    }

    public static void StartActivity(BA ba, Object activity) {
        Intent i;
        if (activity instanceof IntentWrapper)
            i = ((IntentWrapper) activity).getObject();
        else if (activity instanceof Intent)
            i = (Intent) activity;
        else
            i = new Intent(ba.context, module(ba, activity));
        if (!(ba.context instanceof Activity))
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ba.context.startActivity(i);
    }

    public static void StartService(BA ba, Object service) {
        ba.context.startService(new Intent(ba.context, module(ba, service)));
    }

    public static void StopService(BA ba, Object service) {
        ba.context.stopService(new Intent(ba.context, module(ba, service)));
    }

    /** The alarm's intent goes to the service's receiver (name$name_BR), which starts it. */
    private static PendingIntent alarmIntent(BA ba, Object service) {
        Class<?> cls = module(ba, service);
        Intent in = new Intent().setClassName(BA.applicationContext, cls.getName() + "$" + cls.getSimpleName() + "_BR");
        return PendingIntent.getBroadcast(BA.applicationContext, 1, in, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static AlarmManager alarms() {
        return (AlarmManager) BA.applicationContext.getSystemService(Context.ALARM_SERVICE);
    }

    public static void StartServiceAt(BA ba, Object service, long time, boolean duringSleep) {
        alarms().set(duringSleep ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, time, alarmIntent(ba, service));
    }

    public static void StartServiceAtExact(BA ba, Object service, long time, boolean duringSleep) {
        alarms().setExact(duringSleep ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, time, alarmIntent(ba, service));
    }

    public static void CancelScheduledService(BA ba, Object service) {
        alarms().cancel(alarmIntent(ba, service));
    }
}
