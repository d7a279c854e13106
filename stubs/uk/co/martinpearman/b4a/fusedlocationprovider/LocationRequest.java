/*
 * Stand-in for the fused location provider library's LocationRequest wrapper (Google Play's
 * LocationRequest is not available): holds the interval, priority and smallest displacement that
 * FusedLocationProviderWrapper.RequestLocationUpdates hands to Android's LocationManager.
 */
package uk.co.martinpearman.b4a.fusedlocationprovider;

import anywheresoftware.b4a.AbsObjectWrapper;

public class LocationRequest extends AbsObjectWrapper<LocationRequest.Params> {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    /** The request's values (what getObject returns). */
    public static class Params {
        public long interval = 3600000;
        public int priority = PRIORITY_BALANCED_POWER_ACCURACY;
        public float smallestDisplacement = 0;
    }

    public void Initialize() {
        setObject(new Params());
    }

    public void SetInterval(long intervalMs) {
        getObject().interval = intervalMs;
    }

    public void SetPriority(int priority) {
        getObject().priority = priority;
    }

    public void SetSmallestDisplacement(float meters) {
        getObject().smallestDisplacement = meters;
    }
}
