/*
 * Stand-in for the fused location provider library (Google Play services' fused location provider
 * is not available), over Android's LocationManager. Events, raised on the BA given to Initialize
 * and posted to the main looper: <ev>_ConnectionSuccess, <ev>_ConnectionFailed (code),
 * <ev>_LocationChanged (Location1 As Location), <ev>_LocationSettingsChecked (result).
 */
package uk.co.martinpearman.b4a.fusedlocationprovider;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.LocationWrapper;

import java.util.List;

public class FusedLocationProviderWrapper {
    /** ConnectionResult.SERVICE_MISSING: there is no location service. */
    public static final int SERVICE_MISSING = 1;

    private BA ba;
    private String eventName;
    private boolean connected;

    private final LocationListener listener = new LocationListener() {
        public void onLocationChanged(Location location) {
            if (!connected)
                return;
            LocationWrapper w = new LocationWrapper();
            w.setObject(location);
            ba.raiseEvent2(FusedLocationProviderWrapper.this, true, eventName + "_locationchanged", false, w);
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onProviderDisabled(String provider) {
        }
    };

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    static LocationManager manager() {
        return (LocationManager) BA.applicationContext.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Whether the gps or the network provider is enabled. */
    static boolean providerEnabled() {
        LocationManager lm = manager();
        if (lm == null)
            return false;
        List<String> enabled = lm.getProviders(true);
        return enabled.contains(LocationManager.GPS_PROVIDER) || enabled.contains(LocationManager.NETWORK_PROVIDER);
    }

    /** Posts ConnectionSuccess when a LocationManager is there, ConnectionFailed (1) otherwise. */
    public void Connect() {
        BA.handler.post(new Runnable() {
            public void run() {
                // Connection involves no Google Play services and succeeds whenever a
                // LocationManager exists, so ConnectionFailed comes only when getSystemService
                // gives null.
                if (manager() != null) {
                    connected = true;
                    ba.raiseEvent2(FusedLocationProviderWrapper.this, true, eventName + "_connectionsuccess", false);
                } else {
                    ba.raiseEvent2(FusedLocationProviderWrapper.this, true, eventName + "_connectionfailed", false, SERVICE_MISSING);
                }
            }
        });
    }

    /** Stops the location updates; raises nothing. */
    public void Disconnect() {
        connected = false;
        LocationManager lm = manager();
        if (lm != null)
            lm.removeUpdates(listener);
    }

    public boolean IsConnected() {
        return connected;
    }

    /** The most recent last known location of the enabled providers; not initialized when none. */
    public LocationWrapper GetLastKnownLocation() {
        LocationWrapper w = new LocationWrapper();
        LocationManager lm = manager();
        Location best = null;
        // Takes the newest fix by time among the enabled providers, where the fused provider
        // returns its own last location.
        for (String p : lm.getProviders(true)) {
            Location l = lm.getLastKnownLocation(p);
            if (l != null && (best == null || l.getTime() > best.getTime()))
                best = l;
        }
        if (best != null)
            w.setObject(best);
        return w;
    }

    /**
     * Requests updates with the request's interval and smallest displacement: high accuracy (100)
     * from the gps and network providers, other priorities from the network provider.
     */
    public void RequestLocationUpdates(LocationRequest.Params request) {
        LocationManager lm = manager();
        String[] providers;
        // Only priority 100 brings in gps. 102 and any other value, including Play services'
        // low-power and no-power priorities, get network updates. In Play services, no-power only
        // receives locations that other clients asked for.
        if (request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY)
            providers = new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        else
            providers = new String[] {LocationManager.NETWORK_PROVIDER};
        List<String> all = lm.getAllProviders();
        for (String p : providers) {
            if (all.contains(p))
                lm.requestLocationUpdates(p, request.interval, request.smallestDisplacement, listener, Looper.getMainLooper());
        }
    }

    /** Posts LocationSettingsChecked: status 0 when gps or network is enabled, 6 when neither is. */
    public void CheckLocationSettings(LocationSettingsRequestBuilder.LocationSettingsRequest request) {
        BA.handler.post(new Runnable() {
            public void run() {
                // The requests in the settings request are never looked at. Any enabled gps or
                // network provider gives SUCCESS, even for a high-accuracy request while gps is
                // off, which the fused settings check reports as needing resolution.
                int code = providerEnabled() ? LocationSettingsStatus.SUCCESS : LocationSettingsStatus.RESOLUTION_REQUIRED;
                ba.raiseEvent2(FusedLocationProviderWrapper.this, true, eventName + "_locationsettingschecked", false,
                        new LocationSettingsResult(new LocationSettingsStatus(code)));
            }
        });
    }
}
