/*
 * Robolectric tests of the cpublic helper module. Each test starts a fresh process through TestApp
 * and passes main.processBA as the BA argument. The tests cover digit conversion, Base64, polyline
 * decoding, date parsing, a DESede key derived from the signing certificate, the device JSON,
 * screen size, and connectivity and location-provider checks. They also cover values read from
 * internal files and view helpers. Between calls, shadows change signatures, networks, providers
 * and screen qualifiers, so the same helper is checked under several device states.
 */
package com.fentedex.gasstationfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CpublicTest {
    /**
     * The view test uses the activity's BA instead of this one.
     */
    BA ba;

    @Before
    public void setUp() throws Exception {
        TestApp.newProcess();
        TestApp.start();
        ba = main.processBA;
    }

    /**
     * Replaces the package's signatures with a single signature made from the string's bytes, so
     * later getkey calls see the new certificate.
     */
    void signWith(String cert) {
        shadowOf(TestApp.app().getPackageManager()).getInternalMutablePackageInfo(TestApp.app().getPackageName()).signatures =
                new Signature[] {new Signature(cert.getBytes())};
    }

    @Test
    public void textHelpers() throws Exception {
        // The text mixes a hyphen, Latin letters and Persian letters. Together the two assertions
        // show that only digits change and that the conversion reverses exactly.
        String fa = cpublic._farsidigit(ba, "کد 1230-4567 x89");
        assertFalse(fa.matches(".*[0-9].*"));
        assertEquals("کد 1230-4567 x89", cpublic._englishdigit(ba, fa));
        // Arabic-Indic digits also map to ASCII digits.
        assertEquals("ab 0123456789", cpublic._englishdigit(ba, "ab ٠١٢٣٤٥٦٧٨٩"));
        String s = "جایگاه سوخت 12 ✓";
        // A fixed expected string pins the exact encoding of multi-byte characters, and the next
        // line checks the round trip.
        assertEquals("2KzYp9uM2q/Yp9mHINiz2YjYrtiqIDEyIOKckw==", cpublic._tobase64(ba, s));
        assertEquals(s, cpublic._frombase64(ba, cpublic._tobase64(ba, s)));
        // Paths with and without slashes both yield the last segment.
        assertEquals("c.jpg", cpublic._getfilename(ba, "/a/b/c.jpg"));
        assertEquals("c.jpg", cpublic._getfilename(ba, "c.jpg"));
        assertEquals("غیر فعال", cpublic._getstatus(ba, 0));
        List pts = new List();
        pts.Initialize();
        // Decoded points are appended in order as _mapspointitem objects, and the loop joins each
        // item's latitude and longitude.
        cpublic._mapsdecodepolyline(ba, "_p~iF~ps|U_ulLnnqC_mqNvxq`@", pts);
        String got = "";
        for (Object o : pts.getObject())
            got += ((cpublic._mapspointitem) o).dLatitude + "," + ((cpublic._mapspointitem) o).dLongitude + " ";
        assertEquals("38.5,-120.2 40.7,-120.95 43.252,-126.453 ", got);
    }

    @Test
    public void parseDateAndTime() throws Exception {
        long t = cpublic._parsedate(ba, "2021-03-04 05:06:07");
        // The result is formatted in the default time zone, so this checks that the string is
        // parsed and read back in the same zone.
        assertEquals("2021-03-04 05:06:07", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t)));
        assertEquals("05:06:07", cpublic._parsetime(ba, "2021-03-04 05:06:07"));
        // Without the time part, parsedate returns 0 and parsetime returns an empty string, so
        // both need the full date-and-time form.
        assertEquals(0L, cpublic._parsedate(ba, "2021-03-04"));
        assertEquals("", cpublic._parsetime(ba, "2021-03-04"));
    }

    @Test
    public void desedeWithSignatureKey() throws Exception {
        signWith("certificate-one");
        String key = cpublic._getkey(ba, "k");
        int sig = java.util.Arrays.hashCode("certificate-one".getBytes());
        // The key is the prefix followed by the absolute hash of the signature bytes, 24
        // characters in all, which is the 24-byte DESede key length for ASCII text.
        assertTrue(key.length() == 24 && key.startsWith("k" + Math.abs(sig)));
        String enc = cpublic._en(ba, "پیام 123", key);
        assertFalse(enc.isEmpty());
        assertEquals("پیام 123", cpublic._de(ba, enc, key));
        // salgo names a DESede transformation that needs no initialisation vector
        Cipher c = Cipher.getInstance(cpublic._frombase64(ba, cpublic._salgo));
        // Decrypting with a plain Cipher shows that the result of _en is Base64 ciphertext of the
        // UTF-8 plaintext.
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "DESede"));
        assertEquals("پیام 123", new String(c.doFinal(java.util.Base64.getDecoder().decode(enc)), "UTF-8"));
        // A different certificate gives a different key, and decrypting with the wrong key returns
        // an empty string instead of throwing.
        signWith("certificate-two");
        String other = cpublic._getkey(ba, "k");
        assertFalse(other.equals(key));
        assertEquals("", cpublic._de(ba, enc, other));
    }

    @Test
    public void deviceData() throws Exception {
        // A fixed ANDROID_ID makes DeviceID predictable.
        Settings.Secure.putString(TestApp.app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // version code and name of main._spackagename (the manifest's), no location.dat: 0, 0
        JSONObject j = new JSONObject(cpublic._getdevicedata(ba));
        assertEquals("a1b2c3 1 1.0 0.0 0.0", j.get("DeviceID") + " " + j.get("VersionCode") + " " + j.get("VersionName")
                + " " + j.getDouble("Lat") + " " + j.getDouble("Lng"));
        assertTrue(j.has("PhoneType") && j.has("ApproximateScreenSize") && j.has("Model"));
        // as locationservice writes it: lat, lng, time...
        RandomAccessFile raf = new RandomAccessFile();
        raf.Initialize(File.getDirInternal(), "location.dat", false);
        // The list is written at position 0 in the order latitude, longitude, time, and
        // getdevicedata reads the first two entries.
        raf.WriteObject(java.util.Arrays.asList(35.7, 51.4, 1L), true, 0);
        raf.Close();
        j = new JSONObject(cpublic._getdevicedata(ba));
        assertEquals("35.7 51.4", j.getDouble("Lat") + " " + j.getDouble("Lng"));
    }

    @Test
    public void screenInternetGps() throws Exception {
        RuntimeEnvironment.setQualifiers("w360dp-h640dp");
        // Worked: 360/160 = 2.25 and 640/160 = 4, giving a hypotenuse of about 4.59, which is not
        // a tablet. At 800 by 1280, 5 and 8 give about 9.43, which is a tablet.
        assertEquals(Math.hypot(360 / 160.0, 640 / 160.0), cpublic._getdevicephysicalsize(ba), 0.01);
        assertFalse(cpublic._istablet(ba));
        RuntimeEnvironment.setQualifiers("w800dp-h1280dp");
        assertTrue(cpublic._istablet(ba));
        ConnectivityManager cm = (ConnectivityManager) TestApp.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's default active network counts as online, and a null active network counts
        // as offline.
        assertTrue(cpublic._checkforinternet(ba));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(cpublic._checkforinternet(ba));
        LocationManager lm = (LocationManager) TestApp.app().getSystemService(Context.LOCATION_SERVICE);
        // Either provider enabled is enough, and only both disabled gives false.
        boolean[][] cases = {{true, false, true}, {false, true, true}, {false, false, false}}; // gps, network: enabled
        for (boolean[] c : cases) {
            shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, c[0]);
            shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, c[1]);
            assertEquals(c[2], cpublic._isgpsenabled(ba));
        }
    }

    @Test
    public void filesOfTheDevice() throws Exception {
        String dir = File.getDirInternal();
        // With none of the files present, the phone number is empty, the device is not activated
        // and the token is empty.
        assertEquals("", cpublic._getphonenumber(ba));
        assertFalse(cpublic._isactivated(ba));
        assertEquals("", cpublic._getfcmtoken(ba));
        java.nio.file.Files.writeString(new java.io.File(dir, "phonenumber.dat").toPath(), "09121234567");
        // An empty activate.dat still counts as activated, so only the file's existence matters.
        java.nio.file.Files.writeString(new java.io.File(dir, "activate.dat").toPath(), "");
        java.nio.file.Files.writeString(new java.io.File(dir, "fcmtoken.dat").toPath(), "tok:123");
        // Worked: a leading 0 is replaced by 98, so 09121234567 becomes 989121234567, and a number
        // already starting with 98 is kept unchanged.
        assertEquals("989121234567", cpublic._getphonenumber(ba));
        assertTrue(cpublic._isactivated(ba));
        assertEquals("tok:123", cpublic._getfcmtoken(ba));
        java.nio.file.Files.writeString(new java.io.File(dir, "phonenumber.dat").toPath(), "989121234567");
        assertEquals("989121234567", cpublic._getphonenumber(ba));
    }

    @Test
    public void viewsAndTypefaces() throws Exception {
        // A new, uninitialized wrapper is set so that IsInitialized proves inittypefaces assigned
        // it.
        main._ttypeface1 = new TypefaceWrapper();
        cpublic._inittypefaces(ba);
        assertTrue(main._ttypeface1.IsInitialized());
        BA aba = main.mostCurrent.activityBA;
        LabelWrapper lbl = new LabelWrapper();
        lbl.Initialize(aba, "");
        // The extra spacing of 4 and multiplier of 1.5 reach the TextView unchanged.
        cpublic._setlinespacing(aba, lbl, 4, 1.5);
        TextView tv = (TextView) lbl.getObject();
        assertEquals(4f, tv.getLineSpacingExtra(), 0);
        assertEquals(1.5f, tv.getLineSpacingMultiplier(), 0);
        ConcreteViewWrapper v = new ConcreteViewWrapper();
        v.setObject(tv);
        // One value is applied to all four sides.
        cpublic._setpadding(aba, v, 7);
        assertEquals("7 7 7 7", padding(tv));
        // The four arguments map to left, top, right and bottom, in the same order that padding()
        // prints.
        cpublic._setpadding2(aba, v, 1, 2, 3, 4);
        assertEquals("1 2 3 4", padding(tv));
    }

    static String padding(View v) {
        return v.getPaddingLeft() + " " + v.getPaddingTop() + " " + v.getPaddingRight() + " " + v.getPaddingBottom();
    }
}
