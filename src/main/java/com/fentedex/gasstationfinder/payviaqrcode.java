/*
 * Runs a single-screen payment flow: the user types an amount for a gas station and pays it
 * through a bank gateway, on top of the BA runtime, which turns lifecycle callbacks into named
 * events that land on the static underscore methods. On create, the screen is built and
 * GetMerchantID asks the server for the station's gateway, filling _merchantid and _blchecked.
 * btPay checks the amount and calls _paybyzarinpal, which starts a request through _zp;
 * _zp_resultpaymentrequest opens the returned intent. Each resume asks _zp to verify the starting
 * intent, and _zp_resultverificationpayment, only while _ispardakht is set, runs PurchaseSuccess
 * to record the payment and show a receipt dialog. Static fields carry this state between the
 * steps and across activity instances.
 */
package com.fentedex.gasstationfinder;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import b4a.example.dateutils;

import com.b4a.manamsoftware.PersianDate.ManamPersianDate;

import de.donmanfred.NumericEditTextWrapper;
import de.donmanfred.SweetAlertDialogWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Lifecycle overrides forward to processBA and its hooks, and the static event subs below reach
 * the views through mostCurrent.
 */
public class payviaqrcode extends Activity implements B4AActivity {
    /**
     * Instance in front, set in onCreate and onResume and cleared in onPause; every static event
     * sub reads views through it, so it must be non-null when they run.
     */
    public static payviaqrcode mostCurrent;
    /**
     * False until WaitForLayout sees a measured layout; it keeps afterFirstLayout from running
     * twice for one creation.
     */
    static boolean afterFirstLayout;
    /**
     * True only for the first activity_create in the process; passed as the first-time flag, then
     * cleared.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    BALayout layout;
    /**
     * Process-wide dispatcher, created on the first onCreate and kept afterwards; events, hooks
     * and both resumable subs go through it.
     */
    public static BA processBA;
    /**
     * Per-instance BA, null until afterFirstLayout builds it, which onResume uses to tell a first
     * resume from a later one.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem; null means no items, and onCreateOptionsMenu then returns false.
     */
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
    /**
     * False, so onCreate always requests a window without a title.
     */
    public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing, so the next onCreate can finish
     * it and only one instance stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Set once the server's gateway data has been decoded; btPay uses it to tell "station has no
     * gateway" apart from "not asked yet".
     */
    public static boolean _blchecked = false;
    /**
     * Set after a payment request starts; verification results are handled only while it is true,
     * and the handler clears it, so a later resume cannot record the same payment twice.
     */
    public static boolean _ispardakht = false;
    /**
     * Cached subExists answers; null means not looked up yet, so the lookup runs at most once per
     * instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    /**
     * Station being paid; activity_create shows its Name, and both server calls send its
     * CustomerCode. _process_globals replaces it with a fresh structure.
     */
    public static cpublic._gasstationstructure _ogasstation = null;
    /**
     * Sent base64-encoded as the ExtraData field of the payment record in PurchaseSuccess.
     */
    public static String _sjsonextradata = "";
    /**
     * Amount as an integer string; btPay writes it, _paybyzarinpal and PurchaseSuccess parse it,
     * and _globals resets it to "0".
     */
    public static String _samount = "";
    /**
     * Empty until GetMerchantID gets Status 1; a non-empty value is what lets btPay start a
     * payment.
     */
    public static String _merchantid = "";
    /**
     * Filled from the Gateway field of the decoded server reply.
     */
    public static String _sgateway = "";
    /**
     * Authority returned by an accepted payment request, later written into the payment record.
     */
    public static String _sauthority = "";

    public Common __c = null;
    /**
     * Root panel covering the screen; _pnltitle is the coloured bar across its top tenth.
     */
    public PanelWrapper _pnltotal = null;
    public PanelWrapper _pnltitle = null;
    public StringUtils _su = null;
    /**
     * Amount input; activity_create limits it to 7 characters.
     */
    public NumericEditTextWrapper _edtamount = null;
    public LabelWrapper _lblnumericedittextinner = null;
    public IME _oime = null;
    public SweetAlertDialogWrapper _sweetalertdialog = null;
    /**
     * Payment helper created in _globals and initialized lazily with event prefix "ZP" in
     * _activity_resume.
     */
    public zarinpalpurchase _zp = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public notificationlauncher _notificationlauncher = null;
    public starter _starter = null;
    public locationservice _locationservice = null;
    public cpublic _cpublic = null;
    public updateservice _updateservice = null;
    public smsservice _smsservice = null;
    public firebasemessaging _firebasemessaging = null;
    public news _news = null;
    public activation _activation = null;
    public requestpido _requestpido = null;
    public qrcodereader _qrcodereader = null;
    public profile _profile = null;
    public about _about = null;
    public help _help = null;
    public payment _payment = null;
    public addcar _addcar = null;
    public tracker _tracker = null;
    public gpsstatusservice _gpsstatusservice = null;
    public pushserviceimagedownloader _pushserviceimagedownloader = null;
    public search _search = null;
    public tipsoftheday _tipsoftheday = null;
    public httputils2service _httputils2service = null;

    /**
     * Replaces the station with an empty structure and clears the extra data; the other static
     * fields are reset per instance in _globals instead.
     */
    public static String _process_globals() throws Exception {
        _ogasstation = new cpublic._gasstationstructure();
        _sjsonextradata = "";
        return "";
    }

    /**
     * Finds the main class by the package name through reflection and calls its static
     * initializeProcessGlobals; any failure, a missing class included, is rethrown as a
     * RuntimeException, which stops creation.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Class passed as the event target wherever this module must be named, such as httpjob, _zp
     * initialization and CallSubDelayed.
     */
    public static Class<?> getObject() {
        return payviaqrcode.class;
    }

    /**
     * Creation is split in two: this sets up processBA and an empty layout, and the real screen is
     * built in afterFirstLayout once the layout has a size.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // First creation in the process: builds processBA, loads the event subs of this class by
        // reflection, and records the screen density for scaling.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.fentedex.gasstationfinder", "com.fentedex.gasstationfinder.payviaqrcode");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (payviaqrcode).");
                p.finish();
            }
        }
        // Stays marked paused until afterFirstLayout clears it after activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        if (!includeTitle) {
            this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        // Cleared until afterFirstLayout stores a weak reference to the new activityBA.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // Reset so the WaitForLayout run for this creation goes ahead.
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When the starter helper returns true the layout wait is posted now with a 5 ms delay; wl
        // is handed to the helper as well.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

    /**
     * Polls every 5 ms until the layout is measured, then calls afterFirstLayout once; it stops if
     * creation already finished or no instance is current.
     */
    static class WaitForLayout implements Runnable {
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;

            // Width 0 means the layout is not measured yet, so the runnable reposts itself and
            // tries again.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Copies the measured height and width into the layout params before the screen is
            // built.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Builds activityBA and the activity wrapper, then runs globals, activity_create and the first
     * activity_resume in that order; activity_create initializes views that _globals creates, so
     * reversing the calls would make it dereference null fields.
     */
    private void afterFirstLayout() {
        // An instance replaced before its layout was measured does nothing.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "com.fentedex.gasstationfinder", "com.fentedex.gasstationfinder.payviaqrcode");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this creation adds.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, extra SHELL and CREATE events are raised and the wrapper reinitialized
        // before the normal path runs.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.fentedex.gasstationfinder.payviaqrcode", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (payviaqrcode) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // Cleared after the first create, so later instances get false as their first-time flag.
        isFirst = false;
        // If activity_create paused or replaced this instance, mostCurrent no longer points here
        // and the resume event is skipped.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (payviaqrcode) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later, invalidateOptionsMenu is called by reflection so menu items added
        // during activity_create appear.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Items are collected before the menu exists; the list is created on the first add.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    /**
     * Enables the action bar home button only if an activity_actionbarhomeclick sub exists; a hook
     * that returns true takes over the menu entirely.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
            return false;
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        // Value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, set only for items flagged
                        // addToBar.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Each click raises "<eventname>_click", lowercased with BA.cul, with the item title
            // as sender.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button raises activity_actionbarhomeclick and consumes the selection; other
        // items fall through to the default handling.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The focus event is raised only when a matching sub exists.
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    /**
     * Raises the click event from the UI thread path, with the item title as the sender.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;
        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }
        public boolean onMenuItemClick(MenuItem item) {
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Hooks see the key first; then activity_keypress, if present, decides. On API 18 and later
     * Back is consumed at once and handled in a posted runnable, while other keys are handled
     * synchronously; without the sub, default handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            if (keyCode == KeyEvent.KEYCODE_BACK &&
                    Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed p = new HandleKeyDelayed();
                p.kc = keyCode;
                BA.handler.post(p);
                return true;
            }
            if (new HandleKeyDelayed().runDirectly(keyCode))
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs activity_keypress for one key code, either posted later for Back or called directly.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A null or true result consumes the key. A false result for Back finishes the
            // activity explicitly, because a posted Back was already consumed; any other false
            // result returns false so the default handling runs.
            if (res == null || res == true)
                return true;
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same pattern as onKeyDown, but only for activity_keyup and with no deferred path.
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            // A null or true result consumes the key release.
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so the starting intent read by _activity_resume for payment
        // verification is the newest one.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    /**
     * Skips instances that were never built or were already replaced. Otherwise it raises
     * activity_pause with isFinishing as the user-closed flag, marks processBA paused and clears
     * mostCurrent; a pause without finishing stores this instance in previousOne.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
        // Open message boxes are dismissed before the pause event runs.
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (payviaqrcode) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroyed instance no longer needs finishing by the next onCreate.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Static subs target this instance again from here on.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * Holds the instance weakly and raises activity_resume only if that same instance is still
     * current when the post runs, so a quick pause or replacement cancels it.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
        public void run() {
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (payviaqrcode) Resume **");

            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to processBA for activities it started; hooks then get the request and result
        // codes, without the intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    /**
     * Raises "globals", which runs _globals to create the view wrappers and reset per-instance
     * state.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    /**
     * Raises one activity_permissionresult per permission; a grant result of 0 is
     * PackageManager.PERMISSION_GRANTED, so two permissions with one denied give the events
     * (first, true) and (second, false).
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    /**
     * Builds the whole screen in code: a title bar over the top 10% of the height, the
     * station-name row at 10–20%, the amount row at 20–30% and the pay button at 32–38%, then
     * starts the gateway lookup.
     */
    public static String _activity_create(boolean _firsttime) throws Exception {
        cpublic._inittypefaces(mostCurrent.activityBA);
        // Light grey background behind the panels.
        mostCurrent._activity.setColor(Colors.RGB(245, 245, 245));
        // Empty event name, so the panel raises no events.
        mostCurrent._pnltotal.Initialize(mostCurrent.activityBA, "");

        mostCurrent._pnltitle = new PanelWrapper();
        mostCurrent._pnltitle.Initialize(mostCurrent.activityBA, "");
        // Raised 3 dip so the title bar casts a shadow over the content.
        mostCurrent._pnltitle.setElevation(Common.DipToCurrent(3));
        mostCurrent._pnltitle.setColor(main._intmaincolor);

        LabelWrapper _lbltitle = new LabelWrapper();
        _lbltitle.Initialize(mostCurrent.activityBA, "lblTitle");
        _lbltitle.setTextColor(Colors.White);
        // Text size follows screen height: 8% of the height times 300 over 1000 dip. On a 1280 px
        // tall screen at density 2, 102.4 × 300 / 2000 gives about 15.4.
        _lbltitle.setTextSize((float) ((double) (Common.PerYToCurrent(8.0F, mostCurrent.activityBA) * 300)
                / Common.DipToCurrent(1000)));
        _lbltitle.setText(BA.ObjectToCharSequence("\u067e\u0631\u062f\u0627\u062e\u062a \u0647\u0632\u06cc\u0646\u0647 \u0633\u0648\u062e\u062a"));
        // Right gravity aligns the right-to-left text to the right edge.
        _lbltitle.setGravity(Bit.Or(Gravity.RIGHT, Gravity.CENTER_VERTICAL));
        _lbltitle.setTypeface(main._ttypeface1.getObject());
        mostCurrent._pnltitle.AddView(_lbltitle.getObject(), Common.PerXToCurrent(5.0F, mostCurrent.activityBA), 0,
                Common.PerXToCurrent(90.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(10.0F, mostCurrent.activityBA));
        // The title bar spans the full width and the top 10% of the height.
        mostCurrent._pnltotal.AddView(mostCurrent._pnltitle.getObject(),
                Common.PerXToCurrent(0.0F, mostCurrent.activityBA), 0,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(10.0F, mostCurrent.activityBA));

        mostCurrent._activity.AddView(mostCurrent._pnltotal.getObject(), 0, 0,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(100.0F, mostCurrent.activityBA));

        // Station-name row; the name is passed through _farsidigit before display.
        LabelWrapper _lblname = new LabelWrapper();
        _lblname.Initialize(mostCurrent.activityBA, "");
        _lblname.setTextColor(Colors.RGB(97, 97, 97));
        _lblname.setTextSize((float) ((double) (Common.PerYToCurrent(8.0F, mostCurrent.activityBA) * 280)
                / Common.DipToCurrent(1000)));
        _lblname.setGravity(Bit.Or(Gravity.RIGHT, Gravity.CENTER_VERTICAL));
        _lblname.setTypeface(main._ttypeface1.getObject());
        _lblname.setText(BA.ObjectToCharSequence("\u0646\u0627\u0645 \u062c\u0627\u06cc\u06af\u0627\u0647 : "
                + cpublic._farsidigit(mostCurrent.activityBA, _ogasstation.Name)));

        // Left-hand caption of the amount row, placed at 80–95% of the width.
        LabelWrapper _lblamount = new LabelWrapper();
        _lblamount.Initialize(mostCurrent.activityBA, "");
        _lblamount.setTextColor(Colors.RGB(97, 97, 97));
        _lblamount.setTextSize((float) ((double) (Common.PerYToCurrent(8.0F, mostCurrent.activityBA) * 280)
                / Common.DipToCurrent(1000)));
        _lblamount.setGravity(Bit.Or(Gravity.RIGHT, Gravity.CENTER_VERTICAL));
        _lblamount.setTypeface(main._ttypeface1.getObject());
        _lblamount.setText(BA.ObjectToCharSequence("\u0645\u0628\u0644\u063a : "));

        // Right-hand caption of the amount row, placed at 5–20% of the width, after the input.
        LabelWrapper _lbltoman = new LabelWrapper();
        _lbltoman.Initialize(mostCurrent.activityBA, "");
        _lbltoman.setTextColor(Colors.RGB(97, 97, 97));
        _lbltoman.setTextSize((float) ((double) (Common.PerYToCurrent(8.0F, mostCurrent.activityBA) * 280)
                / Common.DipToCurrent(1000)));
        _lbltoman.setGravity(Bit.Or(Gravity.RIGHT, Gravity.CENTER_VERTICAL));
        _lbltoman.setTypeface(main._ttypeface1.getObject());
        _lbltoman.setText(BA.ObjectToCharSequence(" \u062a\u0648\u0645\u0627\u0646 "));

        // Must run before SetLengthFilter below uses the IME helper.
        mostCurrent._oime.Initialize("");

        ColorDrawable _cd = new ColorDrawable();
        // White fill with 2 dip rounded corners and a 1 px border in the app's main colour, used
        // as the input background.
        _cd.Initialize2(Colors.White, Common.DipToCurrent(2), 1, main._intmaincolor);

        mostCurrent._lblnumericedittextinner.Initialize(mostCurrent.activityBA, "NumericEdit");
        mostCurrent._lblnumericedittextinner.setTextColor(Colors.Black);
        mostCurrent._lblnumericedittextinner.setTextSize((float) ((double) (Common.PerYToCurrent(8.0F,
                mostCurrent.activityBA) * 250) / Common.DipToCurrent(1000)));
        mostCurrent._lblnumericedittextinner.setGravity(Bit.Or(Gravity.CENTER_HORIZONTAL, Gravity.CENTER_VERTICAL));
        mostCurrent._lblnumericedittextinner.setTypeface(main._ttypeface1.getObject());
        mostCurrent._lblnumericedittextinner.setSingleLine(true);
        mostCurrent._edtamount.Initialize(processBA, "edtAmount");
        // At most 7 characters, so the largest amount that can be typed is 9999999.
        mostCurrent._oime.SetLengthFilter(mostCurrent._edtamount.getObject(), 7);
        mostCurrent._edtamount.setBackground(_cd.getObject());

        ButtonWrapper _btpay = new ButtonWrapper();
        ColorDrawable _cdpay = new ColorDrawable();
        // Solid main-colour fill with no border for the pay button.
        _cdpay.Initialize2(main._intmaincolor, Common.DipToCurrent(2), 0, 0);
        _btpay.Initialize(mostCurrent.activityBA, "btPay");
        _btpay.setTextColor(Colors.White);
        _btpay.setBackground(_cdpay.getObject());
        _btpay.setTextSize((float) ((double) (Common.PerYToCurrent(6.0F, mostCurrent.activityBA) * 300)
                / Common.DipToCurrent(1000)));
        _btpay.setText(BA.ObjectToCharSequence("\u067e\u0631\u062f\u0627\u062e\u062a"));
        _btpay.setGravity(Bit.Or(Gravity.CENTER_HORIZONTAL, Gravity.CENTER_VERTICAL));
        _btpay.setTypeface(main._ttypeface1.getObject());

        mostCurrent._pnltotal.AddView(_lblname.getObject(), Common.PerXToCurrent(5.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(10.0F, mostCurrent.activityBA),
                Common.PerXToCurrent(90.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(10.0F, mostCurrent.activityBA));
        mostCurrent._pnltotal.AddView(_lbltoman.getObject(), Common.PerXToCurrent(5.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(20.0F, mostCurrent.activityBA),
                Common.PerXToCurrent(15.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(10.0F, mostCurrent.activityBA));
        // The input occupies 22–84% of the width and 21–29% of the height, between the two
        // captions.
        mostCurrent._pnltotal.AddView(mostCurrent._edtamount.getObject(),
                Common.PerXToCurrent(22.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(21.0F, mostCurrent.activityBA),
                Common.PerXToCurrent(62.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(8.0F, mostCurrent.activityBA));
        mostCurrent._pnltotal.AddView(_lblamount.getObject(), Common.PerXToCurrent(80.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(20.0F, mostCurrent.activityBA),
                Common.PerXToCurrent(15.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(10.0F, mostCurrent.activityBA));
        // Pay button centred horizontally, 30% of the width wide.
        mostCurrent._pnltotal.AddView(_btpay.getObject(), Common.PerXToCurrent(35.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(32.0F, mostCurrent.activityBA),
                Common.PerXToCurrent(30.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(6.0F, mostCurrent.activityBA));

        // The lookup runs asynchronously; btPay retries it if it has not produced an answer by the
        // time the user pays.
        _getmerchantid(_ogasstation.CustomerCode);
        return "";
    }

    /**
     * Nothing is saved on pause; state lives in static fields.
     */
    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    /**
     * Runs on every resume, including the first one after create, where _ispardakht is false so
     * any verification result is ignored.
     */
    public static String _activity_resume() throws Exception {
        // _zp is created in _globals but needs the ZP event prefix and this module as target
        // before use, and is initialized only once per instance.
        if (Common.Not(mostCurrent._zp.IsInitialized())) {
            mostCurrent._zp._initialize(processBA, "ZP", getObject());
        }
        // Returning from the bank gateway: verify the payment from the starting intent.
        mostCurrent._zp._verificationpayment(mostCurrent._activity.GetStartingIntent());
        return "";
    }

    /**
     * Reads the typed amount, truncates it to a whole number and picks one of three paths: pay,
     * report no online payment, or look up the gateway again.
     */
    public static String _btpay_click() throws Exception {
        // The numeric value is turned into text and checked with IsNumber; text that fails the
        // check becomes 0 and gets the invalid-amount toast.
        String _amounttext = BA.NumberToString(mostCurrent._edtamount.getNumericValue()).trim();
        int _ramount;
        if (Common.IsNumber(_amounttext)) {
            // Truncates toward zero, so 12345.6 becomes 12345.
            _ramount = (int) Double.parseDouble(_amounttext);
        } else {
            _ramount = 0;
        }
        // Amounts up to 99 are rejected; 100 is the smallest amount accepted.
        if (_ramount > 99) {
            if (!_merchantid.equalsIgnoreCase("")) {
                _samount = BA.NumberToString(_ramount);
                _paybyzarinpal();
            } else if (_blchecked) {
                Common.ToastMessageShow(BA.ObjectToCharSequence("\u0627\u06cc\u0646 \u062c\u0627\u06cc\u06af\u0627\u0647 \u0627\u0632 \u0642\u0627\u0628\u0644\u06cc\u062a \u067e\u0631\u062f\u0627\u062e\u062a \u0622\u0646\u0644\u0627\u06cc\u0646 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u0646\u0645\u06cc \u06a9\u0646\u062f"),
                        false);
            } else {
                // No answer yet, for example after being offline; the lookup is retried and the
                // user must press pay again once it succeeds.
                _getmerchantid(_ogasstation.CustomerCode);
            }
        } else {
            Common.ToastMessageShow(BA.ObjectToCharSequence("\u0645\u0628\u0644\u063a \u0648\u0627\u0631\u062f \u0634\u062f\u0647 \u0645\u0639\u062a\u0628\u0631 \u0646\u0645\u06cc \u0628\u0627\u0634\u062f"),
                    false);
        }
        return "";
    }

    /**
     * Starts the resumable sub with a null parent; it runs synchronously until its first WaitFor,
     * then continues when the job finishes.
     */
    public static void _getmerchantid(String _customercode) throws Exception {
        ResumableSub_GetMerchantID rsub = new ResumableSub_GetMerchantID(null, _customercode);
        rsub.resume(processBA, null);
    }

    /**
     * State machine for the gateway lookup: check internet (23 if offline), send the request and
     * wait (3, then 25), parse the reply (6), and for a positive Code decode Message and take the
     * merchant fields when Status is 1. A non-positive Code shows Message as a toast. Every online
     * path ends at 21, which hides the progress dialog and opens the keyboard.
     */
    public static class ResumableSub_GetMerchantID extends BA.ResumableSub {
        public ResumableSub_GetMerchantID(payviaqrcode parent, String _customercode) {
            this.parent = parent;
            this._customercode = _customercode;
        }
        payviaqrcode parent;
        String _customercode;
        httpjob _j = null;
        JSONParser _parser = null;
        Map _root = null;
        String _message = "";
        String _extradata = "";
        int _code = 0;
        String _sdata = "";
        int _status = 0;
        int _id = 0;
        String _mobile = "";
        String _lastupdate = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            // Loops through states until -1, or returns early while waiting for the HTTP job.
            while (true) {
                try {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        break;

                    case 1:
                        // The default target is set before the branch, and each branch overrides
                        // it.
                        this.state = 24;
                        if (cpublic._checkforinternet(mostCurrent.activityBA)) {
                            this.state = 3;
                        } else {
                            this.state = 23;
                        }
                        break;

                    case 3:
                        this.state = 4;
                        // The progress dialog cannot be cancelled by the user, so it stays until
                        // state 21 hides it.
                        Common.ProgressDialogShow2(mostCurrent.activityBA,
                                BA.ObjectToCharSequence("\u0644\u0637\u0641\u0627 \u0686\u0646\u062f \u0644\u062d\u0638\u0647 \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f..."),
                                false);
                        _j = new httpjob();
                        _j._initialize(processBA, "", getObject());
                        _j._download(main._sserverurl + "/webservice.asmx/GetPaymentGateway");
                        // Headers are set on the request that _download prepared, before the sub
                        // waits for the job.
                        _j._getrequest().SetHeader("Mobile", cpublic._getphonenumber(mostCurrent.activityBA));
                        _j._getrequest().SetHeader("DeviceID", cpublic._getdeviceid(mostCurrent.activityBA));
                        _j._getrequest().SetHeader("VersionCode", cpublic._getversioncode(mostCurrent.activityBA));
                        _j._getrequest().SetHeader("VersionName", cpublic._getversionname(mostCurrent.activityBA));
                        _j._getrequest().SetHeader("CustomerCode", _customercode);
                        _j._getrequest().SetHeader("User-Agent",
                                "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:27.0) Gecko/20100101 Firefox/27.0");
                        _j._getrequest().SetContentEncoding("UTF8");
                        // Registers for the "jobdone" event with _j as sender; resume runs again
                        // with the finished job in result[0], from state 25.
                        Common.WaitFor("jobdone", processBA, this, _j);
                        this.state = 25;
                        return;

                    case 25:
                        this.state = 4;
                        _j = (httpjob) result[0];
                        break;

                    case 4:
                        this.state = 21;
                        // A failed job skips parsing and goes straight to the common exit at 21.
                        if (_j._success) {
                            this.state = 6;
                        }
                        break;

                    case 6:
                        this.state = 7;
                        // A reply that can't be read ends at state 21, as a failed job does.
                        this.catchState = 21;
                        _parser = new JSONParser();
                        _parser.Initialize(_j._getstring());
                        _root = new Map();
                        _root = _parser.NextObject();
                        _message = BA.ObjectToString(_root.Get("Message"));
                        _extradata = BA.ObjectToString(_root.Get("ExtraData"));
                        // Code is read as a number and truncated to int.
                        _code = (int) BA.ObjectToNumber(_root.Get("Code"));
                        break;

                    case 7:
                        this.state = 20;
                        // Positive Code means the server answered; zero or negative sends Message
                        // to a toast as the error text.
                        if (_code > 0) {
                            this.state = 9;
                        } else {
                            this.state = 19;
                        }
                        break;

                    case 9:
                        this.state = 10;
                        break;

                    case 10:
                        this.state = 17;
                        // An empty Message leaves the merchant empty and _blchecked unchanged, so
                        // btPay will retry the lookup.
                        if (!_message.equalsIgnoreCase("")) {
                            this.state = 12;
                        }
                        break;

                    case 12:
                        // The gateway details arrive as base64-encoded JSON in "Message".
                        this.state = 13;
                        _sdata = cpublic._frombase64(mostCurrent.activityBA, _message);
                        _parser = new JSONParser();
                        _parser.Initialize(_sdata);
                        _root = new Map();
                        _root = _parser.NextObject();
                        _status = (int) BA.ObjectToNumber(_root.Get("Status"));
                        // Set once the data decodes, even if Status is not 1; btPay then shows the
                        // not-supported toast instead of fetching again.
                        _blchecked = true;
                        break;

                    case 13:
                        this.state = 16;
                        // Only Status 1 fills the merchant fields; any other status leaves
                        // _merchantid empty.
                        if (_status == 1) {
                            this.state = 15;
                        }
                        break;

                    case 15:
                        this.state = 16;
                        _id = (int) BA.ObjectToNumber(_root.Get("ID"));
                        _merchantid = BA.ObjectToString(_root.Get("MerchantID"));
                        _sgateway = BA.ObjectToString(_root.Get("Gateway"));
                        _mobile = BA.ObjectToString(_root.Get("Mobile"));
                        _lastupdate = BA.ObjectToString(_root.Get("LastUpdate"));
                        break;

                    case 16:
                        this.state = 17;
                        break;

                    case 17:
                        this.state = 20;
                        break;

                    case 19:
                        this.state = 20;
                        Common.ToastMessageShow(BA.ObjectToCharSequence(_message), false);
                        break;

                    case 20:
                        this.state = 21;
                        break;

                    // Common exit: resets catchState so later exceptions propagate, hides the
                    // progress dialog and schedules OpenKeyboard. CallSubDelayed runs it after the
                    // current event finishes.
                    case 21:
                        this.state = 24;
                        this.catchState = 0;
                        Common.ProgressDialogHide();
                        Common.CallSubDelayed(processBA, getObject(), "OpenKeyboard");
                        break;

                    // Offline path: no dialog was shown, so only a toast is raised and the
                    // keyboard is not opened.
                    case 23:
                        this.state = 24;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("\u0627\u0631\u062a\u0628\u0627\u0637 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0628\u0631\u0642\u0631\u0627\u0631 \u0646\u0645\u06cc \u0628\u0627\u0634\u062f"),
                                false);
                        break;

                    case 24:
                        this.state = -1;
                        break;

                    default:
                        break;
                }
                } catch (Exception e) {
                    if (catchState == 0)
                        throw e;
                    state = catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Empty body; finished jobs reach the resumable subs waiting on "jobdone" through
     * Common.WaitFor.
     */
    public static void _jobdone(httpjob _j) throws Exception {
    }

    /**
     * Runs for every new instance before activity_create: creates fresh view wrappers and the
     * payment helper and clears merchant, gateway, authority, _blchecked and _ispardakht.
     */
    public static String _globals() throws Exception {
        mostCurrent._pnltotal = new PanelWrapper();
        mostCurrent._pnltitle = new PanelWrapper();
        mostCurrent._su = new StringUtils();
        mostCurrent._edtamount = new NumericEditTextWrapper();
        mostCurrent._lblnumericedittextinner = new LabelWrapper();
        mostCurrent._oime = new IME();
        _samount = BA.NumberToString(0);
        _merchantid = "";
        _sgateway = "";
        _sauthority = "";
        mostCurrent._sweetalertdialog = new SweetAlertDialogWrapper();
        _blchecked = false;
        mostCurrent._zp = new zarinpalpurchase();
        _ispardakht = false;
        return "";
    }

    /**
     * Shows the value divided by 100, with up to two decimals, in local digits; 12345 becomes
     * 123.45.
     */
    public static String _numericedit_onchanged(double _value) throws Exception {
        mostCurrent._lblnumericedittextinner.setText(BA.ObjectToCharSequence(cpublic._farsidigit(mostCurrent.activityBA,
                Common.NumberFormat(_value / 100.0, 0, 2))));
        return "";
    }

    /**
     * Scheduled by GetMerchantID; the input gets focus before the keyboard is shown for it.
     */
    public static String _openkeyboard() throws Exception {
        mostCurrent._edtamount.RequestFocus();
        mostCurrent._oime.ShowKeyboard(mostCurrent._edtamount.getObject());
        return "";
    }

    /**
     * Builds a payment request from the static fields and starts it through _zp, then sets
     * _ispardakht and shows a progress dialog. Exceptions are only logged, so if _startpayment
     * throws, _ispardakht stays false and no verification is acted on.
     */
    public static String _paybyzarinpal() throws Exception {
        String _phone = cpublic._getphonenumber(mostCurrent.activityBA);
        // Convert an international number (98...) to the local form (0...).
        String _mobile = _phone.startsWith("98") ? "0" + _phone.substring(2) : _phone;
        try {
            zarinpalpurchase._zpaymentrequest _rpr = new zarinpalpurchase._zpaymentrequest();
            _rpr.Initialize();
            // _samount always holds an integer string written by btPay, so the parse does not
            // lose a fraction.
            _rpr.Amount = (long) Double.parseDouble(_samount);
            // Non-empty here, because btPay calls this only when _merchantid is set.
            _rpr.MerchantID = _merchantid;
            _rpr.Description = "\u067e\u0631\u062f\u0627\u062e\u062a \u0647\u0632\u06cc\u0646\u0647 \u0633\u0648\u062e\u062a \u062f\u0631 "
                    + _ogasstation.Name;
            _rpr.Mobile = _mobile;
            // Callback URL that the gateway returns to after payment.
            _rpr.CallbackURL = "baakapp://app";
            mostCurrent._zp._startpayment(_rpr);
            // Set only after _startpayment returns without throwing.
            _ispardakht = true;
            Common.ProgressDialogShow(mostCurrent.activityBA,
                    BA.ObjectToCharSequence("\u062f\u0631 \u062d\u0627\u0644 \u0627\u0646\u062a\u0642\u0627\u0644 \u0628\u0647 \u062f\u0631\u06af\u0627\u0647 \u0628\u0627\u0646\u06a9..."));
        } catch (Exception e) {
            processBA.setLastException(e);
            // Logs the exception message under a fixed tag.
            Common.LogImpl("718612248", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    /**
     * The error dialog only closes; the user stays on the screen and can try again.
     */
    public static String _purchasefail_oncancel() throws Exception {
        try {
            mostCurrent._sweetalertdialog.dismissWithAnimation();
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("719136516", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    public static String _purchasefail_onconfirm() throws Exception {
        try {
            mostCurrent._sweetalertdialog.dismissWithAnimation();
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("719070980", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    /**
     * Nothing happens on dismissal.
     */
    public static String _purchasefail_ondismiss() throws Exception {
        return "";
    }

    /**
     * After a confirmed payment the dialog closes and the activity finishes; a failure to dismiss
     * is logged and the finish still runs.
     */
    public static String _purchaseok_oncancel() throws Exception {
        try {
            mostCurrent._sweetalertdialog.dismissWithAnimation();
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("718939908", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        mostCurrent._activity.Finish();
        return "";
    }

    /**
     * Same as cancel: dismiss, log any failure, then finish.
     */
    public static String _purchaseok_onconfirm() throws Exception {
        try {
            mostCurrent._sweetalertdialog.dismissWithAnimation();
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("718874372", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        mostCurrent._activity.Finish();
        return "";
    }

    public static String _purchaseok_ondismiss() throws Exception {
        return "";
    }

    /**
     * Starts the payment-recording sub with the reference id from verification; it runs until its
     * HTTP wait.
     */
    public static void _purchasesuccess(String _refid) throws Exception {
        ResumableSub_PurchaseSuccess rsub = new ResumableSub_PurchaseSuccess(null, _refid);
        rsub.resume(processBA, null);
    }

    /**
     * State machine that records a verified payment: check internet (30 if offline), send the
     * record and wait (6, then 35), and on Code 1 build the receipt text and show a success
     * dialog. Any other code shows the server's message in an error dialog. An outer catch at 33
     * logs failures; two inner catches keep the receipt going when date or amount formatting
     * fails.
     */
    public static class ResumableSub_PurchaseSuccess extends BA.ResumableSub {
        public ResumableSub_PurchaseSuccess(payviaqrcode parent, String _refid) {
            this.parent = parent;
            this._refid = _refid;
        }
        payviaqrcode parent;
        String _refid;
        String _sdata = "";
        httpjob _j = null;
        JSONParser _parser = null;
        Map _root = null;
        String _message = "";
        int _code = 0;
        String _sdate = "";
        String _stime = "";
        ManamPersianDate _mpd = null;
        String _scontent = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;

                        case 0:
                            this.state = 1;
                            break;

                        case 1:
                            this.state = 34;
                            // catchState 33 covers every step up to 34, so any uncaught failure is
                            // logged instead of thrown.
                            this.catchState = 33;
                            this.state = 3;
                            break;

                        case 3:
                            this.state = 4;
                            this.catchState = 33;
                            break;

                        case 4:
                            this.state = 31;
                            if (cpublic._checkforinternet(mostCurrent.activityBA)) {
                                this.state = 6;
                            } else {
                                this.state = 30;
                            }
                            break;

                        case 6:
                            this.state = 7;
                            Common.ProgressDialogShow2(mostCurrent.activityBA,
                                    BA.ObjectToCharSequence("\u0644\u0637\u0641\u0627 \u0686\u0646\u062f \u0644\u062d\u0638\u0647 \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f..."),
                                    false);
                            _sdata = "";
                            // Hand-built JSON with single quotes; the amount goes in unquoted, so
                            // _samount "15000" gives 'Amount':15000, and the extra data is
                            // base64-encoded into its field.
                            _sdata = "{'ID': 0,'CustomerCode':'" + _ogasstation.CustomerCode + "','UserID':0,'Amount':" + _samount
                                    + ",'Authority': '" + _sauthority + "','RefID': '" + _refid
                                    + "','Status':1,'LastUpdate':'2018-01-01','ExtraData':'"
                                    + cpublic._tobase64(mostCurrent.activityBA, _sjsonextradata) + "'}";
                            _j = new httpjob();
                            _j._initialize(processBA, "", getObject());
                            _j._download(main._sserverurl + "/webservice.asmx/AddUserPayment");
                            _j._getrequest().SetHeader("Mobile", cpublic._getphonenumber(mostCurrent.activityBA));
                            _j._getrequest().SetHeader("DeviceID", cpublic._getdeviceid(mostCurrent.activityBA));
                            _j._getrequest().SetHeader("VersionCode", cpublic._getversioncode(mostCurrent.activityBA));
                            _j._getrequest().SetHeader("VersionName", cpublic._getversionname(mostCurrent.activityBA));
                            // The record travels in a header: base64 of the JSON, then URL-encoded
                            // as UTF8.
                            _j._getrequest().SetHeader("Data",
                                    mostCurrent._su.EncodeUrl(cpublic._tobase64(mostCurrent.activityBA, _sdata), "UTF8"));
                            _j._getrequest().SetHeader("User-Agent",
                                    "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:27.0) Gecko/20100101 Firefox/27.0");
                            _j._getrequest().SetContentEncoding("UTF8");
                            // Same wait pattern as GetMerchantID; execution returns here at state
                            // 35 with the finished job.
                            Common.WaitFor("jobdone", processBA, this, _j);
                            this.state = 35;
                            return;

                        case 35:
                            this.state = 7;
                            _j = (httpjob) result[0];
                            // The progress dialog is hidden as soon as the reply arrives, before
                            // either dialog can show.
                            Common.ProgressDialogHide();
                            break;

                        case 7:
                            this.state = 28;
                            // A failed job shows nothing and ends.
                            if (_j._success) {
                                this.state = 9;
                            }
                            break;

                        case 9:
                            this.state = 10;
                            _parser = new JSONParser();
                            _parser.Initialize(_j._getstring());
                            _root = new Map();
                            _root = _parser.NextObject();
                            _message = BA.ObjectToString(_root.Get("Message"));
                            _code = (int) BA.ObjectToNumber(_root.Get("Code"));
                            break;

                        case 10:
                            this.state = 27;
                            // Only Code 1 counts as recorded, while GetMerchantID accepts any
                            // positive Code.
                            if (_code == 1) {
                                this.state = 12;
                            } else {
                                this.state = 26;
                            }
                            break;

                        case 12:
                            this.state = 13;
                            _sdate = "";
                            _stime = "";
                            break;

                        case 13:
                            this.state = 18;
                            // Inner protected block: if the date conversion fails, state 17 logs
                            // it and the receipt continues with an empty date and time.
                            this.catchState = 17;
                            this.state = 15;
                            break;

                        case 15:
                            this.state = 18;
                            this.catchState = 17;
                            _mpd = new ManamPersianDate();
                            // Converts today's year, month and day to the Persian calendar, and
                            // the separators become dashes.
                            _sdate = _mpd.GregorianToPersian(DateTime.GetYear(DateTime.getNow()),
                                    DateTime.GetMonth(DateTime.getNow()), DateTime.GetDayOfMonth(DateTime.getNow()));
                            _sdate = _sdate.replace("/", "-");
                            // Time text follows the current DateTime.TimeFormat.
                            _stime = DateTime.Time(DateTime.getNow());
                            break;

                        case 17:
                            this.state = 18;
                            this.catchState = 33;
                            Common.LogImpl("718808884",
                                    BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                            break;

                        case 18:
                            this.state = 19;
                            this.catchState = 33;
                            _scontent = "";
                            // The receipt starts with the station name in local digits and a line
                            // break.
                            _scontent = cpublic._farsidigit(mostCurrent.activityBA, _ogasstation.Name) + "\n";
                            break;

                        case 19:
                            this.state = 24;
                            // Second inner block: if the amount lines fail, state 23 logs it and
                            // the dialog shows whatever text was built so far.
                            this.catchState = 23;
                            this.state = 21;
                            break;

                        case 21:
                            this.state = 24;
                            this.catchState = 23;
                            // No fraction digits, with grouping separators, so "15000" shows as
                            // 15,000 in local digits.
                            _scontent = _scontent + "\u0645\u0628\u0644\u063a " + cpublic._farsidigit(mostCurrent.activityBA,
                                    Common.NumberFormat(Double.parseDouble(_samount), 0, 0))
                                    + " \u062a\u0648\u0645\u0627\u0646\n";
                            _scontent = _scontent + "\u0634\u0645\u0627\u0631\u0647 \u0645\u0631\u062c\u0639 "
                                    + cpublic._farsidigit(mostCurrent.activityBA, _refid) + "\n";
                            _scontent = _scontent + cpublic._farsidigit(mostCurrent.activityBA, _sdate) + " \u060c "
                                    + cpublic._farsidigit(mostCurrent.activityBA, _stime);
                            break;

                        case 23:
                            this.state = 24;
                            this.catchState = 33;
                            Common.LogImpl("718808895",
                                    BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                            break;

                        case 24:
                            this.state = 27;
                            this.catchState = 33;
                            // Prefix PurchaseOK routes the dialog's buttons to the _purchaseok_
                            // subs, which finish the activity.
                            mostCurrent._sweetalertdialog.Initialize(mostCurrent.activityBA, "PurchaseOK");
                            mostCurrent._sweetalertdialog.setAlertType(mostCurrent._sweetalertdialog.getTypeSuccess());
                            mostCurrent._sweetalertdialog.withTitleText("\u062a\u0627\u06cc\u06cc\u062f\u06cc\u0647 \u067e\u0631\u062f\u0627\u062e\u062a");
                            // Only the confirm button is shown.
                            mostCurrent._sweetalertdialog.showCancelButton(false);
                            mostCurrent._sweetalertdialog.withContentText(_scontent);
                            mostCurrent._sweetalertdialog.withConfirmText("\u062e\u0628");
                            mostCurrent._sweetalertdialog.show();
                            break;

                        case 26:
                            this.state = 27;
                            // Prefix PurchaseFail routes the buttons to the _purchasefail_ subs,
                            // which only dismiss it.
                            mostCurrent._sweetalertdialog.Initialize(mostCurrent.activityBA, "PurchaseFail");
                            mostCurrent._sweetalertdialog.setAlertType(mostCurrent._sweetalertdialog.getTypeError());
                            mostCurrent._sweetalertdialog.withTitleText("\u062e\u0637\u0627 \u062f\u0631 \u067e\u0631\u062f\u0627\u062e\u062a");
                            mostCurrent._sweetalertdialog.showCancelButton(false);
                            mostCurrent._sweetalertdialog.withContentText(_message);
                            mostCurrent._sweetalertdialog.withConfirmText("\u062e\u0628");
                            mostCurrent._sweetalertdialog.show();
                            break;

                        case 27:
                            this.state = 28;
                            break;

                        case 28:
                            this.state = 31;
                            break;

                        case 30:
                            // Offline: a long toast, and nothing is recorded.
                            this.state = 31;
                            Common.ToastMessageShow(BA.ObjectToCharSequence("\u0627\u062a\u0635\u0627\u0644 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0628\u0631\u0642\u0631\u0627\u0631 \u0646\u0645\u06cc \u0628\u0627\u0634\u062f"),
                                    true);
                            break;

                        case 31:
                            this.state = 34;
                            break;

                        // Reached through the outer catch: logs, resets catchState and ends the
                        // sub.
                        case 33:
                            this.state = 34;
                            this.catchState = 0;
                            Common.LogImpl("718808924",
                                    BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                            break;

                        case 34:
                            this.state = -1;
                            this.catchState = 0;
                            break;

                        default:
                            break;
                    }
                } catch (Exception e) {
                    if (catchState == 0)
                        throw e;
                    state = catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Only Status 100 is treated as accepted; then the Authority is stored for the payment record
     * and the intent returned by _zp is started to open the gateway. Any other status gives a
     * toast.
     */
    public static String _zp_resultpaymentrequest(zarinpalpurchase._resultpaymentrequest _resultpaymentrequest) throws Exception {
        if (_resultpaymentrequest.Status == 100) {
            _sauthority = _resultpaymentrequest.Authority;
            Common.StartActivity(processBA, _resultpaymentrequest.Intent.getObject());
        } else {
            Common.ToastMessageShow(BA.ObjectToCharSequence("\u067e\u0631\u062f\u0627\u062e\u062a \u0627\u0646\u062c\u0627\u0645 \u0646\u0634\u062f"),
                    false);
        }
        return "";
    }

    /**
     * Verification runs on every resume, so results are handled only while _ispardakht is set, and
     * it is cleared first. Success passes the RefId to PurchaseSuccess; failure shows a toast.
     */
    public static String _zp_resultverificationpayment(zarinpalpurchase._resultverificationpayment _resultverification) throws Exception {
        if (_ispardakht) {
            _ispardakht = false;
            if (_resultverification.IsPaymentSuccess) {
                _purchasesuccess(_resultverification.RefId);
            } else {
                Common.ToastMessageShow(BA.ObjectToCharSequence("\u067e\u0631\u062f\u0627\u062e\u062a \u0627\u0646\u062c\u0627\u0645 \u0646\u0634\u062f!"),
                        false);
            }
        }
        return "";
    }
}
