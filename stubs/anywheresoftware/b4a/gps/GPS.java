/*
 * Stand-in for B4A's GPS library GPS object: GPS_PROVIDER updates from Android's LocationManager,
 * delivered on the main looper and raised as <eventname>_LocationChanged (Location1 As Location)
 * on the BA given to Start.
 */
package anywheresoftware.b4a.gps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import anywheresoftware.b4a.BA;

public class GPS {
    private String eventName;
    private BA ba;

    private final LocationListener listener = new LocationListener() {
        public void onLocationChanged(Location location) {
            if (ba == null)
                return;
            LocationWrapper w = new LocationWrapper();
            w.setObject(location);
            ba.raiseEvent(GPS.this, eventName + "_locationchanged", w);
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        // This stub ignores provider enable and disable. B4A's GPS raises <eventname>_UserEnabled
        // for them.
        public void onProviderEnabled(String provider) {
        }

        public void onProviderDisabled(String provider) {
        }
    };

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    private static LocationManager manager() {
        return (LocationManager) BA.applicationContext.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Starts listening: updates at most every minTime ms and after minDistance meters. */
    public void Start(BA ba, long minTime, float minDistance) {
        this.ba = ba;
        manager().requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, listener, Looper.getMainLooper());
    }

    public void Stop() {
        manager().removeUpdates(listener);
    }
}
