/*
 * Stand-in for the fused location provider library's LocationSettingsStatus: the status code of a
 * location settings check (0 success: a location provider is enabled; 6 resolution required: none
 * is), and the "resolution dialog", which here opens the system's location settings.
 */
package uk.co.martinpearman.b4a.fusedlocationprovider;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import anywheresoftware.b4a.BA;

public class LocationSettingsStatus {
    public static final int SUCCESS = 0;
    public static final int RESOLUTION_REQUIRED = 6;
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;

    private int statusCode;

    public LocationSettingsStatus() {
    }

    LocationSettingsStatus(int statusCode) {
        this.statusCode = statusCode;
    }

    public int GetStatusCode() {
        return statusCode;
    }

    /**
     * Opens the system's location settings from ba's activity. When that activity resumes,
     * <eventName>_ResolutionDialogDismissed (LocationSettingsUpdated As Boolean) is raised on ba,
     * true when a location provider (gps or network) is then enabled. Without an activity the
     * settings open in a new task and the event is posted at once.
     */
    public void StartResolutionDialog(final BA ba, String eventName) {
        final String event = eventName.toLowerCase(BA.cul) + "_resolutiondialogdismissed";
        Intent settings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        final Activity activity = ba.activity;
        if (activity == null) {
            ba.context.startActivity(settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            postResult(ba, event);
            return;
        }
        final Application app = activity.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity a) {
                if (a != activity)
                    return;
                app.unregisterActivityLifecycleCallbacks(this);
                postResult(ba, event);
            }

            public void onActivityCreated(Activity a, Bundle b) {
            }

            public void onActivityStarted(Activity a) {
            }

            public void onActivityPaused(Activity a) {
            }

            public void onActivityStopped(Activity a) {
            }

            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            public void onActivityDestroyed(Activity a) {
                if (a == activity)
                    app.unregisterActivityLifecycleCallbacks(this);
            }
        });
        activity.startActivity(settings);
    }

    private void postResult(final BA ba, final String event) {
        BA.handler.post(new Runnable() {
            public void run() {
                ba.raiseEvent2(LocationSettingsStatus.this, true, event, false,
                        FusedLocationProviderWrapper.providerEnabled());
            }
        });
    }
}
