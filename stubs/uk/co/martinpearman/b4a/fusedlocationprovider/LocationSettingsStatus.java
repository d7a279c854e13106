/*
 * Stand-in for the fused location provider library's LocationSettingsStatus: the status code of a
 * location settings check (0 success: a location provider is enabled; 6 resolution required: none
 * is), and the "resolution dialog", which here opens the system's location settings.
 */
package uk.co.martinpearman.b4a.fusedlocationprovider;

import android.content.Intent;
import android.provider.Settings;

import anywheresoftware.b4a.BA;

public class LocationSettingsStatus {
    public static final int SUCCESS = 0;
    public static final int RESOLUTION_REQUIRED = 6;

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
     * Opens the system's location settings (in a new task), then raises
     * <eventName>_ResolutionDialogDismissed (LocationSettingsUpdated As Boolean) on ba: true when a
     * location provider (gps or network) is enabled.
     */
    public void StartResolutionDialog(BA ba, String eventName) {
        ba.context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // The event is posted right after the settings screen is started, not when the user comes
        // back. Its value therefore shows the providers from before the user could change
        // anything, unlike the fused provider's dialog, which reports after the user answers.
        postResult(ba, eventName.toLowerCase(BA.cul) + "_resolutiondialogdismissed");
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
