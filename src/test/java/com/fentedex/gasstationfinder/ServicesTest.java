package com.fentedex.gasstationfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;
import com.fentedex.backend.MapsServer;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowVibrator;

/** locationservice and tracker, started by main once fine location is granted. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /**
     * Station offsets below are in degrees from here; at latitude 35.7, 0.001° is about 111 m
     * north-south and about 90 m east-west.
     */
    static final double LAT = 35.7, LON = 51.4;
    /**
     * It joins the names that startWithMaps stores under IDs 1 and 3 with " - " and ends in a
     * space.
     */
    static final String FUELS = "بنزین - سی ان جی "; // a station's FuelType 5: types 1 and 3
    LocationManager lm;
    AlarmManager am;
    MapsServer maps;

    @Before
    public void setUp() throws Exception {
        TestApp.newProcess();
        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        lm = (LocationManager) sys(Context.LOCATION_SERVICE);
        am = (AlarmManager) sys(Context.ALARM_SERVICE);
    }

    @After
    public void tearDown() {
        if (maps != null)
            maps.stop();
        System.clearProperty("b4a.http.redirect");
    }

    static Object sys(String name) {
        return TestApp.app().getSystemService(name);
    }

    /**
     * Speed 3 and bearing 45 are the values location.dat is expected to keep after the position
     * and time.
     */
    static Location at(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat); l.setLongitude(lon); l.setSpeed(3); l.setBearing(45);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return l;
    }

    /** A second later (tracker's GPS takes one location a second at most), the device is at lat, lon. */
    void move(double lat, double lon) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(lm).simulateLocation(at(lat, lon));
        TestApp.idle();
    }

    /** The restart alarm that service's receiver gets. */
    ScheduledAlarm alarmOf(Class<?> service) {
        // Each alarm's PendingIntent targets a class nested in the service (service$...); the
        // first such alarm is returned, or null when none is scheduled.
        for (ScheduledAlarm a : shadowOf(am).getScheduledAlarms())
            if (shadowOf(a.operation).getSavedIntent().getComponent().getClassName().startsWith(service.getName() + "$"))
                return a;
        return null;
    }

    /** An extra of tracker's notification. */
    static String extra(String key) {
        // Gives null when no notification is posted under tracker._nid or when it lacks the key;
        // other values, such as the picture, come back as their toString.
        Notification n = shadowOf((NotificationManager) sys(Context.NOTIFICATION_SERVICE)).getNotification(tracker._nid);
        Object v = n == null ? null : n.extras.get(key);
        return v == null ? null : v.toString();
    }

    static String title() {
        return extra(Notification.EXTRA_TITLE);
    }

    /** The service's restart is set for delay ms after a moment between t0 and now. */
    void assertRestart(Class<?> service, long t0, long delay) {
        // Subtracting delay gives the moment the alarm was set. Example: t0 = 1000, delay 60000
        // and a trigger at 61500 give 1500, which passes once now is 1500 or later.
        long t = alarmOf(service).triggerAtTime - delay;
        assertTrue(t >= t0 && t <= System.currentTimeMillis());
    }

    static boolean vibrated() {
        // Reset after reading, so each call reports only vibration since the previous call.
        boolean v = shadowOf((Vibrator) sys(Context.VIBRATOR_SERVICE)).isVibrating();
        ShadowVibrator.reset();
        return v;
    }

    static void station(int id, String name, double lat, double lon, int status) throws Exception {
        // Passes main.processBA, which newProcess nulls, so call this only after TestApp.start.
        cpublic._gasstationstructure g = new cpublic._gasstationstructure();
        g.Initialize();
        g.ID = id; g.CustomerCode = "C" + id; g.Name = name; g.Status = status;
        g.Lat = lat; g.Lon = lon; g.FuelType = 5;
        cpublic._addgasstation(main.processBA, g);
    }

    /** Starts the app with the Maps stand-in (and Static Maps at staticMaps when given), then stores fuel types. */
    void startWithMaps(String staticMaps) throws Exception {
        maps = MapsServer.start(0);
        String base = "http://127.0.0.1:" + maps.port();
        System.setProperty("b4a.http.redirect", "maps.googleapis.com=" + base + ",maps.google.com=" + (staticMaps == null ? base : staticMaps));
        TestApp.start();
        String[] fuels = {"بنزین", "گازوئیل", "سی ان جی"};
        for (int i = 0; i < 3; i++) {
            cpublic._fueltypestructure f = new cpublic._fueltypestructure();
            f.Initialize();
            f.ID = i + 1; f.FuelType = fuels[i]; f.Status = 1;
            cpublic._addfueltype(main.processBA, f);
        }
    }

    @Test
    public void locationServiceKeepsLocationDatAndRestartsEveryHalfHour() throws Exception {
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, at(LAT, LON));
        long t0 = System.currentTimeMillis();
        TestApp.start();
        RandomAccessFile raf = new RandomAccessFile(); // location.dat, read as main reads it
        raf.Initialize(Common.File.getDirInternal(), "location.dat", true);
        List<?> l = (List<?>) raf.ReadObject(0);
        raf.Close();
        assertEquals(LAT, (Double) l.get(0), 1e-9);
        assertEquals(LON, (Double) l.get(1), 1e-9);
        assertTrue((Long) l.get(2) >= t0);
        assertEquals(Arrays.asList(3f, 45f), l.subList(3, 5));
        assertNull(shadowOf(TestApp.app()).getNextStartedActivity()); // a provider is on: no settings
        // LAT + 0.02 is about 2.2 km north, so locationservice passes the fix on to main.
        move(LAT + 0.02, LON); // more than the request's smallest displacement, 1000 m
        assertEquals(LAT + 0.02, main._getlastlocation().getLatitude(), 1e-9);
        assertRestart(locationservice.class, t0, 1800000);
        shadowOf(am).fireAlarm(alarmOf(locationservice.class));
        TestApp.idle();
        TestApp.runServices(); // its receiver started it again, which sets the next restart
        assertNotNull(alarmOf(locationservice.class));
        locationservice.mostCurrent.onDestroy();
        assertNull(alarmOf(locationservice.class));
    }

    @Test
    public void withNoLocationProviderMainOpensTheSettingsAndTrackerStops() throws Exception {
        shadowOf(lm).setLocationEnabled(false);
        TestApp.start();
        // locationservice's check (status 6) reaches main's ShowGPSSettings, whose resolution dialog
        // opens the settings from the service's context
        Intent settings = shadowOf(TestApp.app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(tracker.class.getName(), shadowOf(TestApp.app()).getNextStoppedService().getComponent().getClassName());
        assertNull(alarmOf(tracker.class));
    }

    @Test
    public void trackerStopsWithoutInternet() throws Exception {
        shadowOf((ConnectivityManager) sys(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TestApp.start();
        assertEquals(tracker.class.getName(), shadowOf(TestApp.app()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void trackerNotifiesNearestStationByRoad() throws Exception {
        long t0 = System.currentTimeMillis();
        startWithMaps(null);
        // Straight-line distances: station 1 is about 445 m north, station 2 about 271 m east and
        // station 3 about 690 m south-west, so station 2 is nearest.
        station(1, "Station 1", LAT + 0.004, LON, 1);
        station(2, "Station 2", LAT, LON + 0.003, 1);
        station(3, "Station 3", LAT - 0.006, LON - 0.002, 1);
        move(LAT, LON);
        // Names come back with Persian digits, so Station 2 is expected as "Station ۲".
        TestApp.waitUntil(() -> "Station ۲".equals(title()));
        // 271 matches 0.003° of longitude here: 0.003 × 111320 m × cos 35.7° ≈ 271 m.
        assertEquals("فاصله : ۲۷۱ متر به سمت شرق", extra(Notification.EXTRA_TEXT));
        assertEquals(FUELS, extra(Notification.EXTRA_SUMMARY_TEXT));
        assertNotNull(extra(Notification.EXTRA_PICTURE)); // the static map
        assertTrue(vibrated());
        assertRestart(tracker.class, t0, 60000);
    }

    @Test
    public void trackerSearchesAtMostEveryTenSecondsAndVibratesOnChange() throws Exception {
        startWithMaps("http://127.0.0.1:1"); // Static Maps does not answer
        station(1, "Station 1", LAT + 0.004, LON, 1);
        station(2, "Station 2", LAT, LON + 0.003, 1);
        move(LAT, LON);
        TestApp.waitUntil(() -> "Station ۲".equals(title()));
        vibrated();
        // This is about 390 m north of the first search but under 10 s after it, so tracker keeps
        // LAT as its source location.
        move(LAT + 0.0035, LON); // within 10 s: no search
        assertEquals(LAT, tracker._sourcelocation.getLatitude(), 1e-9);
        // Backdating the last search by 11 s passes the 10 s limit without any real waiting.
        tracker._lastupdatetime -= 11000;
        // Here station 1 is about 44 m away and station 2 about 483 m, so the nearest station
        // changes and the device vibrates.
        move(LAT + 0.0036, LON);
        TestApp.waitUntil(() -> "Station ۱".equals(title()));
        assertTrue(vibrated());
        assertEquals(FUELS, extra(Notification.EXTRA_BIG_TEXT)); // no map: the big text style
        tracker._lastupdatetime -= 11000;
        // Station 1 is now 0.001°, about 111 m, to the north, shown as ۱۱۱; it is still the
        // nearest, so no vibration follows.
        move(LAT + 0.003, LON);
        TestApp.waitUntil(() -> extra(Notification.EXTRA_TEXT).contains("۱۱۱"));
        assertEquals("Station ۱", title());
        assertFalse(vibrated());
    }

    @Test
    public void trackerLooksOnlyAtActiveStationsWithinAKilometre() throws Exception {
        startWithMaps(null);
        // Closed is 56 m away but has Status 0; North (about 1056 m) and East (about 1040 m) lie
        // just beyond a kilometre.
        station(1, "Closed", LAT + 0.0005, LON, 0);
        station(2, "North", LAT + 0.0095, LON, 1);
        station(3, "East", LAT, LON + 0.0115, 1);
        move(LAT, LON);
        assertEquals("در حال جستجوی نزدیکترین جایگاه...", title()); // tracker's foreground notification
        // Inside is about 945 m north and 949 m east. Each offset is under 1 km even though the
        // straight-line distance is about 1.34 km, so the test expects each axis to be bounded on
        // its own.
        station(4, "Inside", LAT + 0.0085, LON + 0.0105, 1);
        move(LAT, LON + 0.0002); // nothing was found, so no 10 s wait
        TestApp.waitUntil(() -> "Inside".equals(title()));
    }
}
