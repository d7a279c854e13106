/*
 * Shows the home screen on the same lifecycle-to-event bridge as the other activities, and owns
 * the process-wide start-up. Its initializeProcessGlobals runs every listed module's
 * _process_globals once per process. _activity_create builds a title, a map, a station-code field
 * and four buttons, then asks for fine location, and a grant starts two services. Each button
 * handler prepares data on the target module, for example a station record, the last known
 * position or a fuel mask, before starting that module's activity. _getlastlocation reads the
 * position stored in location.dat.
 */
package com.fentedex.gasstationfinder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.keywords.Common;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity{
	/**
	 * Static and shared by all instances. The static subs below reach views and module fields only
	 * through it.
	 */
	public static main mostCurrent;
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process has been raised.
	 */
	static boolean isFirst = true;
    /**
     * Makes initializeProcessGlobals run its body at most once per process, including when other
     * activities call it through reflection.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * One BA for the process, created in the first onCreate and used by every hook and event
	 * below.
	 */
	public static BA processBA;
	/**
	 * Null until afterFirstLayout, which lets onResume tell the first creation from a later
	 * resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * onPause sets this for a paused instance that is not finishing, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

public Common __c = null;
public b4a.example.dateutils _dateutils = null;
public com.fentedex.gasstationfinder.notificationlauncher _notificationlauncher = null;
public com.fentedex.gasstationfinder.starter _starter = null;
public com.fentedex.gasstationfinder.locationservice _locationservice = null;
public com.fentedex.gasstationfinder.cpublic _cpublic = null;
public com.fentedex.gasstationfinder.updateservice _updateservice = null;
public com.fentedex.gasstationfinder.smsservice _smsservice = null;
public com.fentedex.gasstationfinder.firebasemessaging _firebasemessaging = null;
public com.fentedex.gasstationfinder.news _news = null;
public com.fentedex.gasstationfinder.activation _activation = null;
public com.fentedex.gasstationfinder.requestpido _requestpido = null;
public com.fentedex.gasstationfinder.payviaqrcode _payviaqrcode = null;
public com.fentedex.gasstationfinder.search _search = null;
public com.fentedex.gasstationfinder.qrcodereader _qrcodereader = null;
public com.fentedex.gasstationfinder.profile _profile = null;
public com.fentedex.gasstationfinder.about _about = null;
public com.fentedex.gasstationfinder.help _help = null;
public com.fentedex.gasstationfinder.payment _payment = null;
public com.fentedex.gasstationfinder.addcar _addcar = null;
public com.fentedex.gasstationfinder.tracker _tracker = null;
public com.fentedex.gasstationfinder.gpsstatusservice _gpsstatusservice = null;
public com.fentedex.gasstationfinder.pushserviceimagedownloader _pushserviceimagedownloader = null;
public com.fentedex.gasstationfinder.tipsoftheday _tipsoftheday = null;
public com.fentedex.gasstationfinder.httputils2service _httputils2service = null;

/**
 * The flag is set before any sub runs, so a failure partway through is not retried. Instead it
 * surfaces as a RuntimeException. main runs first, so _intmaincolor and _ttypeface1 exist before
 * the other modules' process globals run.
 */
public static void initializeProcessGlobals() {
             if (main.processGlobalsRun == false) {
	    	    main.processGlobalsRun = true;
		    	try {
		            main._process_globals();
starter._process_globals();
locationservice._process_globals();
cpublic._process_globals();
requestpido._process_globals();
payviaqrcode._process_globals();
profile._process_globals();
addcar._process_globals();
tracker._process_globals();
search._process_globals();
		
                } catch (Exception e) {
			    	throw new RuntimeException(e);
			    }
            }
    }

@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so that WaitForLayout and afterFirstLayout act on this instance.
        mostCurrent = this;
		// processBA is created once per process. Later creations instead finish the instance
		// stored in previousOne, if it is a different one.
		if (processBA == null) {
			// Uses the application context, so the BA can outlive any single main instance.
			processBA = new BA(this.getApplicationContext(), null, null, "com.fentedex.gasstationfinder", "com.fentedex.gasstationfinder.main");
            processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
				BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // The activity stays marked paused until AfterFirstLayout or ResumeMessage clears the
        // flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // requestFeature must come before setContentView, or the window rejects it.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		// Drops the shared link to the previous activity's BA until AfterFirstLayout sets the new
		// one.
		processBA.sharedProcessBA.activityBA = null;
		// The root view that _activity_create adds its views to.
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
       
		WaitForLayout wl = new WaitForLayout();
        // WaitForLayout is posted after 5 ms only when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * activityBA must exist before the ActivityWrapper, and globals must run before
	 * activity_create, which initialises the map and the field that _globals creates.
	 */
	private void afterFirstLayout() {
        // A newer instance may have become mostCurrent while this one waited for layout.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.fentedex.gasstationfinder", "com.fentedex.gasstationfinder.main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart at 0 for each new activity layout.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.fentedex.gasstationfinder.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // This is the call that runs all listed _process_globals the first time any activity
        // reaches this point.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        // This reaches _activity_create with isFirst as _firsttime.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have opened another activity, so the check is made again before
		// resuming.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Invalidating the options menu rebuilds it, so items added during activity_create appear.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	/**
	 * Items keep the order in which they are added.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // Enabled only when a home-click handler exists. A reflection failure is printed and
            // the menu is still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);   
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no items added, returning false shows no menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The argument 1 is SHOW_AS_ACTION_IF_ROOM.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lower-cased, so a click raises "<name>_click" in lower case.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}    
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the home item is handled here. Other items have their own listeners.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // The hook's result is ignored, and the menu is always shown.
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
       // Raised only when the sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			// The item's title is passed as the event sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the class rather than an instance, which is what starting an activity by its module
     * needs.
     */
    public static Class<?> getObject() {
		return main.class;
	}
	private class HandleKeyDelayed implements Runnable {
		int keyCode;
		public void run() {
			runDirectly(keyCode);
		}
		public boolean runDirectly(int keyCode) {
			// A false result hands the key back. For Back, that finishes the activity.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result means the key was handled. Otherwise Back finishes the
			// activity.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		// Whether the sub exists is looked up once and then cached for this instance.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		// Without an activity_keypress sub, keys go straight to the superclass.
		if (onKeySubExist) {
			// On API 18 and above, Back is posted and reported as handled at once. The event
			// result then decides later whether to finish.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.keyCode = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// This path runs the event synchronously. A false result falls through to the
				// superclass.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Works like onKeyDown, but without the posting of Back.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
        // Later getIntent calls return this intent.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A null _activity means AfterFirstLayout never ran, so there is nothing to pause.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are closed before activity_pause.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // No instance is current while paused, so queued resume and layout runs are skipped.
        mostCurrent = null;
        // A paused instance that is not finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    @Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // The resumed instance becomes current before the resume message is posted.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // During the first creation, activity_resume is raised from AfterFirstLayout instead.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	// Posted, so activity_resume runs after onResume has returned.
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	/**
    	 * Weak, so a queued message does not keep a destroyed activity alive.
    	 */
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            main mc = mostCurrent;
			// Skips stale messages when another instance has become current since this one was
			// posted.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            // mostCurrent is checked again because it can change before the event is raised.
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
    /**
     * Always acts on mostCurrent, not on the instance that posted it.
     */
    static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// Polls every 5 ms until the layout has a width, then fixes the measured size into the
			// layout params.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the root to its first measured pixel size. For example, 1080×1794 stays 1080
			// wide and 1794 high.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			// The flag is set before the call, so any WaitForLayout still queued returns without
			// doing anything.
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}

    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
        // processBA gets the full result, including the Intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        // Only the request and result codes reach the hook; the Intent goes to processBA alone.
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Each permission and its grant share an index. This is how _activity_permissionresult
        // receives the fine-location answer.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            // 0 is PERMISSION_GRANTED. One event is raised for each permission.
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
        }
        
    }

/**
 * Created in _process_globals. Nothing shown here opens it.
 */
public static anywheresoftware.b4a.sql.SQL _sql1 = null;
public static String _dbname = "";
public static String _spackagename = "";
/**
 * Static and process-wide. A new wrapper is created in _process_globals, and every screen sets its
 * views' typeface from it.
 */
public static anywheresoftware.b4a.keywords.constants.TypefaceWrapper _ttypeface1 = null;
/**
 * Set once in _process_globals to RGB 0,121,107. addcar's title also uses it.
 */
public static int _intmaincolor = 0;
/**
 * Set once per process in _process_globals.
 */
public static String _sserverurl = "";
/**
 * Per instance. _globals creates a fresh wrapper on every creation, and _activity_create
 * initialises it.
 */
public anywheresoftware.b4a.objects.MapFragmentWrapper _mapfragment1 = null;
/**
 * Per instance and recreated by _globals. _btpay_click reads the code typed into it.
 */
public anywheresoftware.b4a.objects.EditTextWrapper _edtcustomercode = null;
/**
 * Positions are percentages of the screen. The title spans 0–10% of the height and the map 10–50%.
 * The code field spans 51–59%. Button i starts at 60+10i% and is 9% tall, so the four start at 60,
 * 70, 80 and 90%, and the last ends at 99%.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbltitle = null;
String[] _titles = null;
String[] _events = null;
anywheresoftware.b4a.objects.ButtonWrapper _bt = null;
// Typefaces are set up before _ttypeface1 is applied below.
mostCurrent._cpublic._inittypefaces(mostCurrent.activityBA);
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (245),(int) (245),(int) (245)));
_lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
_lbltitle.Initialize(mostCurrent.activityBA,"");
_lbltitle.setColor(_intmaincolor);
_lbltitle.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_lbltitle.setTextSize((float) (20));
_lbltitle.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_lbltitle.setTypeface((android.graphics.Typeface)(_ttypeface1.getObject()));
_lbltitle.setText(BA.ObjectToCharSequence("جایگاه یاب"));
mostCurrent._activity.AddView((android.view.View)(_lbltitle.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
// The event prefix "MapFragment1" routes the map's events to subs of that name.
mostCurrent._mapfragment1.Initialize(mostCurrent.activityBA,"MapFragment1");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._mapfragment1.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (40),mostCurrent.activityBA));
// The camera QR scanner is a device: the station code that a QR code holds is typed here.
mostCurrent._edtcustomercode.Initialize(mostCurrent.activityBA,"");
mostCurrent._edtcustomercode.setHint("کد جایگاه (QR)");
mostCurrent._edtcustomercode.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._edtcustomercode.setTypeface((android.graphics.Typeface)(_ttypeface1.getObject()));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._edtcustomercode.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (51),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (8),mostCurrent.activityBA));
_titles = new String[]{"پرداخت در جایگاه","جستجوی جایگاه","درخواست سوخت","صفحه من"};
// _events lines up with _titles by index. For example, index 0 gets "btPay", so its clicks reach
// _btpay_click.
_events = new String[]{"btPay","btSearch","btRequest","btProfile"};
for (int _i = 0;_i <= _titles.length-1 ;_i++) {
_bt = new anywheresoftware.b4a.objects.ButtonWrapper();
// Each button's event prefix comes from _events, so reordering one array without the other swaps
// the handlers.
_bt.Initialize(mostCurrent.activityBA,_events[_i]);
_bt.setText(BA.ObjectToCharSequence(_titles[_i]));
_bt.setTypeface((android.graphics.Typeface)(_ttypeface1.getObject()));
mostCurrent._activity.AddView((android.view.View)(_bt.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (60+10*_i),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (9),mostCurrent.activityBA));
 }
;
// The services start once fine location is granted, in Activity_PermissionResult.
mostCurrent._starter._rp.CheckAndRequest(mostCurrent.activityBA,"android.permission.ACCESS_FINE_LOCATION");
return "";
}
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
// Both conditions are needed. A denial or any other permission starts nothing.
if (_result && _permission.equals("android.permission.ACCESS_FINE_LOCATION")) { 
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._locationservice.getObject()));
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._tracker.getObject()));
 };
return "";
}
/**
 * The typed code is trimmed and passed through cpublic._englishdigit before the station lookup.
 */
public static String  _btpay_click() throws Exception{
String _code = "";
com.fentedex.gasstationfinder.cpublic._gasstationstructure _ogasstation = null;
_code = mostCurrent._cpublic._englishdigit(mostCurrent.activityBA,mostCurrent._edtcustomercode.getText().trim());
_ogasstation = mostCurrent._cpublic._getgasstationbycustomercode(mostCurrent.activityBA,_code);
// A result whose CustomerCode is empty counts as not found. A toast is shown and no activity is
// started.
if (_ogasstation.CustomerCode.equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("جایگاهی با این کد یافت نشد"),anywheresoftware.b4a.keywords.Common.False);
return "";
 };
// The station is stored on payviaqrcode before it starts, so it is there when that activity is
// created.
mostCurrent._payviaqrcode._ogasstation = _ogasstation;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._payviaqrcode.getObject()));
return "";
}
public static String  _btprofile_click() throws Exception{
// Starts profile with no data passed.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._profile.getObject()));
return "";
}
public static String  _btrequest_click() throws Exception{
anywheresoftware.b4a.objects.collections.Map _mft = null;
int _mask = 0;
// Comes from location.dat. If the file is missing, requestpido receives an uninitialised LatLng.
mostCurrent._requestpido._latlngrequested = _getlastlocation();
// fuel type id n is bit n-1 of the mask, as requestpido's _getfueltype computes it
_mft = mostCurrent._cpublic._getfueltypes(mostCurrent.activityBA);
// The mask starts at 0, so an empty fuel-type map gives 0. Each key is OR-ed in, so a key that
// appears twice changes nothing.
for (int _i = 0;_i <= _mft.getSize()-1 ;_i++) {
_mask = anywheresoftware.b4a.keywords.Common.Bit.Or(_mask,mostCurrent._requestpido._getfueltype((int) (BA.ObjectToNumber(_mft.GetKeyAt(_i)))));
 }
;
// The mask is stored before StartActivity, so requestpido can read it when it is created.
mostCurrent._requestpido._intpidofueltype = _mask;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._requestpido.getObject()));
return "";
}
public static String  _btsearch_click() throws Exception{
// search receives the last stored position, which is uninitialised when location.dat does not
// exist.
mostCurrent._search._myposition = _getlastlocation();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._search.getObject()));
return "";
}
/**
 * Centres the map on the given point at zoom level 16 and animates the move.
 */
public static String  _changecamerazoom(anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper _latlng) throws Exception{
anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper _cp = null;
_cp = new anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper();
_cp.Initialize(_latlng.getLatitude(),_latlng.getLongitude(),(float) (16));
mostCurrent._mapfragment1.GetMap().AnimateCamera(_cp);
return "";
}
// location.dat holds [latitude, longitude, time saved, speed, bearing], as locationservice writes it
public static anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper  _getlastlocation() throws Exception{
anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper _latlng = null;
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _raf = null;
anywheresoftware.b4a.objects.collections.List _l = null;
// When location.dat is missing, this new wrapper is returned uninitialised.
_latlng = new anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper();
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"location.dat")) { 
_raf = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_raf.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"location.dat",anywheresoftware.b4a.keywords.Common.True);
_l = new anywheresoftware.b4a.objects.collections.List();
// The file holds one serialised list, read from position 0.
_l.setObject((java.util.List)(_raf.ReadObject((long) (0))));
// The file is closed before the values are used, so a later write to location.dat does not find it
// open here.
_raf.Close();
// Only entries 0 and 1 are used, as latitude and longitude. The remaining entries are ignored.
_latlng.Initialize(BA.ObjectToNumber(_l.Get((int) (0))),BA.ObjectToNumber(_l.Get((int) (1))));
 };
return _latlng;
}
/**
 * Runs on every creation, before _activity_create initialises these two views.
 */
public static String  _globals() throws Exception{
mostCurrent._mapfragment1 = new anywheresoftware.b4a.objects.MapFragmentWrapper();
mostCurrent._edtcustomercode = new anywheresoftware.b4a.objects.EditTextWrapper();
return "";
}
/**
 * Runs once per process, first among the modules, from initializeProcessGlobals.
 */
public static String  _process_globals() throws Exception{
_sql1 = new anywheresoftware.b4a.sql.SQL();
_dbname = "gasstation.db";
_spackagename = "com.fentedex.gasstationfinder";
_ttypeface1 = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_intmaincolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (121),(int) (107));
// the backend's address is a setting; by default the stand-in server on this machine
_sserverurl = System.getProperty("gasstationfinder.server","http://127.0.0.1:8910");
return "";
}
// Opens the system's location settings; locationservice handles LocationSettingsResult1's events.
public static String  _showgpssettings(uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsStatus _status) throws Exception{
// The dialog is started on locationservice's BA, so its result events go to that service rather
// than to this activity.
_status.StartResolutionDialog(mostCurrent._locationservice.processBA,"LocationSettingsResult1");
return "";
}
}
