/*
 * Shows an Android screen with the activated mobile number and a scrollable list of the user's
 * fuel payments, which it downloads from a web service. Each Activity lifecycle callback forwards
 * to a process-wide BA object, which runs hooks and raises the script-level events such as
 * activity_create, activity_resume and activity_pause. onCreate installs a BALayout, and
 * WaitForLayout polls until the layout has a nonzero width; only then does afterFirstLayout create
 * the activity BA, run the globals and raise activity_create. _activity_create builds the title,
 * the info label and the scroll view, then starts ResumableSub_GetUserPayments. That state machine
 * waits for the HTTP job, parses the JSON and stacks one card per payment. The static event
 * methods reach the views through mostCurrent, the foreground instance, so they work only while an
 * instance is current.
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
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

import com.b4a.manamsoftware.PersianDate.ManamPersianDate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

@SuppressWarnings({"RedundantCast", "unused"})
public class profile extends Activity implements B4AActivity{
	// Set by WaitForLayout once the first layout pass has measured the screen, and reset in
	// onCreate so each new instance waits again.
	static boolean afterFirstLayout;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
	// Foreground instance: set in onCreate and onResume, cleared in onPause. Static event code and
	// the resumable sub reach the views through it.
	public static profile mostCurrent;
    // Weak reference to an instance that was paused without finishing. onCreate finishes it when a
    // different instance is created, and onDestroy clears it.
    public static WeakReference<Activity> previousOne;
	// Process-wide BA, built by the first onCreate in the process and reused by later instances.
	// Every hook and event goes through it.
	public static BA processBA;
	// True until the first activity_create has been raised, and passed to that event as its
	// first-time flag.
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	ActivityWrapper _activity;
	BA activityBA;
	BALayout layout;
	ArrayList<B4AMenuItem> menuItems;
    // Cached result of subExists for the key handlers; null means not looked up yet.
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    
public Common __c = null;
// These wrappers are created in _globals before activity_create initializes them; activity_create
// replaces _pnltitle with a fresh wrapper.
public PanelWrapper _pnltotal = null;
public PanelWrapper _pnltitle = null;
public LayoutValues _lv = null;
public StringUtils _su = null;
public ScrollViewWrapper _svinfo = null;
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
public payviaqrcode _payviaqrcode = null;
public qrcodereader _qrcodereader = null;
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first creation in the process builds processBA, loads its handler subs and stores
        // the display density for scaling. Later creations instead finish a leftover paused
        // instance, if there is one.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "com.fentedex.gasstationfinder",
                    "com.fentedex.gasstationfinder.profile");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (profile).");
                previous.finish();
            }
        }
        // Stays paused until afterFirstLayout has raised create and resume, so no resume-dependent
        // code runs early.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // It must be requested before setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Drops the link to the old activity BA so nothing reaches it before afterFirstLayout
        // installs a new one.
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // A true result starts the layout poll here, 5 ms later; with false this method does not
        // post it.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have replaced mostCurrent during the polling delay; in that case
        // this one does nothing.
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "com.fentedex.gasstationfinder",
                    "com.fentedex.gasstationfinder.profile");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            // Restarts the view id counter for this activity's views.
            ViewWrapper.lastId = 0;
            _activity = new ActivityWrapper(activityBA, "activity");
            Msgbox.isDismissing = false;
            // In shell mode the create event is raised with the raw BA and activity objects, and
            // the wrapper is reinitialized afterwards.
            if (BA.isShellModeRuntimeCheck(processBA)) {
                if (isFirst) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                processBA.raiseEvent2(null, true, "CREATE", true, "com.fentedex.gasstationfinder.profile", processBA,
                        activityBA, _activity, Common.Density, mostCurrent);
                _activity.reinitializeForShell(activityBA, "activity");
            }
            // Order matters: process globals first, then the "globals" event that creates the view
            // wrappers, then activity_create, which initializes those wrappers.
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (profile) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            // Cleared after the first create, so any later recreation passes false.
            isFirst = false;
            // Checked again because the event handlers ran in between and mostCurrent may have
            // changed.
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (profile) Resume **");
                processBA.raiseEvent(null, "activity_resume");
                // From API 11, invalidateOptionsMenu is called through reflection so that menu
                // items added during activity_create are built; a failure is only printed.
                if (Build.VERSION.SDK_INT >= 11) {
                    try {
                        Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean handled = false;
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when a handler for the action-bar home click exists.
            // Reflection keeps ActionBar out of reach on older API levels.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the menu. Otherwise each stored item is added with
        // its icon, and from API 11 items with addToBar get show-as-action 1
        // (SHOW_AS_ACTION_IF_ROOM).
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            handled = true;
        } else if (menuItems != null) {
            for (B4AMenuItem item : menuItems) {
                MenuItem menuItem = menu.add(item.title);
                if (item.drawable != null) {
                    menuItem.setIcon(item.drawable);
                }
                if (Build.VERSION.SDK_INT >= 11) {
                    try {
                        if (item.addToBar) {
                            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The event name is lowercased with BA.cul, so an item named "Refresh" raises
                // refresh_click.
                menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
            }
            handled = true;
        }
        // Returns false only when no hook handled the menu and no items were stored, so no menu is
        // shown.
        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // android.R.id.home is the action-bar home button that onCreateOptionsMenu may have
        // enabled.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
        // Returns true regardless of the hook, so the menu stays displayable.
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
        // The event is raised only when a handler exists.
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    // Passed as the event target when the resumable sub creates its HTTP job.
    public static Class<?> getObject() {
        return profile.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // handled starts as true; super decides only when no hook handles the key and no
        // activity_keypress handler consumes it.
        boolean handled = true;
        if (!processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            if (onKeySubExist == null) {
                onKeySubExist = processBA.subExists("activity_keypress");
            }
            if (onKeySubExist) {
                // The back key is handled asynchronously on newer platforms
                if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                    HandleKeyDelayed delayed = new HandleKeyDelayed();
                    delayed.kc = keyCode;
                    BA.handler.post(delayed);
                    return handled;
                }
                // runDirectly returns false only when the handler returned false for a key other
                // than back; super then handles that key.
                if (new HandleKeyDelayed().runDirectly(keyCode)) {
                    return handled;
                }
            }
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled;
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            handled = true;
        } else {
            if (onKeyUpSubExist == null) {
                onKeyUpSubExist = processBA.subExists("activity_keyup");
            }
            if (onKeyUpSubExist) {
                Boolean result = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
                // A null result counts as consumed, like true; only an explicit false lets super
                // handle the key.
                if (result == null || result) {
                    return true;
                }
            }
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return the newest one.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the current instance, after its wrapper exists, runs the pause sequence; stale
        // instances skip it.
        if (_activity != null && this == mostCurrent) {
            // Open message boxes are dismissed before the pause event is raised.
            Msgbox.dismiss(true);
            BA.LogInfo("** Activity (profile) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            if (mostCurrent != null) {
                processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            }
            processBA.setActivityPaused(true);
            mostCurrent = null;
            // Kept as previousOne only when not finishing, so a later onCreate can finish it.
            if (!activityBA.activity.isFinishing()) {
                previousOne = new WeakReference<>(this);
            }
            Msgbox.isDismissing = false;
            processBA.runHook("onpause", this, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared whichever instance is destroyed.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // A null activityBA means the first layout has not run yet, and afterFirstLayout raises
        // resume itself. Otherwise the resume event is posted to run after this callback returns.
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        // The hook receives only the two codes, not the data intent.
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Raises "globals", which runs _globals and creates fresh view wrappers.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Raises one event per permission. A grant value of 0 is PERMISSION_GRANTED, so the flag
        // is true when granted; both arrays are indexed together.
        for (int i = 0; i < permissions.length; i++) {
            Object[] args = {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
        }
    }

    public static void initializeProcessGlobals() {
        try {
            // Finds main by package name through reflection. Any failure is rethrown as a
            // RuntimeException and aborts the activity setup.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public static String _activity_create(boolean _firsttime) throws Exception{
cpublic._inittypefaces(mostCurrent.activityBA);
mostCurrent._lv = Common.GetDeviceLayoutValues(mostCurrent.activityBA);
mostCurrent._activity.setColor(Colors.RGB(245,245,245));
mostCurrent._pnltotal.Initialize(mostCurrent.activityBA,"");
// The scroll view's inner panel starts at 85% of the screen height; GetUserPayments later resets
// it to the total height of the cards.
mostCurrent._svinfo.Initialize(mostCurrent.activityBA,Common.PerYToCurrent((float) (85),mostCurrent.activityBA));
mostCurrent._pnltitle = new PanelWrapper();
mostCurrent._pnltitle.Initialize(mostCurrent.activityBA,"");
mostCurrent._pnltitle.setElevation(Common.DipToCurrent(3));
mostCurrent._pnltitle.setColor(main._intmaincolor);
LabelWrapper _lbltitle = new LabelWrapper();
_lbltitle.Initialize(mostCurrent.activityBA,"lblTitle");
_lbltitle.setTextColor(Colors.White);
// Text size scales with screen height as 8%y × 300 / (1000 dip in pixels). Example: 8%y = 160 px
// at density 2 gives 160 × 300 / 2000 = 24.
_lbltitle.setTextSize((float) ((Common.PerYToCurrent((float) (8),mostCurrent.activityBA)*300)/(double)Common.DipToCurrent(1000)));
_lbltitle.setText(BA.ObjectToCharSequence("صفحه من"));
_lbltitle.setGravity(Bit.Or(Gravity.RIGHT,Gravity.CENTER_VERTICAL));
_lbltitle.setTypeface(main._ttypeface1.getObject());
// The title label sits 5% from the left, spans 90% of the width and fills the 10%y title bar;
// right gravity aligns its text to the right edge.
mostCurrent._pnltitle.AddView(_lbltitle.getObject(),Common.PerXToCurrent((float) (5),mostCurrent.activityBA),0,Common.PerXToCurrent((float) (90),mostCurrent.activityBA),Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
LabelWrapper _lblinfo = new LabelWrapper();
_lblinfo.Initialize(mostCurrent.activityBA,"lblInfo");
_lblinfo.setTextColor(Colors.RGB(97,97,97));
_lblinfo.setTextSize((float) ((Common.PerYToCurrent((float) (8),mostCurrent.activityBA)*280)/(double)Common.DipToCurrent(1000)));
_lblinfo.setGravity(Bit.Or(Gravity.RIGHT,Gravity.CENTER_VERTICAL));
_lblinfo.setTypeface(main._ttypeface1.getObject());
// Both the fixed caption and the stored phone number pass through _farsidigit before display.
_lblinfo.setText(BA.ObjectToCharSequence(cpublic._farsidigit(mostCurrent.activityBA,"شماره موبایل فعال شده")+" : "+cpublic._farsidigit(mostCurrent.activityBA,cpublic._getphonenumber(mostCurrent.activityBA))));
// The views stack vertically: title 0–10%, info 10–18%, scroll view 18–100% of the height.
mostCurrent._pnltotal.AddView(mostCurrent._pnltitle.getObject(),Common.PerXToCurrent((float) (0),mostCurrent.activityBA),0,Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
mostCurrent._pnltotal.AddView(_lblinfo.getObject(),Common.PerXToCurrent((float) (5),mostCurrent.activityBA),Common.PerYToCurrent((float) (10),mostCurrent.activityBA),Common.PerXToCurrent((float) (90),mostCurrent.activityBA),Common.PerYToCurrent((float) (8),mostCurrent.activityBA));
mostCurrent._pnltotal.AddView(mostCurrent._svinfo.getObject(),Common.PerXToCurrent((float) (0),mostCurrent.activityBA),Common.PerYToCurrent((float) (18),mostCurrent.activityBA),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (82),mostCurrent.activityBA));
mostCurrent._activity.AddView(mostCurrent._pnltotal.getObject(),0,0,Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
// Started last so the scroll view exists before any cards are added. The sub returns at its first
// wait, so activity_create finishes before the download does.
_getuserpayments();
return "";
}
public static String _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String _activity_resume() throws Exception{
return "";
}
// parent is passed as null; the sub reaches the views through the static mostCurrent instead.
public static void  _getuserpayments() throws Exception{
ResumableSub_GetUserPayments rsub = new ResumableSub_GetUserPayments(null);
rsub.resume(processBA, null);
}
// The finished job reaches the resumable sub through WaitFor, which resumes it in state 40.
public static void  _jobdone(httpjob _jobmain) throws Exception{
}
// Runs through the "globals" event before activity_create. Each call replaces the wrappers, so
// views from an earlier instance are not reused.
public static String  _globals() throws Exception{
mostCurrent._pnltotal = new PanelWrapper();
mostCurrent._pnltitle = new PanelWrapper();
mostCurrent._lv = new LayoutValues();
mostCurrent._su = new StringUtils();
mostCurrent._svinfo = new ScrollViewWrapper();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}

// Downloads the user's payments and adds one card per payment to the scroll view
public static class ResumableSub_GetUserPayments extends BA.ResumableSub {
/**
 * For-each loop state: the list, its size taken when the loop starts, and the current index.
 */
BA.IterableList _paymentlist;
int _paymentcount;
int _paymentindex;
httpjob _j = null;
/**
 * Running y offset in the scroll panel where the next card goes; it starts at 1%y.
 */
int _intsvheight = 0;
JSONParser _parser = null;
Map _root = null;
String _message = "";
String _extradata = "";
int _code = 0;
List _lroot = null;
Map _colroot = null;
int _id = 0;
int _amount = 0;
int _userid = 0;
String _customercode = "";
String _refid = "";
int _status = 0;
String _authority = "";
long _lastupdate = 0L;
String _stime = "";
PanelWrapper _pnlholder = null;
LabelWrapper _lblstationname = null;
LabelWrapper _lblamount = null;
LabelWrapper _lblrefid = null;
LabelWrapper _lbldate = null;
cpublic._gasstationstructure _ogasstation = null;
String _slastupdate = "";
ManamPersianDate _mpd = null;
/**
 * Always null here, since _getuserpayments passes null.
 */
profile parent;

public ResumableSub_GetUserPayments(profile parent) {
this.parent = parent;
}

@Override
public void resume(BA _ba, Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
        switch (state) {
            case -1:
break;

case 0:
this.state = 1;
continue;

// Outer try: a failure in any later step jumps to 38, which hides the dialog and logs the error.
case 1:
//try
this.state = 39;
this.catchState = 38;
this.state = 3;
continue;

case 3:
this.state = 4;
this.catchState = 38;
continue;

case 4:
//if
this.state = 36;
// Without internet the flow goes through 35 and 36 to 39 and ends with no dialog and no request.
if (cpublic._checkforinternet(profile.mostCurrent.activityBA)) { 
this.state = 6;
continue;
}
this.state = 35;
continue;

case 6:
this.state = 7;
// A non-cancelable progress dialog appears before the request and is hidden at 33 or 38.
Common.ProgressDialogShow2(profile.mostCurrent.activityBA,BA.ObjectToCharSequence("لطفا چند لحظه صبر کنید..."),false);
_j = new httpjob();
_j._initialize(profile.processBA,"",profile.getObject());
_j._download(main._sserverurl+"/webservice.asmx/GetUserPayments");
// The request carries the phone number, base64 device data and a fixed user agent as headers.
_j._getrequest().SetHeader("Mobile",cpublic._getphonenumber(profile.mostCurrent.activityBA));
_j._getrequest().SetHeader("ExtraData",cpublic._tobase64(profile.mostCurrent.activityBA,cpublic._getdevicedata(profile.mostCurrent.activityBA)));
_j._getrequest().SetHeader("User-Agent","Mozilla/5.0 (Windows NT 6.1; WOW64; rv:27.0) Gecko/20100101 Firefox/27.0");
_j._getrequest().SetContentEncoding("UTF8");
// WaitFor registers this sub for the jobdone of _j. The sub returns now and later resumes in state
// 40 with the job.
Common.WaitFor("jobdone", profile.processBA, this, _j);
this.state = 40;
break;

case 7:
//if
this.state = 33;
// A failed job skips straight to 33, which only hides the dialog.
if (_j._success) { 
this.state = 9;
}
continue;

case 9:
this.state = 10;
_intsvheight = Common.PerYToCurrent((float) (1),profile.mostCurrent.activityBA);
_parser = new JSONParser();
_parser.Initialize(_j._getstring());
_root = new Map();
// The response is one JSON object whose Code decides whether ExtraData is read.
_root = _parser.NextObject();
_message = BA.ObjectToString(_root.Get("Message"));
_extradata = BA.ObjectToString(_root.Get("ExtraData"));
_code = (int) (BA.ObjectToNumber(_root.Get("Code")));
continue;

case 10:
//if
this.state = 32;
// Any Code other than 1 skips to 32, so the inner panel is still resized to the starting 1%y
// offset.
if (_code==1) { 
this.state = 12;
}
continue;

case 12:
this.state = 13;
continue;

case 13:
//if
this.state = 31;
// ExtraData carries the payment array as a string; when it is empty, no cards are built.
if (_extradata.equalsIgnoreCase("") == false) { 
this.state = 15;
}
continue;

case 15:
this.state = 16;
// Strips the backslashes, so [{\"ID\":5}] becomes [{"ID":5}] before parsing.
_extradata = _extradata.replace("\\","");
_parser = new JSONParser();
_parser.Initialize(_extradata);
_lroot = new List();
_lroot = _parser.NextArray();
continue;

case 16:
//for
this.state = 30;
// One Map wrapper is reused for every payment; case 41 points it at each element in turn.
_colroot = new Map();
_paymentlist = _lroot;
_paymentindex = 0;
_paymentcount = _paymentlist.getSize();
this.state = 41;
continue;

case 18:
this.state = 19;
_id = (int) (BA.ObjectToNumber(_colroot.Get("ID")));
_amount = (int) (BA.ObjectToNumber(_colroot.Get("Amount")));
_userid = (int) (BA.ObjectToNumber(_colroot.Get("UserID")));
_customercode = BA.ObjectToString(_colroot.Get("CustomerCode"));
_refid = BA.ObjectToString(_colroot.Get("RefID"));
_status = (int) (BA.ObjectToNumber(_colroot.Get("Status")));
_authority = BA.ObjectToString(_colroot.Get("Authority"));
continue;

case 19:
//try
this.state = 24;
// The date is parsed inside its own try. _lastupdate is zeroed first, so a parse failure is logged
// and the card is built with tick 0 as its date.
this.catchState = 23;
this.state = 21;
continue;

case 21:
this.state = 24;
this.catchState = 23;
_lastupdate = (long) (0);
_lastupdate = cpublic._parsedate(profile.mostCurrent.activityBA,BA.ObjectToString(_colroot.Get("LastUpdate")));
continue;

case 23:
this.state = 24;
// After logging, failures go back to the outer handler at 38.
this.catchState = 38;
Common.LogImpl("720840502",BA.ObjectToString(Common.LastException(profile.mostCurrent.activityBA)),0);
continue;

case 24:
//try
this.state = 29;
this.catchState = 38;
// The time is parsed the same way; on failure _stime stays empty.
this.catchState = 28;
this.state = 26;
continue;

case 26:
this.state = 29;
this.catchState = 28;
_stime = "";
_stime = cpublic._parsetime(profile.mostCurrent.activityBA,BA.ObjectToString(_colroot.Get("LastUpdate")));
continue;

case 28:
this.state = 29;
this.catchState = 38;
Common.LogImpl("720840509",BA.ObjectToString(Common.LastException(profile.mostCurrent.activityBA)),0);
continue;

case 29:
// Next comes 42, which advances the loop index after this card.
this.state = 42;
this.catchState = 38;
_pnlholder = new PanelWrapper();
_pnlholder.Initialize(profile.mostCurrent.activityBA,"");
_pnlholder.setColor(Colors.White);
_pnlholder.setElevation(Common.DipToCurrent(6));
_lblstationname = new LabelWrapper();
_lblamount = new LabelWrapper();
_lblrefid = new LabelWrapper();
_lbldate = new LabelWrapper();
_ogasstation = new cpublic._gasstationstructure();
// The station is looked up by the payment's CustomerCode so the card can show its Name.
_ogasstation = cpublic._getgasstationbycustomercode(profile.mostCurrent.activityBA,_customercode);
_lblstationname.Initialize(profile.mostCurrent.activityBA,"");
_lblstationname.setTextColor(Colors.RGB(97,97,97));
_lblstationname.setTextSize((float) ((Common.PerYToCurrent((float) (8),profile.mostCurrent.activityBA)*300)/(double)Common.DipToCurrent(1000)));
_lblstationname.setText(BA.ObjectToCharSequence("پرداخت هزینه سوخت در "+cpublic._farsidigit(profile.mostCurrent.activityBA,_ogasstation.Name)));
_lblstationname.setGravity(Bit.Or(Gravity.RIGHT,Gravity.CENTER_VERTICAL));
_lblstationname.setTypeface(main._ttypeface1.getObject());
_lblamount.Initialize(profile.mostCurrent.activityBA,"");
_lblamount.setTextColor(Colors.RGB(117,117,117));
_lblamount.setTextSize((float) (((Common.PerYToCurrent((float) (8),profile.mostCurrent.activityBA)*250)/(double)Common.DipToCurrent(1000))));
_lblamount.setText(BA.ObjectToCharSequence("به مبلغ "+cpublic._farsidigit(profile.mostCurrent.activityBA,Common.NumberFormat(_amount,0,0))+" تومان"));
_lblamount.setGravity(Bit.Or(Gravity.RIGHT,Gravity.CENTER_VERTICAL));
_lblamount.setTypeface(main._ttypeface1.getObject());
_lblrefid.Initialize(profile.mostCurrent.activityBA,"");
_lblrefid.setTextColor(Colors.RGB(117,117,117));
_lblrefid.setTextSize((float) (((Common.PerYToCurrent((float) (8),profile.mostCurrent.activityBA)*250)/(double)Common.DipToCurrent(1000))));
_lblrefid.setText(BA.ObjectToCharSequence("با شماره پیگیری "+cpublic._farsidigit(profile.mostCurrent.activityBA,_refid)));
_lblrefid.setGravity(Bit.Or(Gravity.RIGHT,Gravity.CENTER_VERTICAL));
_lblrefid.setTypeface(main._ttypeface1.getObject());
_lbldate.Initialize(profile.mostCurrent.activityBA,"");
_lbldate.setTextColor(Colors.RGB(117,117,117));
_lbldate.setTextSize((float) (((Common.PerYToCurrent((float) (8),profile.mostCurrent.activityBA)*250)/(double)Common.DipToCurrent(1000))));
_lbldate.setGravity(Bit.Or(Gravity.RIGHT,Gravity.CENTER_VERTICAL));
_lbldate.setTypeface(main._ttypeface1.getObject());
_slastupdate = "";
_mpd = new ManamPersianDate();
// The tick value is split into Gregorian year, month and day, then converted to a Persian calendar
// date string.
_slastupdate = _mpd.GregorianToPersian(DateTime.GetYear(_lastupdate),DateTime.GetMonth(_lastupdate),DateTime.GetDayOfMonth(_lastupdate));
_lbldate.setText(BA.ObjectToCharSequence("در تاریخ "+cpublic._farsidigit(profile.mostCurrent.activityBA,_slastupdate)+" ، ساعت "+cpublic._farsidigit(profile.mostCurrent.activityBA,_stime)));
// Each label is placed below the measured height of the previous one; -2 is WRAP_CONTENT
_pnlholder.AddView(_lblstationname.getObject(),Common.PerXToCurrent((float) (5),profile.mostCurrent.activityBA),Common.PerYToCurrent((float) (1.5),profile.mostCurrent.activityBA),Common.PerXToCurrent((float) (80),profile.mostCurrent.activityBA),-2);
_pnlholder.AddView(_lblamount.getObject(),Common.PerXToCurrent((float) (5),profile.mostCurrent.activityBA),_lblstationname.getTop()+profile.mostCurrent._su.MeasureMultilineTextHeight(_lblstationname.getObject(),BA.ObjectToCharSequence(_lblstationname.getText()))+Common.PerYToCurrent((float) (1),profile.mostCurrent.activityBA),Common.PerXToCurrent((float) (80),profile.mostCurrent.activityBA),-2);
_pnlholder.AddView(_lblrefid.getObject(),Common.PerXToCurrent((float) (5),profile.mostCurrent.activityBA),_lblamount.getTop()+profile.mostCurrent._su.MeasureMultilineTextHeight(_lblamount.getObject(),BA.ObjectToCharSequence(_lblamount.getText()))+Common.PerYToCurrent((float) (1),profile.mostCurrent.activityBA),Common.PerXToCurrent((float) (80),profile.mostCurrent.activityBA),-2);
_pnlholder.AddView(_lbldate.getObject(),Common.PerXToCurrent((float) (5),profile.mostCurrent.activityBA),_lblrefid.getTop()+profile.mostCurrent._su.MeasureMultilineTextHeight(_lblrefid.getObject(),BA.ObjectToCharSequence(_lblrefid.getText()))+Common.PerYToCurrent((float) (1),profile.mostCurrent.activityBA),Common.PerXToCurrent((float) (80),profile.mostCurrent.activityBA),-2);
// The card sits at the running offset, is 90% wide, and its height is the date label's top plus
// its measured text height plus 1%y.
profile.mostCurrent._svinfo.getPanel().AddView(_pnlholder.getObject(),Common.PerXToCurrent((float) (5),profile.mostCurrent.activityBA),_intsvheight,Common.PerXToCurrent((float) (90),profile.mostCurrent.activityBA),_lbldate.getTop()+profile.mostCurrent._su.MeasureMultilineTextHeight(_lbldate.getObject(),BA.ObjectToCharSequence(_lbldate.getText()))+Common.PerYToCurrent((float) (1),profile.mostCurrent.activityBA));
// Advances by the card height plus 2%y of gap. Example: with 1%y = 20, date top 150 and text 40,
// the card is 210 high and the offset grows by 250.
_intsvheight = _intsvheight+_lbldate.getTop()+profile.mostCurrent._su.MeasureMultilineTextHeight(_lbldate.getObject(),BA.ObjectToCharSequence(_lbldate.getText()))+Common.PerYToCurrent((float) (3),profile.mostCurrent.activityBA);
continue;

case 30:
this.state = 31;
continue;

case 31:
this.state = 32;
continue;

case 32:
this.state = 33;
// Resizes the inner panel to the total so the scroll range matches the cards; with no cards it
// stays at 1%y.
profile.mostCurrent._svinfo.getPanel().setHeight(_intsvheight);
profile.mostCurrent._svinfo.Invalidate();
continue;

case 33:
this.state = 36;
// Reached both after cards were built and after a failed job.
Common.ProgressDialogHide();
continue;

case 35:
this.state = 36;
continue;

case 36:
this.state = 39;
continue;

// Catch-all: hides the dialog, logs the last exception and ends the sub.
case 38:
this.state = 39;
this.catchState = 0;
Common.ProgressDialogHide();
Common.LogImpl("720840586",BA.ObjectToString(Common.LastException(profile.mostCurrent.activityBA)),0);
continue;

case 39:
this.state = -1;
this.catchState = 0;
continue;

// Resumed by WaitFor; result[0] is the finished job, and checking continues at 7.
case 40:
this.state = 7;
_j = (httpjob) result[0];
continue;

case 41:
//for each payment
this.state = 30;
// The loop ends once the index reaches the count taken at 16, then goes to 30.
if (_paymentindex < _paymentcount) {
this.state = 18;
_colroot.setObject((Map.MyMap) _paymentlist.Get(_paymentindex));
}
continue;

case 42:
this.state = 41;
_paymentindex++;
continue;

default:
continue;
}
return;
            }
        } catch (Exception e) {
            // With no handler active, the exception goes to the caller. Otherwise the sub jumps to
            // the handler state and records the exception for LastException.
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            profile.processBA.setLastException(e);
        }
    }
}
}

    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            profile current = profile.mostCurrent;
            // Runs only if the instance that posted it is still current; a post left over after
            // another pause or resume is dropped.
            if (current != null && current == activity.get()) {
                profile.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (profile) Resume **");
                if (current == profile.mostCurrent) {
                    profile.processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
                }
            }
        }
    }

    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            boolean handled = false;
            // A false result for back finishes the activity and counts as handled; false for any
            // other key is unhandled; null or true counts as handled.
            Boolean result = (Boolean) profile.processBA.raiseEvent2(profile.this._activity, false, "activity_keypress",
                    false, keyCode);
            if (result != null && !result) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    profile.this.finish();
                    handled = true;
                }
            } else {
                handled = true;
            }
            return handled;
        }
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Raises eventName_click with the item title as sender, and returns true to consume
            // the click.
            profile.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Stops once the layout is done or when no instance is current.
            if (!profile.afterFirstLayout && profile.mostCurrent != null) {
                // A width of 0 means the layout is not measured yet, so the check runs again 5 ms
                // later.
                if (profile.mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    // Fixes the layout params at the measured pixel size before afterFirstLayout
                    // builds the views.
                    profile.mostCurrent.layout.getLayoutParams().height = profile.mostCurrent.layout.getHeight();
                    profile.mostCurrent.layout.getLayoutParams().width = profile.mostCurrent.layout.getWidth();
                    profile.afterFirstLayout = true;
                    profile.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
