/*
 * Stand-in for B4A's GPS library LocationWrapper: a B4A Location variable holding an
 * android.location.Location (coordinates, speed, bearing, distance and bearing to another one).
 */
package anywheresoftware.b4a.gps;

import android.location.Location;

import anywheresoftware.b4a.AbsObjectWrapper;

public class LocationWrapper extends AbsObjectWrapper<Location> {

    /** An empty location (0, 0). */
    public void Initialize() {
        setObject(new Location(""));
    }

    /** A location at lat, lng, given in decimal degrees. */
    public void Initialize2(String lat, String lng) {
        Location l = new Location("");
        // This stub accepts plain decimal degrees only. B4A's Initialize2 also takes the
        // DDD:MM.MMMMM and DDD:MM:SS.SSSSS forms, which Double.parseDouble rejects here with
        // NumberFormatException.
        l.setLatitude(Double.parseDouble(lat));
        l.setLongitude(Double.parseDouble(lng));
        setObject(l);
    }

    public double getLatitude() {
        return getObject().getLatitude();
    }

    public double getLongitude() {
        return getObject().getLongitude();
    }

    /** Meters per second. */
    public float getSpeed() {
        return getObject().getSpeed();
    }

    public float getBearing() {
        return getObject().getBearing();
    }

    /** Great-circle distance in meters. */
    public float DistanceTo(Location other) {
        return getObject().distanceTo(other);
    }

    /** Initial bearing in degrees east of true north, -180 to 180. */
    public float BearingTo(Location other) {
        return getObject().bearingTo(other);
    }
}
