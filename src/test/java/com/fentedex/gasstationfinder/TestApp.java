/*
 * Resets, by reflection, the statics that B4A modules and the runtime keep, then drives the
 * lifecycle by hand. launch sets up an activity, drains the main looper and creates each service
 * that was started, draining again after each one. start and next apply launch to main or to the
 * last started activity. waitUntil polls a condition while running the looper.
 */
package com.fentedex.gasstationfinder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app as Android would under Robolectric: a new process (the modules' statics cleared),
 * the started services created and started, the started activities launched.
 */
public class TestApp {
    /**
     * These are the modules whose statics are reset; each must declare processBA and mostCurrent,
     * or newProcess throws NoSuchFieldException.
     */
    static final Class<?>[] MODULES = {main.class, starter.class, search.class, requestpido.class, payviaqrcode.class,
        profile.class, addcar.class, locationservice.class, tracker.class};

    /**
     * Works on static fields only, since the value is set with a null instance; private fields are
     * made accessible first.
     */
    static void set(Class<?> c, String field, Object value) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    static Object get(Class<?> c, String field) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(null);
    }

    /** A new process: what a module keeps in statics starts again. */
    public static void newProcess() throws Exception {
        for (Class<?> c : MODULES) {
            set(c, "processBA", null);
            set(c, "mostCurrent", null);
            // Activities also hold first-launch flags; resetting them makes the next launch behave
            // as the first one in the process.
            if (Activity.class.isAssignableFrom(c)) {
                set(c, "isFirst", true);
                set(c, "afterFirstLayout", false);
                set(c, "previousOne", null);
            }
        }
        set(main.class, "processGlobalsRun", false);
        set(ServiceHelper.StarterHelper.class, "starterDone", false);
        ((Collection<?>) get(ServiceHelper.StarterHelper.class, "waiting")).clear();
        ((Collection<?>) get(BA.class, "waiters")).clear();
        ((Map<?, ?>) get(BA.class, "pendingCalls")).clear();
        // The queues cleared above hold waiters and delayed calls that are tied to the previous
        // process's BAs.
        Msgbox.progressDialog = null;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates and starts each service that was started, as Android would. */
    public static void runServices() throws Exception {
        Intent i;
        // Each started-service intent is taken once; a service that starts another during
        // startCommand is picked up by the same loop.
        while ((i = shadowOf(app()).getNextStartedService()) != null) {
            Class<? extends android.app.Service> c = Class.forName(i.getComponent().getClassName()).asSubclass(android.app.Service.class);
            // startCommand(0, 1) passes no flags and start ID 1, as for a first start.
            Robolectric.buildService(c, i).create().startCommand(0, 1);
            idle();
        }
    }

    /** Launches an activity as the launcher or another activity's StartActivity does. */
    public static <T extends Activity> T launch(Class<T> c, Intent intent) throws Exception {
        // setup() takes the activity through create, start, post-create, resume and visible.
        T a = Robolectric.buildActivity(c, intent).setup().get();
        idle();
        runServices();
        idle();
        return a;
    }

    /** Starts the app from its launcher activity. */
    public static main start() throws Exception {
        return launch(main.class, new Intent(app(), main.class));
    }

    /** Launches the activity that was last started, and returns it. */
    public static Activity next() throws Exception {
        Intent i = shadowOf(app()).getNextStartedActivity();
        return launch(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
    }

    /** Lets the main looper run until the condition holds (replies come from other threads). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up with an AssertionError after 10 s; each 20 ms pause lets other threads deliver
        // before the looper runs what they posted.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            Thread.sleep(20);
            idle();
        }
    }
}
