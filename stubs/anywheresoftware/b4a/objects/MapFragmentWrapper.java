package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Locale;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * Stand-in for B4A's GoogleMaps library (MapFragment, GoogleMap, LatLng, CameraPosition). Google
 * Maps is a renderer that is not rebuilt here: the "map" is a plain FrameLayout whose text shows
 * the camera's target and zoom. GetMap gives its one GoogleMapWrapper, whose camera a call can move
 * and read.
 */
public class MapFragmentWrapper extends ViewWrapper<FrameLayout> {
    private GoogleMapWrapper map;

    /** Stands for Google's LatLng: a point in degrees. */
    public static final class LatLng {
        public final double latitude;
        public final double longitude;

        public LatLng(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    /** Stands for Google's CameraPosition: where the camera looks and how close. */
    public static final class CameraPosition {
        public final LatLng target;
        public final float zoom;

        public CameraPosition(LatLng target, float zoom) {
            this.target = target;
            this.zoom = zoom;
        }
    }

    public static class LatLngWrapper extends AbsObjectWrapper<LatLng> {
        public void Initialize(double latitude, double longitude) {
            setObject(new LatLng(latitude, longitude));
        }

        public double getLatitude() {
            return getObject().latitude;
        }

        public double getLongitude() {
            return getObject().longitude;
        }
    }

    public static class CameraPositionWrapper extends AbsObjectWrapper<CameraPosition> {
        public void Initialize(double latitude, double longitude, float zoom) {
            setObject(new CameraPosition(new LatLng(latitude, longitude), zoom));
        }
    }

    /** The map of one MapFragmentWrapper: holds the camera and shows it on the map view. */
    public static class GoogleMapWrapper {
        private final MapFragmentWrapper owner;
        private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0);

        GoogleMapWrapper(MapFragmentWrapper owner) {
            this.owner = owner;
            show();
        }

        /** The stand-in has no animation: the camera goes straight to the position. */
        public void AnimateCamera(CameraPositionWrapper position) {
            // Google's AnimateCamera returns at once and moves the camera over time. Here the
            // camera changes within the call, so a getCameraPosition right after it already gives
            // the new target and zoom.
            camera = position.getObject();
            show();
        }

        public CameraPositionWrapper getCameraPosition() {
            CameraPositionWrapper w = new CameraPositionWrapper();
            w.setObject(camera);
            return w;
        }

        private void show() {
            TextView t = (TextView) owner.getObject().getChildAt(0);
            t.setText(String.format(Locale.US, "%.6f, %.6f (zoom %.1f)", camera.target.latitude, camera.target.longitude, camera.zoom));
        }
    }

    @Override
    protected FrameLayout createView(Context context) {
        FrameLayout f = new FrameLayout(context);
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER);
        f.addView(t, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return f;
    }

    @Override
    public void Initialize(BA ba, String eventName) {
        super.Initialize(ba, eventName);
        // The map exists and can be used as soon as Initialize returns, and no eventname_ready is
        // raised. B4A's MapFragment gives a usable map only after its Ready event.
        map = new GoogleMapWrapper(this);
    }

    public GoogleMapWrapper GetMap() {
        if (map == null)
            throw new RuntimeException("Object should first be initialized (MapFragment).");
        return map;
    }
}
