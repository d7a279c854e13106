/*
 * Drives the online payment flow against a local BackendServer. Main's pay button opens
 * payviaqrcode for a station code, and that screen's pay button starts the bank page.
 * zarinpalpurchase.payForTest marks the authority as paid, and then the screen either gets the
 * bank's callback intent or is just resumed. setUp points the app at the server through a system
 * property, writes the phone number file that the requests read, and adds three active stations.
 * The tests check toasts, the result dialog and the payment records the server holds for MOBILE.
 */
package com.fentedex.gasstationfinder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.icu.util.Calendar;
import android.icu.util.ULocale;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.Msgbox;
import com.fentedex.backend.BackendServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * This is the stored number 09121234567 written with 98 in place of its leading 0, which is
     * the key the server's payments are read back by.
     */
    static final String MOBILE = "989121234567";
    BackendServer server;
    main m;
    ActivityController<payviaqrcode> pay;

    @Before
    public void setUp() throws Exception {
        TestApp.newProcess();
        server = BackendServer.start(0);
        // Port 0 lets the server pick a free port. The property is set before TestApp.start, so
        // main reads this address.
        System.setProperty("gasstationfinder.server", "http://127.0.0.1:" + server.port());
        m = TestApp.start();
        Files.writeString(new File(TestApp.app().getFilesDir(), "phonenumber.dat").toPath(), "09121234567");
        for (String code : new String[] {"1001", "1002", "1003"}) {
            cpublic._gasstationstructure g = new cpublic._gasstationstructure();
            g.Initialize();
            g.CustomerCode = code;
            g.Name = "جایگاه " + code;
            g.Status = 1;
            cpublic._addgasstation(main.processBA, g);
        }
        shadowOf(TestApp.app()).clearNextStartedActivities();   // main's permission request
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void tapMainPay(String code) {
        ((EditText) main.mostCurrent._edtcustomercode.getObject()).setText(code);
        MainTest.button(m, "پرداخت در جایگاه").performClick();
        TestApp.idle();
    }

    /** Opens the screen main's pay starts, as Android would; waits for the merchant lookup. */
    payviaqrcode open(String code) throws Exception {
        tapMainPay(code);
        // Robolectric only records a started activity, so the recorded intent is taken from the
        // shadow application and the screen is built from it by hand.
        pay = Robolectric.buildActivity(payviaqrcode.class, shadowOf(TestApp.app()).getNextStartedActivity()).setup();
        TestApp.idle();
        // The merchant lookup shows a progress dialog, and waiting for Msgbox.progressDialog to
        // clear means its reply has been handled.
        TestApp.waitUntil(() -> Msgbox.progressDialog == null);
        return pay.get();
    }

    Intent tapPay(String amount) {
        ((EditText) payviaqrcode.mostCurrent._edtamount.getObject()).setText(amount);
        MainTest.button(pay.get(), "پرداخت").performClick();
        TestApp.idle();
        // Returns null when the tap started nothing, which the refusal tests assert on.
        return shadowOf(TestApp.app()).getNextStartedActivity();
    }

    /** Back from the bank page: the screen pauses and resumes. */
    void returnFromBank() {
        // Leaving for the bank and coming back is modelled as a stop and a restart with no new
        // intent, so only the screen's resume path runs.
        pay.pause().stop();
        pay.restart().resume();
        TestApp.idle();
    }

    /** The bank's return to the gateway's callback address, delivered to the open screen. */
    void callbackFromBank(String authority) {
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("baakapp://app?Authority=" + authority + "&Status=OK"));
        // Resolving through the manifest checks that the callback URI lands on payviaqrcode with
        // singleTask. Because of that, the open screen receives it through newIntent instead of a
        // second instance being created.
        ActivityInfo to = TestApp.app().getPackageManager().resolveActivity(back, 0).activityInfo;
        assertEquals(payviaqrcode.class.getName(), to.name);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, to.launchMode);
        pay.pause().stop();
        pay.newIntent(back);
        pay.restart().resume();
        TestApp.idle();
    }

    AlertDialog dialog() throws Exception {   // the one after the progress dialogs
        // ProgressDialog is a subclass of AlertDialog, so the wait continues while a progress
        // dialog is still the latest one. The dialog returned is the result shown after the
        // request.
        TestApp.waitUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String texts(View v) {
        // Each TextView adds its text and a newline before its children, so a contains check can
        // match any label anywhere on the screen.
        StringBuilder sb = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /**
     * Converts digits to the form the screens display. The BA argument is passed as null.
     */
    static String fa(String s) throws Exception { return cpublic._farsidigit(null, s); }

    @Test
    public void paidPaymentIsRecordedAndShownInMyPage() throws Exception {
        tapMainPay("9999");
        assertEquals("جایگاهی با این کد یافت نشد", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(TestApp.app()).getNextStartedActivity());

        // The code is typed in Persian digits and still finds station 1001.
        payviaqrcode p = open("۱۰۰۱");
        assertTrue(texts(p.getWindow().getDecorView()).contains("نام جایگاه : " + fa("جایگاه 1001")));
        Intent bank = tapPay("25000");
        assertEquals(Intent.ACTION_VIEW, bank.getAction());
        zarinpalpurchase.payForTest(payviaqrcode._sauthority, "RF778899");
        callbackFromBank(payviaqrcode._sauthority);

        AlertDialog d = dialog();
        assertEquals(1, server.payments(MOBILE).size());
        Map<String, String> sent = server.payments(MOBILE).get(0);
        assertEquals("1001", sent.get("CustomerCode"));
        assertEquals("25000", sent.get("Amount"));
        assertEquals(payviaqrcode._sauthority, sent.get("Authority"));
        assertEquals("RF778899", sent.get("RefID"));
        Calendar c = Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));
        c.setTimeInMillis(System.currentTimeMillis());
        // Calendar months start at 0, hence the + 1. The expected date is today in the Persian
        // calendar, padded as year-month-day.
        String date = String.format("%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        assertEquals("تاییدیه پرداخت", shadowOf(d).getTitle().toString());
        String msg = shadowOf(d).getMessage().toString();
        String head = fa("جایگاه 1001") + "\nمبلغ " + fa("25,000") + " تومان\nشماره مرجع " + fa("RF778899") + "\n" + fa(date) + " \u060c ";
        assertTrue(msg, msg.matches(Pattern.quote(head) + "[\u06f0-\u06f9]{2}:[\u06f0-\u06f9]{2}.*"));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        // Confirming the result dialog closes the pay screen.
        assertTrue(p.isFinishing());

        MainTest.button(m, "صفحه من").performClick();
        TestApp.idle();
        View page = TestApp.next().getWindow().getDecorView();
        String ref = fa("RF778899");
        // My page fetches its payments from the server, so the test waits until the reference
        // number shows before it checks the amount.
        TestApp.waitUntil(() -> texts(page).contains(ref));
        assertTrue(texts(page).contains(fa("25,000")));
    }

    @Test
    public void unpaidPaymentSendsNothing() throws Exception {
        open("1001");
        tapPay("5000");
        returnFromBank();
        assertEquals("پرداخت انجام نشد!", ShadowToast.getTextOfLatestToast());
        // a later resume does not verify it again, even once paid
        zarinpalpurchase.payForTest(payviaqrcode._sauthority, "RF1");
        returnFromBank();
        assertNull(Msgbox.progressDialog);   // no request on its way
        assertTrue(server.payments(MOBILE).isEmpty());
    }

    @Test
    public void amountUnder100IsRefused() throws Exception {
        open("1001");
        assertNull(tapPay("99"));
        assertEquals("مبلغ وارد شده معتبر نمی باشد", ShadowToast.getTextOfLatestToast());
        assertEquals(Intent.ACTION_VIEW, tapPay("100").getAction());
    }

    @Test
    public void stationWithoutGateway() throws Exception {
        open("1002");   // no gateway on the server: its message, and each tap asks again
        assertEquals("برای جایگاه 1002 درگاه پرداختی ثبت نشده است", ShadowToast.getTextOfLatestToast());
        // Resetting makes the wait below see only the toast raised by the tap, not the one raised
        // when the screen opened.
        ShadowToast.reset();
        assertNull(tapPay("5000"));
        TestApp.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("برای جایگاه 1002 درگاه پرداختی ثبت نشده است", ShadowToast.getTextOfLatestToast());

        open("1003");   // a gateway that is switched off
        assertNull(tapPay("5000"));
        assertEquals("این جایگاه از قابلیت پرداخت آنلاین پشتیبانی نمی کند", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverRefusalShowsItsMessage() throws Exception {
        payviaqrcode p = open("1001");
        tapPay("5000");
        zarinpalpurchase.payForTest(payviaqrcode._sauthority, "RF'12");   // a record the server cannot read
        returnFromBank();
        AlertDialog d = dialog();
        assertEquals("خطا در پرداخت", shadowOf(d).getTitle().toString());
        assertEquals("اطلاعات پرداخت قابل خواندن نیست", shadowOf(d).getMessage().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        // Unlike the paid case, dismissing the error dialog leaves the screen open.
        assertFalse(p.isFinishing());
        assertTrue(server.payments(MOBILE).isEmpty());
    }
}
