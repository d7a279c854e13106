/*
 * Tests the fuel request screen requestpido and its saved cars in MyCars.dat, one JSON object per
 * line. setUp points the app at a local BackendServer, marks the user as activated with a phone
 * number, adds three fuel types of which type 2 is inactive, and writes a location record. The
 * tests open the screen from main and pick a car, a volume and a type. They check the toast for
 * each refusal, the request the server received, and how adding and deleting cars changes both the
 * file and the car strip.
 */
package com.fentedex.gasstationfinder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.fentedex.backend.BackendServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RequestPidoTest {
    /**
     * PlateNumber holds the plate's four parts separated by semicolons.
     */
    static final String CAR1 = "{\"Brand\":\"پژو\",\"Model\":\"206\",\"Color\":\"سفید\",\"PlateNumber\":\"12;ب;345;67\"}";
    /**
     * The model holds both single and double quotes, to show that they reach the dialog and the
     * server unchanged.
     */
    static final String QUOTED = "{\"Brand\":\"پژو\",\"Model\":\"206 'SD' \\\"Tip\\\"\",\"Color\":\"سفید\",\"PlateNumber\":\"12;ب;345;67\"}";
    static final String CAR2 = "{\"Brand\":\"Pride\",\"Model\":\"131\",\"Color\":\"Black\",\"PlateNumber\":\"22;J;333;44\"}";
    BackendServer server;
    main m;

    @Before
    public void setUp() throws Exception {
        TestApp.newProcess();
        server = BackendServer.start(0);
        System.setProperty("gasstationfinder.server", "http://127.0.0.1:" + server.port());
        m = TestApp.start();
        write("activate.dat", "1");
        write("phonenumber.dat", "09121234567");
        String[] names = {"بنزین", "نفت گاز", "سوپر"};
        for (int id = 1; id <= 3; id++) {
            cpublic._fueltypestructure ft = new cpublic._fueltypestructure();
            ft.Initialize();
            ft.ID = id;
            ft.FuelType = names[id - 1];
            ft.Status = id == 2 ? 0 : 1; // type 2 is not active
            cpublic._addfueltype(main.processBA, ft);
        }
        // as locationservice saves it: latitude, longitude, time, speed, bearing
        var raf = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
        raf.Initialize(TestApp.app().getFilesDir().getPath(), "location.dat", false);
        // 35.7 and 51.4 come back as the Lat and Lon fields of the stored request.
        raf.WriteObject(new ArrayList<Object>(List.of(35.7, 51.4, 1L, 0f, 0f)), false, 0);
        raf.Close();
    }

    @After
    public void tearDown() { server.stop(); }

    static File file(String name) { return new File(TestApp.app().getFilesDir(), name); }

    static void write(String name, String text) throws Exception {
        Files.writeString(file(name).toPath(), text);
    }

    static List<String> cars() throws Exception {
        // A missing file is read as no cars.
        return file("MyCars.dat").exists() ? Files.readAllLines(file("MyCars.dat").toPath()) : List.of();
    }

    requestpido open() throws Exception {
        MainTest.button(m, "درخواست سوخت").performClick();
        TestApp.idle();
        return (requestpido) TestApp.next();
    }

    /** child 0: the add button, then one panel per car */
    static ViewGroup list(requestpido r) {
        return (ViewGroup) r._hsvcars.getPanel().getObject();
    }

    static String request(requestpido r) {
        MainTest.button(r, "درخواست").performClick();
        TestApp.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    static AlertDialog tapDelete(requestpido r, int car) {
        ((ViewGroup) list(r).getChildAt(car)).getChildAt(0).performClick();
        TestApp.idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void requestReachesServerAndScreenCloses() throws Exception {
        write("MyCars.dat", QUOTED + "\n" + CAR2 + "\n"); // quotes in a value stay in it
        requestpido r = open();
        Spinner type = (Spinner) r._spfueltype.getObject();
        assertEquals(3, type.getCount()); // placeholder + the active types 1 and 3
        list(r).getChildAt(1).performClick(); // the first car, not the preselected last one
        ((Spinner) r._spfuelvolume.getObject()).setSelection(2);
        type.setSelection(2);
        request(r);
        TestApp.waitUntil(() -> anywheresoftware.b4a.Msgbox.progressDialog == null); // the reply has come
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The message ends with the request number from the server's reply, 1 for the first
        // request.
        assertEquals("درخواست ۳۰ لیتر سوپر برای خودروی پژو 206 'SD' \"Tip\" ثبت شد (شماره 1)", shadowOf(d).getMessage().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertTrue(r.isFinishing());
        // Every field of the first stored request is compared with the chosen car, volume, type
        // and location.
        var q = server.pidoRequests().get(0);
        String[] keys = {"Mobile", "CarBrand", "CarModel", "CarColor", "Plate", "Volume", "Type", "Lat", "Lon"};
        String[] sent = {"989121234567", "پژو", "206 'SD' \"Tip\"", "سفید", "12;ب;345;67", "۳۰ لیتر", "سوپر", "35.7", "51.4"};
        for (int i = 0; i < keys.length; i++)
            assertEquals(sent[i], q.get(keys[i]));
    }

    @Test
    public void eachRefusalShowsItsToast() throws Exception {
        requestpido r = open();
        assertEquals("ابتدا خوردو خود را انتخاب کنید", request(r));
        write("MyCars.dat", CAR1 + "\n");
        // Reopening the screen reloads the file, so the car is now selected and the next refusal
        // is about the volume.
        r = open();
        assertEquals("لطفا مقدار سوخت درخواستی خود را مشخص کنید", request(r));
        ((Spinner) r._spfuelvolume.getObject()).setSelection(1);
        assertEquals("لطفا نوع سوخت درخواستی خود را مشخص کنید", request(r));
        ((Spinner) r._spfueltype.getObject()).setSelection(1);
        ConnectivityManager cm = TestApp.app().getSystemService(ConnectivityManager.class);
        // The current network info is kept and put back, so the registration check after it runs
        // online.
        android.net.NetworkInfo net = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("ارتباط اینترنت برقرار نمی باشد", request(r));
        shadowOf(cm).setActiveNetworkInfo(net);
        file("activate.dat").delete();
        assertEquals("برای درخواست سوخت باید حتما ثبت نام کنید", request(r));
        // None of the refusals showed a progress dialog or reached the server.
        assertNull(anywheresoftware.b4a.Msgbox.progressDialog);
        assertTrue(server.pidoRequests().isEmpty());
    }

    @Test
    public void addCarThroughAddcarShowsItSelected() throws Exception {
        requestpido r = open();
        list(r).getChildAt(0).performClick();
        TestApp.idle();
        Activity a = TestApp.next();
        ViewGroup form = (ViewGroup) a.getWindow().getDecorView().findViewById(android.R.id.content);
        form = (ViewGroup) form.getChildAt(0); // the layout: title, the seven fields, save
        String[] values = {"پژو", "206", "سفید", "۱۲", "ب", "345", "67"}; // Persian digits are stored as English
        // Every field except the last is filled first. Saving with one field empty shows a toast
        // and writes no file.
        for (int i = 0; i < values.length - 1; i++)
            ((EditText) form.getChildAt(1 + i)).setText(values[i]);
        MainTest.button(a, "ذخیره").performClick();
        TestApp.idle();
        assertEquals("لطفا همه موارد را وارد کنید", ShadowToast.getTextOfLatestToast());
        assertFalse(file("MyCars.dat").exists());
        ((EditText) form.getChildAt(7)).setText(values[6]);
        MainTest.button(a, "ذخیره").performClick();
        TestApp.idle();
        assertTrue(a.isFinishing());
        // The Persian digits typed in the plate were saved as 12, so the saved line equals CAR1.
        assertEquals(List.of(CAR1), cars());
        // After addcar closes, the next screen is requestpido again, listing the new car and
        // selecting it.
        r = (requestpido) TestApp.next();
        assertEquals(2, list(r).getChildCount());
        assertEquals(CAR1, list(r).getChildAt(1).getTag());
        assertEquals(CAR1, requestpido._sselectedcarjson);
    }

    @Test
    public void deleteCarsAfterConfirming() throws Exception {
        write("MyCars.dat", CAR1 + "\n" + CAR2 + "\n");
        requestpido r = open();
        AlertDialog d = tapDelete(r, 1);
        assertEquals("آیا میخواهید خودرو پژو 206 سفید حذف شود؟ ", shadowOf(d).getMessage().toString());
        // The negative button leaves the file unchanged.
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestApp.idle();
        assertEquals(List.of(CAR1, CAR2), cars());
        tapDelete(r, 1).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertEquals(List.of(CAR2), cars());
        // Deleting the first car leaves the add button plus CAR2, and CAR2 becomes the selected
        // car.
        assertEquals(2, list(r).getChildCount());
        assertEquals(CAR2, list(r).getChildAt(1).getTag());
        assertEquals(CAR2, requestpido._sselectedcarjson);
        tapDelete(r, 1).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertEquals(List.of(), cars());
        assertEquals("ابتدا خوردو خود را انتخاب کنید", request(r)); // the deleted car is not requested
    }
}
