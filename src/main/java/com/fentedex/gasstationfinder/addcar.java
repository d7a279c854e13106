/*
 * Shows a form for adding a car and runs it on a B4A-style bridge between Android's activity
 * lifecycle and event subs. onCreate makes one process-wide BA and shows a BALayout. WaitForLayout
 * then polls until the layout has a size and calls afterFirstLayout, which builds the activity BA,
 * runs the globals and raises activity_create and activity_resume. The static mostCurrent marks
 * the instance that receives events; stale instances are finished or ignored. _activity_create
 * builds a title, seven fields and a save button. _btsave_click rejects any empty field, appends
 * the car as a JSON line to MyCars.dat, opens requestpido and closes this form.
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

public class addcar extends Activity implements B4AActivity{
	/**
	 * Static, so it is shared by every instance. onCreate and onResume set it, and onPause sets it
	 * to null. The static sub methods below reach their views only through it, without a null
	 * check.
	 */
	public static addcar mostCurrent;
	/**
	 * Static flag that each onCreate resets to false. WaitForLayout sets it to true, so
	 * afterFirstLayout runs at most once per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process has been raised. It is passed to
	 * that event as the firsttime argument and then cleared.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * One BA per process, shared by all instances and created only in the first onCreate. Every
	 * hook and event below goes through it.
	 */
	public static BA processBA;
	/**
	 * Per instance and null until afterFirstLayout. onResume uses that null to tell the first
	 * creation from a later resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Stays null until addMenuItem is first called. A null list makes onCreateOptionsMenu return
     * false.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak, so it does not keep a paused activity alive. onPause sets it and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Boolean rather than boolean, so that null can mean that the lookup has not been made yet.
     * The same applies to onKeyUpSubExist.
     */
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
public com.fentedex.gasstationfinder.main _main = null;
public com.fentedex.gasstationfinder.tracker _tracker = null;
public com.fentedex.gasstationfinder.gpsstatusservice _gpsstatusservice = null;
public com.fentedex.gasstationfinder.pushserviceimagedownloader _pushserviceimagedownloader = null;
public com.fentedex.gasstationfinder.tipsoftheday _tipsoftheday = null;
public com.fentedex.gasstationfinder.httputils2service _httputils2service = null;

/**
 * Finds main's initializeProcessGlobals by reflection from the package name, for example
 * "com.fentedex.gasstationfinder" + ".main". main's version guards itself with processGlobalsRun,
 * so repeated calls from here run the process globals only once. Any reflection or sub failure is
 * rethrown unchecked.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }

@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything is posted, so that WaitForLayout, which reads mostCurrent, acts on
        // this instance.
        mostCurrent = this;
		// processBA is created once per process. Later creations instead finish the instance
		// stored in previousOne, if it is a different one.
		if (processBA == null) {
			// Built from the application context rather than the activity, so it can outlive any
			// single instance. The class is named so that its subs can be looked up.
			processBA = new BA(this.getApplicationContext(), null, null, "com.fentedex.gasstationfinder", "com.fentedex.gasstationfinder.addcar");
            processBA.loadHtSubs(this.getClass());
	        // The display density is applied once per process, for example 2.0 where one dip is
	        // two pixels.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
				BA.LogInfo("Killing previous instance (addcar).");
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
		// The root view. Everything that _activity_create adds through _activity.AddView ends up
		// inside it.
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
       
		WaitForLayout wl = new WaitForLayout();
        // WaitForLayout is posted after 5 ms only when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * The order matters here: activityBA must exist before the ActivityWrapper, and the globals
	 * must be reset before activity_create reads and refills _edtfields.
	 */
	private void afterFirstLayout() {
        // A newer instance may have become mostCurrent while this one waited for layout.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.fentedex.gasstationfinder", "com.fentedex.gasstationfinder.addcar");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart at 0 for each new activity layout.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        // The event prefix "activity" is what makes the raised names activity_create,
        // activity_resume, activity_keypress and the others.
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.fentedex.gasstationfinder.addcar", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process-wide globals come first and instance globals second, so _globals resets
        // _edtfields to an empty array before _activity_create fills it.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (addcar) Create, isFirst = " + isFirst + " **");
        // This reaches _activity_create with isFirst as _firsttime.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have opened another activity, so the check is made again before
		// resuming.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (addcar) Resume **");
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
	 * Items are kept in the order they are added, and onCreateOptionsMenu adds them to the menu in
	 * that order.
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
            // The home button is enabled only when a handler sub exists. Reflection is used, and
            // any failure is just printed, so the menu is still built.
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
    // Only the action-bar home item raises an event here. All other items go through their own
    // click listeners or to the superclass.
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
    // The hook's result is ignored, and true is always returned, so the menu is always displayed.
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
       // The event is raised only when the sub exists, so an activity without a handler pays for
       // nothing beyond the lookup.
       if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			// The menu item's title is passed as the event sender, and true marks the click as
			// consumed.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the class itself rather than an instance, which is what starting an activity by its
     * module needs.
     */
    public static Class<?> getObject() {
		return addcar.class;
	}
	private class HandleKeyDelayed implements Runnable {
		int keyCode;
		public void run() {
			runDirectly(keyCode);
		}
		public boolean runDirectly(int keyCode) {
			// Returning false from activity_keypress hands the key back. For Back, that means the
			// activity finishes.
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
		// Without an activity_keypress sub, every key goes straight to the superclass.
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
				// On other keys, or Back below API 18, the event runs at once. A false result
				// falls through to the superclass.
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
			// Works like onKeyDown, but without the special Back handling and without posting.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this new intent, not the
        // one that started the activity.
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
		// Any open message box is dismissed before activity_pause is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (addcar) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // While no instance is current, stale ResumeMessage and WaitForLayout runs return without
        // doing anything.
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
        // The resumed instance becomes current again before the resume message is posted.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // During the first creation, activity_resume is raised from AfterFirstLayout instead.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	// Posting, rather than raising at once, lets activity_resume run after onResume has
        	// returned.
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds only a weak reference, so a queued message does not keep a destroyed activity alive.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            addcar mc = mostCurrent;
			// Skips stale messages when another instance has become current since this one was
			// posted.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (addcar) Resume **");
            // mostCurrent is checked again because it can change before the event is raised.
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
    /**
     * Static, and it always acts on mostCurrent rather than on the instance that posted it.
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
			// The measured size is written back into the layout params. For example, 1080×1794
			// pixels measured sets height 1794 and width 1080, so the root keeps its first size.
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
        // processBA receives the full result, including the data Intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        // Only the request and result codes reach the hook; the Intent goes to processBA alone.
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the "globals" sub, which is _globals below.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Each permission and its grant result share an index, and a separate event is raised for
        // each pair.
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
 * Replaced by an empty array in _globals, then by seven wrappers in _activity_create.
 * _btsave_click reads them by index, so the order of _hints fixes what indices 0 to 6 hold.
 */
public anywheresoftware.b4a.objects.EditTextWrapper[] _edtfields = null;
/**
 * Positions are percentages of the screen. The title spans 0–10% of the height. Field i starts at
 * 12+9i%, so i=0 is at 12% and i=6 at 66%, ending at 74% because each field is 8% tall. The button
 * spans 88–97%. Fields and button run from 5% to 95% of the width.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbltitle = null;
String[] _hints = null;
anywheresoftware.b4a.objects.ButtonWrapper _btsave = null;
// Typefaces are set up first, because every view below uses main's _ttypeface1.
mostCurrent._cpublic._inittypefaces(mostCurrent.activityBA);
// Light grey background, RGB 245,245,245.
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (245),(int) (245),(int) (245)));
_lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
_lbltitle.Initialize(mostCurrent.activityBA,"");
// Uses main's process-wide colour, which main's _process_globals sets.
_lbltitle.setColor(mostCurrent._main._intmaincolor);
_lbltitle.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_lbltitle.setTextSize((float) (20));
// Bit.Or combines the two gravity flags, so the text is right-aligned and vertically centred.
_lbltitle.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_lbltitle.setTypeface((android.graphics.Typeface)(mostCurrent._main._ttypeface1.getObject()));
_lbltitle.setText(BA.ObjectToCharSequence("افزودن خودرو"));
mostCurrent._activity.AddView((android.view.View)(_lbltitle.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
// brand, model, colour, then the plate's four parts, which requestpido shows as p1+p2+p3+" "+p4
_hints = new String[]{"برند","مدل","رنگ","پلاک: دو رقم","پلاک: حرف","پلاک: سه رقم","پلاک: ایران"};
// The array length follows _hints, so adding a hint adds a field, but _btsave_click maps only
// indices 0 to 6.
mostCurrent._edtfields = new anywheresoftware.b4a.objects.EditTextWrapper[_hints.length];
for (int _i = 0;_i <= _hints.length-1 ;_i++) {
mostCurrent._edtfields[_i] = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edtfields[_i].Initialize(mostCurrent.activityBA,"");
mostCurrent._edtfields[_i].setHint(_hints[_i]);
mostCurrent._edtfields[_i].setSingleLine(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._edtfields[_i].setTypeface((android.graphics.Typeface)(mostCurrent._main._ttypeface1.getObject()));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._edtfields[_i].getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (12+9*_i),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (8),mostCurrent.activityBA));
 }
;
_btsave = new anywheresoftware.b4a.objects.ButtonWrapper();
// The event prefix "btSave" routes the button's click to _btsave_click.
_btsave.Initialize(mostCurrent.activityBA,"btSave");
_btsave.setText(BA.ObjectToCharSequence("ذخیره"));
_btsave.setTypeface((android.graphics.Typeface)(mostCurrent._main._ttypeface1.getObject()));
mostCurrent._activity.AddView((android.view.View)(_btsave.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (88),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (9),mostCurrent.activityBA));
return "";
}
// Appends the car as one JSON line to MyCars.dat, the line that requestpido's _fillmycars reads.
public static String  _btsave_click() throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _json = null;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _tw = null;
String[] _v = null;
// Values are read in field order. The loop stops at the first empty value after trimming, before
// anything is written.
_v = new String[mostCurrent._edtfields.length];
for (int _i = 0;_i <= _v.length-1 ;_i++) {
// Each field is trimmed and passed through cpublic._englishdigit before the empty check.
_v[_i] = mostCurrent._cpublic._englishdigit(mostCurrent.activityBA,mostCurrent._edtfields[_i].getText().trim());
// For example, if only the fifth field is blank, a toast is shown and the method returns.
// MyCars.dat is left unchanged.
if (_v[_i].equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("لطفا همه موارد را وارد کنید"),anywheresoftware.b4a.keywords.Common.False);
return "";
 };
 }
;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("Brand"),(Object)(_v[0]));
_m.Put((Object)("Model"),(Object)(_v[1]));
_m.Put((Object)("Color"),(Object)(_v[2]));
// The four plate parts are joined with ";". For example, "12", "B", "345", "67" becomes
// "12;B;345;67".
_m.Put((Object)("PlateNumber"),(Object)(_v[3]+";"+_v[4]+";"+_v[5]+";"+_v[6]));
_json = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_json.Initialize(_m);
_tw = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
// The third argument, True, opens the file for appending, so earlier cars stay in the file and
// each save adds one line.
_tw.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"MyCars.dat",anywheresoftware.b4a.keywords.Common.True).getObject()));
_tw.WriteLine(_json.ToString());
// Closing flushes the line to the file before requestpido is started and reads it.
_tw.Close();
// requestpido rebuilds its car list, selecting the last car, when it is created again
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._requestpido.getObject()));
// Finishing the form means Back from requestpido does not return to it.
mostCurrent._activity.Finish();
return "";
}
/**
 * Runs from initializeGlobals on every creation, before activity_create.
 */
public static String  _globals() throws Exception{
mostCurrent._edtfields = new anywheresoftware.b4a.objects.EditTextWrapper[(int) (0)];
return "";
}
/**
 * Called once per process from main's initializeProcessGlobals. This module has no process globals
 * to set.
 */
public static String  _process_globals() throws Exception{
return "";
}
}
