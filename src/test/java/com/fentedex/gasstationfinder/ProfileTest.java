/*
 * Checks the profile screen against payments stored on a local BackendServer. call builds an
 * httpjob with the same headers the app's screens send and waits for its reply, and pay uses it to
 * store an AddUserPayment record. openMyPage opens profile from main and collects each card's
 * labels. The expected card texts are built from what the server stored, including its LastUpdate
 * converted to a Persian date.
 */
package com.fentedex.gasstationfinder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.StringUtils;
import com.b4a.manamsoftware.PersianDate.ManamPersianDate;
import com.fentedex.backend.BackendServer;
import java.io.File;
import java.net.*;
import java.nio.file.Files;
import java.util.*;
import org.json.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My page (job 8), its payments stored on the backend through the app's HTTP jobs. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    static final String MOBILE = "989121234567";
    BackendServer server;

    @Before
    public void setUp() throws Exception {
        TestApp.newProcess();
        server = BackendServer.start(0);
        System.setProperty("gasstationfinder.server", "http://127.0.0.1:" + server.port());
        TestApp.start();
        Files.writeString(new File(TestApp.app().getFilesDir(), "phonenumber.dat").toPath(), "09121234567");
    }

    @After
    public void tearDown() {
        server.stop();
        // Clearing the property stops this stopped server's address from reaching later tests.
        System.clearProperty("gasstationfinder.server");
    }

    static BA ba() {
        return main.mostCurrent.activityBA;
    }

    static String f(String s) throws Exception {
        return cpublic._farsidigit(ba(), s);
    }

    static void station(String code, String name) throws Exception {
        cpublic._gasstationstructure g = new cpublic._gasstationstructure();
        g.Initialize();
        g.CustomerCode = code;
        g.Name = name;
        g.Status = 1;
        cpublic._addgasstation(main.processBA, g);
    }

    /** A request with the headers that payviaqrcode and requestpido set. */
    static JSONObject call(String endpoint, String... headers) throws Exception {
        httpjob j = new httpjob();
        j._initialize(main.processBA, "", main.getObject());
        j._download(main._sserverurl + "/webservice.asmx/" + endpoint);
        j._getrequest().SetHeader("Mobile", cpublic._getphonenumber(ba()));
        j._getrequest().SetHeader("DeviceID", cpublic._getdeviceid(ba()));
        j._getrequest().SetHeader("VersionCode", cpublic._getversioncode(ba()));
        j._getrequest().SetHeader("VersionName", cpublic._getversionname(ba()));
        // The extra headers come as name and value pairs. An odd count throws
        // ArrayIndexOutOfBoundsException at the last name.
        for (int i = 0; i < headers.length; i += 2)
            j._getrequest().SetHeader(headers[i], headers[i + 1]);
        // Polls until the job either succeeds or records an error, and the assert then reports
        // that error message on failure.
        TestApp.waitUntil(() -> j._success || !j._errormessage.isEmpty());
        assertTrue(j._errormessage, j._success);
        return new JSONObject(j._getstring());
    }

    static String data(String json) throws Exception {
        // The JSON is Base64-encoded and then URL-encoded as UTF-8, which is the form the Data
        // header carries.
        return new StringUtils().EncodeUrl(cpublic._tobase64(ba(), json), "UTF8");
    }

    /** AddUserPayment with the record that payviaqrcode sends. */
    static JSONObject pay(String code, int amount, String refId) throws Exception {
        // The Authority is the refId with "A" in front, so refId 123456 is sent as A123456.
        return call("AddUserPayment", "Data", data("{'ID': 0,'CustomerCode':'" + code + "','UserID':0,'Amount':" + amount
                + ",'Authority': 'A" + refId + "','RefID': '" + refId + "','Status':1,'LastUpdate':'2018-01-01','ExtraData':''}"));
    }

    /** Opens my page from main's button: each card's texts once the reply is shown. */
    static List<List<String>> openMyPage() throws Exception {
        MainTest.button(main.mostCurrent, "صفحه من").performClick();
        TestApp.idle();
        assertEquals(profile.class, TestApp.next().getClass());
        // Waits for the progress dialog shown during the payments request to be dismissed.
        TestApp.waitUntil(() -> Msgbox.progressDialog == null);
        List<List<String>> cards = new ArrayList<>();
        // Each child of the scroll view's panel is one card, and every child of a card is read as
        // a TextView in order.
        ViewGroup panel = (ViewGroup) profile.mostCurrent._svinfo.getPanel().getObject();
        for (int i = 0; i < panel.getChildCount(); i++) {
            ViewGroup card = (ViewGroup) panel.getChildAt(i);
            List<String> texts = new ArrayList<>();
            for (int k = 0; k < card.getChildCount(); k++)
                texts.add(((TextView) card.getChildAt(k)).getText().toString());
            cards.add(texts);
        }
        return cards;
    }

    @Test
    public void myPageShowsEachStoredPayment() throws Exception {
        station("1001", "جایگاه آزادی");
        station("1002", "جایگاه ونک");
        // A reply Code of 1 is taken as the server having stored the payment.
        assertEquals(1, pay("1001", 25000, "123456").getInt("Code"));
        assertEquals(1, pay("1002", 1500000, "987654").getInt("Code"));
        List<List<String>> cards = openMyPage();
        // The second label of the total panel shows the activated mobile number in Persian digits.
        assertEquals("شماره موبایل فعال شده : " + f(MOBILE), ((TextView) profile.mostCurrent._pnltotal.getObject().getChildAt(1)).getText().toString());
        String[][] expected = {{"جایگاه آزادی", "25,000", "123456"}, {"جایگاه ونک", "1,500,000", "987654"}};
        List<Map<String, String>> stored = server.payments(MOBILE);
        assertEquals(2, cards.size());
        for (int i = 0; i < 2; i++) {
            // Splitting LastUpdate on '-' and ' ' gives year, month, day and time. The first three
            // are converted to the Persian date and the fourth is shown as the hour.
            String[] when = stored.get(i).get("LastUpdate").split("[- ]");
            String date = new ManamPersianDate().GregorianToPersian(Integer.parseInt(when[0]), Integer.parseInt(when[1]), Integer.parseInt(when[2]));
            assertEquals(List.of("پرداخت هزینه سوخت در " + expected[i][0], "به مبلغ " + f(expected[i][1]) + " تومان",
                    "با شماره پیگیری " + f(expected[i][2]), "در تاریخ " + f(date) + " ، ساعت " + f(when[3])), cards.get(i));
        }
    }

    @Test
    public void myPageWithoutPaymentsShowsNoCard() throws Exception {
        assertEquals(List.of(), openMyPage());
        // With no payments, the progress dialog is still the last dialog shown, so no error dialog
        // followed it.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    @Test
    public void offlineMyPageShowsNoDialogAndSendsNothing() throws Exception {
        // A loopback socket that is never accepted stands in for the server, and main's server URL
        // is pointed at it.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            main._sserverurl = "http://127.0.0.1:" + s.getLocalPort();
            // Clearing the active network makes the app see itself as offline.
            shadowOf((ConnectivityManager) TestApp.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            assertEquals(List.of(), openMyPage());
            assertNull(ShadowDialog.getLatestDialog());
            s.setSoTimeout(1000);
            // accept times out after one second, which shows that no connection reached the
            // socket.
            assertThrows(SocketTimeoutException.class, s::accept);
        }
    }
}
