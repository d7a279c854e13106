package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Stand-in for B4A's runtime core (BA), written from the generated modules that call it: one BA per
 * module process and one per activity layout; subs are found by name and raised as events; a
 * ResumableSub parks in WaitFor until the event it waits for is raised with its sender.
 */
public class BA {
    public static Context applicationContext;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;

    public final Context context;
    public final Activity activity;
    public final BALayout vg;
    public final BA processBA;
    public final SharedProcessBA sharedProcessBA;
    public final String className;
    public Service service;
    public HashMap<String, Method> htSubs;

    /** State that a module's process BA shares with its activity BAs. */
    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        public Object sender;
        public Exception lastException;
        public boolean isActivityPaused = true;
    }

    /** A compiled Wait For / Sleep state machine. */
    public abstract static class ResumableSub {
        public int state;
        public int catchState;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    /** What a For Each loop walks over. */
    public interface IterableList {
        int getSize();

        Object Get(int index);
    }

    private static final class Waiter {
        final String event;
        final Object sender;
        final ResumableSub sub;
        final BA ba;

        Waiter(String event, Object sender, ResumableSub sub, BA ba) {
            this.event = event;
            this.sender = sender;
            this.sub = sub;
            this.ba = ba;
        }
    }

    private static final ArrayList<Waiter> waiters = new ArrayList<Waiter>();
    /** CallSubDelayed calls kept for a module until it is created and resumed, by class name. */
    private static final HashMap<String, ArrayList<Runnable>> pendingCalls = new HashMap<String, ArrayList<Runnable>>();

    public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.vg = vg;
        this.processBA = processBA;
        this.className = className;
        applicationContext = context.getApplicationContext();
        if (processBA == null) {
            sharedProcessBA = new SharedProcessBA();
            htSubs = new HashMap<String, Method>();
        } else {
            sharedProcessBA = processBA.sharedProcessBA;
            htSubs = processBA.htSubs;
        }
    }

    public void loadHtSubs(Class<?> cls) {
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().startsWith("_") && Modifier.isStatic(m.getModifiers()))
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
        }
    }

    public boolean subExists(String sub) {
        return htSubs.containsKey(sub.toLowerCase(cul));
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /** Resumes the sub that waits for this event and sender, or else calls the module's sub. */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
        event = event.toLowerCase(cul);
        for (int i = 0; i < waiters.size(); i++) {
            Waiter w = waiters.get(i);
            // A waiter matches only an identical sender, so one parked with a null sender resumes
            // only for events raised with null; in B4A, a Wait For without a sender filter resumes
            // for any sender.
            if (w.event.equals(event) && w.sender == sender) {
                waiters.remove(i);
                resumeSub(w.sub, w.ba, params);
                return null;
            }
        }
        Method m = htSubs.get(event);
        if (m == null) {
            if (throwErrorIfMissingSub)
                throw new RuntimeException("Sub " + event + " was not found.");
            return null;
        }
        if (!allowDuringPause && activity != null && isActivityPaused())
            return null;
        sharedProcessBA.sender = sender;
        try {
            return m.invoke(null, params == null ? new Object[0] : params);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent2(sender, false, event, false, params);
            }
        });
    }

    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event, final boolean throwErrorIfMissingSub, final Object[] params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent2(sender, true, event, throwErrorIfMissingSub, params);
            }
        });
    }

    /** Parks the sub until event is raised with this sender. */
    public static void waitFor(String event, BA ba, ResumableSub sub, Object sender) {
        waiters.add(new Waiter(event.toLowerCase(cul), sender, sub, ba));
    }

    public static void resumeSub(ResumableSub sub, BA ba, Object[] result) {
        try {
            sub.resume(ba, result);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The process BA of a module class (its static processBA field), or null before it is created. */
    public static BA moduleBA(Class<?> cls) {
        try {
            Field f = cls.getField("processBA");
            return (BA) f.get(null);
        } catch (Exception e) {
            return null;
        }
    }

    /** Runs the call now if the module is created and active, else when it next resumes. */
    public static void callWhenActive(Class<?> cls, Runnable call) {
        BA target = moduleBA(cls);
        if (target != null && !(Activity.class.isAssignableFrom(cls) && target.isActivityPaused())) {
            call.run();
            return;
        }
        ArrayList<Runnable> l = pendingCalls.get(cls.getName());
        if (l == null)
            pendingCalls.put(cls.getName(), l = new ArrayList<Runnable>());
        l.add(call);
    }

    public boolean runHook(String hookName, Object target, Object[] args) {
        Method m = htSubs.get(hookName.toLowerCase(cul) + "_hook");
        if (m == null)
            return false;
        try {
            return Boolean.TRUE.equals(m.invoke(null, args == null ? new Object[0] : args));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void setActivityPaused(boolean value) {
        sharedProcessBA.isActivityPaused = value;
        final ArrayList<Runnable> l = value ? null : pendingCalls.remove(className);
        if (l != null) {
            handler.post(new Runnable() {
                public void run() {
                    for (Runnable r : l)
                        r.run();
                }
            });
        }
    }

    public boolean isActivityPaused() {
        return sharedProcessBA.isActivityPaused;
    }

    public void setLastException(Exception e) {
        sharedProcessBA.lastException = e;
    }

    /** Hands a result to the sub named activityresult_hook, if the module has one. */
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        // This stub only runs an activityresult_hook sub; B4A's BA instead hands the result to the
        // callback registered for that request code.
        runHook("activityresult", null, new Object[] {requestCode, resultCode, data});
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        // Fixed to false in this stub; in B4A it is true when the app runs in the debugger's shell
        // mode.
        return false;
    }

    public static void LogInfo(String msg) {
        Log.i("B4A", msg);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        if (o instanceof Character)
            return (Character) o;
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static boolean ObjectToBoolean(Object o) {
        return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o));
    }

    public static char ObjectToChar(Object o) {
        return o instanceof Character ? (Character) o : String.valueOf(o).charAt(0);
    }

    public static String NumberToString(double d) {
        if (d == Math.rint(d) && Math.abs(d) < 1e15)
            return Long.toString((long) d);
        return Double.toString(d);
    }

    public static String NumberToString(float f) {
        if (f == Math.rint(f) && Math.abs(f) < 1e7)
            return Long.toString((long) f);
        return Float.toString(f);
    }

    public static String NumberToString(int i) {
        return Integer.toString(i);
    }

    public static String NumberToString(long l) {
        return Long.toString(l);
    }

    /** Index of the first value equal to o (numbers compared by value), or -1. */
    public static int switchObjectToInt(Object o, Object... values) {
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (o instanceof Number && v instanceof Number ? ((Number) o).doubleValue() == ((Number) v).doubleValue() : String.valueOf(o).equals(String.valueOf(v)))
                return i;
        }
        return -1;
    }

    /** "[Field=value, ...]" for a type declared with Type. */
    public static String TypeToString(Object o, boolean unused) {
        StringBuilder sb = new StringBuilder("[");
        for (Field f : o.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers()))
                continue;
            if (sb.length() > 1)
                sb.append(", ");
            try {
                sb.append(f.getName()).append('=').append(f.get(o));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return sb.append(']').toString();
    }
}
