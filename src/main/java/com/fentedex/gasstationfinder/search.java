/*
 * An Android activity for finding gas stations, searched either by free text (name, address or
 * customer code) or by a fuel type picked from a horizontal strip. Both searches query
 * tblGasStation through main's shared SQL object, which is the data path from the database into
 * the results list. The distance in metres is stored in each station's LastUpdate field, and
 * _fillsv lays out the nearest results as cards in a vertical scroll view. Tapping a card posts
 * the station's coordinates to main's ChangeCameraZoom and then closes this activity. The
 * lifecycle code polls until the first layout has a size, then creates the per-activity BA, raises
 * globals and activity_create, and then raises resume. Every static sub reaches the views through
 * the shared mostCurrent instance.
 */
package com.fentedex.gasstationfinder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.HorizontalScrollViewWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.MapFragmentWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Activity host that bridges the Android lifecycle, menu and key callbacks to events dispatched
 * through the BA objects; everything under _activity_create is the screen logic that those events
 * run.
 */
public class search extends Activity implements B4AActivity{
	/**
	 * The instance that is in front now. onCreate and onResume set it and onPause clears it to
	 * null. Every static sub below dereferences it, so those subs may run only while an instance
	 * is current.
	 */
	public static search mostCurrent;
	/**
	 * Reset to false in each onCreate and set to true by WaitForLayout once the layout has a
	 * width. Because it is static, it also keeps a stale poller from running afterFirstLayout a
	 * second time.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only for the first activity_create in the process. It is passed as FirstTime and is
	 * then cleared for good.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * One BA per process. The first onCreate builds it and later instances reuse it, so event
	 * dispatch and hooks survive a recreated activity.
	 */
	public static BA processBA;
	/**
	 * Built per instance in afterFirstLayout and null before that. onResume relies on that null to
	 * skip raising resume while creation is still waiting for layout.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. A later onCreate finishes it if
     * it is still alive and is not the new instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Looked up lazily on the first key down and cached, so subExists runs at most once per
     * instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Origin for every distance shown or sorted on this screen. _process_globals creates it
     * uninitialised, and _getdistance and _getdistanceinmeters read its latitude and longitude.
     */
    public static MapFragmentWrapper.LatLngWrapper _myposition = null;

public Common __c = null;
public PanelWrapper _pnltotal = null;
public PanelWrapper _pnltitle = null;
public ScrollViewWrapper _sv = null;
public LayoutValues _lv = null;
public StringUtils _su = null;
public IME _oime = null;
public EditTextWrapper _edtsearch = null;
/**
 * One label per fuel type, rebuilt from the fuel map in _createpnlsearchby. _globals starts it as
 * an empty array, and it stays empty when the map has no entries.
 */
public LabelWrapper[] _lblfuel = null;
/**
 * Exactly two tab labels. Each tab's tag holds its index, and _lblsearchbytype_click picks the
 * other tab as 1 - index, so the array length must stay two.
 */
public LabelWrapper[] _lblsearchbytype = null;
/**
 * Parallel to the tabs. Slot 0 holds the fuel strip and slot 1 holds the text box and search icon.
 * Both panels cover the same rectangle, and BringToFront decides which one is visible.
 */
public PanelWrapper[] _pnlsearchbytypedetail = null;
public HorizontalScrollViewWrapper _hsv = null;
public b4a.example.dateutils _dateutils = null;
/**
 * Module reference used for the theme colour, the typeface, the SQL connection and the
 * ChangeCameraZoom target.
 */
public com.fentedex.gasstationfinder.main _main = null;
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
 * Delegates to the main class, found by reflection from the package name. Any failure is rethrown
 * unchecked, so afterFirstLayout stops before globals or activity_create run.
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
        mostCurrent = this;
		// The first instance in the process builds processBA and loads the sub table. A later
		// instance reuses it and instead finishes the previous, non-finishing instance it
		// remembered.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.fentedex.gasstationfinder", "com.fentedex.gasstationfinder.search");
            processBA.loadHtSubs(this.getClass());
	        // Density is stored once so that BALayout can convert dip values for every later
	        // instance.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
				BA.LogInfo("Killing previous instance (search).");
				p.finish();
			}
		}
        // Marked paused until afterFirstLayout has raised activity_resume, so nothing treats the
        // activity as active while its views are not built yet.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // requestFeature must come before setContentView on the next lines; Android rejects it
        // after content has been set.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		// Drops the previous instance's activity BA until afterFirstLayout installs the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
       
		WaitForLayout wl = new WaitForLayout();
        // The layout poller is posted here after 5 ms only when startFromActivity returns true.
        // The same runnable is also passed to that call.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	private void afterFirstLayout() {
        // A newer instance may have become current while this one waited for layout, and in that
        // case this one builds nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.fentedex.gasstationfinder", "com.fentedex.gasstationfinder.search");
        
        // Shared as a weak reference so the process-wide BA does not keep a destroyed activity
        // alive.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts the view id counter, so views created for this instance get ids from the
        // beginning.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Shell mode replaces the normal start: SHELL is raised once per process, then CREATE with
        // the new objects, and then the activity wrapper is re-bound.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.fentedex.gasstationfinder.search", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals (through main) run first, then this activity's globals, which create the
        // view wrappers that activity_create immediately uses.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (search) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have replaced or finished this instance, so resume is raised only if
		// it is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (search) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is rebuilt by reflection, so menu items added
        // during activity_create appear.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	/**
	 * Items accumulate in a lazily created list. They are turned into real menu entries only when
	 * onCreateOptionsMenu runs.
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
            // The action bar home button is enabled only when a handler for its click exists.
            // Reflection failures are printed and otherwise ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);   
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu building completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no items added, false is returned and no menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // Value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, which shows the item in the
				        // action bar when space allows.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lower-cased with BA.cul, so an item named Refresh raises
			// refresh_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}    
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button is consumed here and raised as activity_actionbarhomeclick; every other item
    // goes to the default handling.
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
       // Raised only when a handler exists, which avoids a dispatch on every focus change.
       if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			// The menu item's title is passed as the sender of the click event.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Class token used as the target when CallSubDelayed queues subs of this activity.
     */
    public static Class<?> getObject() {
		return search.class;
	}
	/**
	 * Runs activity_keypress either immediately or later through the handler. keyCode is set by
	 * the caller before posting.
	 */
	private class HandleKeyDelayed implements Runnable {
		int keyCode;
		public void run() {
			runDirectly(keyCode);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result from activity_keypress consumes the key. A false result makes
			// Back finish the activity, and any other key falls through to the default handling.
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
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later, Back is reported consumed at once and the handler runs on a
			// later message. runDirectly then finishes the activity if the handler returns false.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.keyCode = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Keys other than Back (and Back on older APIs) run the handler synchronously, and
				// its answer decides whether the default handling still runs.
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
			// Same rule as key down: a null or true result consumes the key-up.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls see the newest one.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Pausing before afterFirstLayout built _activity skips activity_pause entirely.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the activity leaves the foreground.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (search) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent makes pending ResumeMessage and WaitForLayout runs drop out.
        mostCurrent = null;
        // An instance that is only paused, not finishing, is remembered so the next onCreate can
        // finish it.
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
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted rather than raised inline, so it runs after the current lifecycle
        	// callback returns and only if this instance is still current then.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            search mc = mostCurrent;
			// Dropped when the posted activity is gone or another instance is current.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (search) Resume **");
            // Checked again after logging so resume is raised only for the instance that is still
            // current.
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
    /**
     * Polls every 5 ms until the root layout has a nonzero width, then fixes its size and runs the
     * one-time creation path.
     */
    static class WaitForLayout implements Runnable {
		public void run() {
			// A poll that is still queued after the first layout has completed ends here.
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// A width of 0 means the first layout pass has not happened yet, so the poll is queued
			// again.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The measured size is written back into the layout params so that later view
			// additions do not change the root size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}

    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
        // The result goes to the BA dispatcher first; the hook receives only the two codes, not
        // the data intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		// Raises globals, which runs _globals and creates fresh view wrappers for the new
		// instance.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One activity_permissionresult is raised per permission, in order. A grant value of 0 is
        // PERMISSION_GRANTED and anything else is reported as denied. grantResults must be at
        // least as long as permissions.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
        }
        
    }

/**
 * Builds the whole screen in code. It creates the typefaces, sets the background colour, adds a
 * title bar at the top 10%, places the result scroll view from 33% of the height to the bottom,
 * and then builds the search panel. The search panel sits between 12% and 31% of the height.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
LabelWrapper _lbltitle = null;
mostCurrent._cpublic._inittypefaces(mostCurrent.activityBA);
mostCurrent._lv = anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA);
mostCurrent._oime.Initialize("");
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (245),(int) (245),(int) (245)));
mostCurrent._pnltotal.Initialize(mostCurrent.activityBA,"");
mostCurrent._pnltitle = new PanelWrapper();
mostCurrent._pnltitle.Initialize(mostCurrent.activityBA,"");
mostCurrent._pnltitle.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3))));
mostCurrent._pnltitle.setColor(mostCurrent._main._intmaincolor);
_lbltitle = new LabelWrapper();
_lbltitle.Initialize(mostCurrent.activityBA,"lblTitle");
_lbltitle.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// Text size is PerY(8) × 300 / Dip(1000), which cancels the density and ties the size to screen
// height. Example: a 1920 px tall screen at density 3 gives PerY(8)=153 and Dip(1000)=3000, so
// 153×300/3000 ≈ 15.3.
_lbltitle.setTextSize((float) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (8),mostCurrent.activityBA)*300/(double)anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1000))));
_lbltitle.setText(BA.ObjectToCharSequence("\u062c\u0633\u062a\u062c\u0648"));
_lbltitle.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_lbltitle.setTypeface((android.graphics.Typeface)(mostCurrent._main._ttypeface1.getObject()));
// The title is inset 5% from the left and is 90% wide with right-aligned text, inside a bar that
// spans the full width.
mostCurrent._pnltitle.AddView((android.view.View)(_lbltitle.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
// Starts with an inner height of 0; _fillsv sets the real height after adding result cards.
mostCurrent._sv.Initialize(mostCurrent.activityBA,(int) (0));
mostCurrent._pnltotal.AddView((android.view.View)(mostCurrent._pnltitle.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),mostCurrent.activityBA),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
// Top at 33% plus height 67% ends the scroll view exactly at the bottom of the screen.
mostCurrent._pnltotal.AddView((android.view.View)(mostCurrent._sv.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (33),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (67),mostCurrent.activityBA));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnltotal.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
// Must run after _pnltotal exists, because the search panel is added into it.
_createpnlsearchby();
// Queued rather than called, so focus and the keyboard are requested after creation returns and
// the views are attached.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,search.getObject(),"OpenKeyBoard");
return "";
}
/**
 * Hides the soft keyboard when leaving. A failure is logged and never stops the pause.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
try {
mostCurrent._oime.HideKeyboard(mostCurrent.activityBA);
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
anywheresoftware.b4a.keywords.Common.LogImpl("725886726",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),(int) (0));
 };
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Builds the two-tab search panel: tab 0 holds the fuel-type strip and tab 1 holds the text box.
 * It wires the text box's keyboard search action to a search, and fills the horizontal strip with
 * one label per fuel type.
 */
public static String _createpnlsearchby() throws Exception{
PanelWrapper _pnlsearchby = null;
ColorDrawable _cd = null;
ColorDrawable _cd2 = null;
ColorDrawable _cd3 = null;
LabelWrapper _lblsearch = null;
JavaObject _jo = null;
Map _map1 = null;
int _i = 0;
cpublic._fueltypestructure _ofueltypes = null;
PanelWrapper _pnlhsvseparator = null;
_pnlsearchby = new PanelWrapper();
_pnlsearchby.Initialize(mostCurrent.activityBA,"");
_pnlsearchby.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_pnlsearchby.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3))));
{
final int step5 = 1;
// Runs once per tab, covering indexes 0 and 1 for the two-element array.
final int limit5 = mostCurrent._lblsearchbytype.length-1;
_i = 0 ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_cd = new ColorDrawable();
_cd.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.White,(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),mostCurrent._main._intmaincolor);
mostCurrent._lblsearchbytype[_i].Initialize(mostCurrent.activityBA,"lblSearchByType");
mostCurrent._lblsearchbytype[_i].setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
mostCurrent._lblsearchbytype[_i].setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (117),(int) (117),(int) (117)));
mostCurrent._lblsearchbytype[_i].setTextSize((float) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (8),mostCurrent.activityBA)*250/(double)anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1000))));
mostCurrent._lblsearchbytype[_i].setTypeface((android.graphics.Typeface)(mostCurrent._main._ttypeface1.getObject()));
// The index stored as the tag is what _lblsearchbytype_click reads back to know which tab was
// tapped.
mostCurrent._lblsearchbytype[_i].setTag((Object)(_i));
mostCurrent._lblsearchbytype[_i].setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
_cd2 = new ColorDrawable();
_cd2.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.White,(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),mostCurrent._main._intmaincolor);
mostCurrent._pnlsearchbytypedetail[_i].Initialize(mostCurrent.activityBA,"ignore");
mostCurrent._pnlsearchbytypedetail[_i].setBackground((android.graphics.drawable.Drawable)(_cd2.getObject()));
// Tab left edge is PerX(3) + PerX(45) × i. On a 1080 px wide screen that is 32 and 518 px, and
// each tab is 486 px wide.
_pnlsearchby.AddView((android.view.View)(mostCurrent._lblsearchbytype[_i].getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),mostCurrent.activityBA)+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (45),mostCurrent.activityBA)*_i),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1.5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (45),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (6),mostCurrent.activityBA));
// The detail panel starts 1 dip above the tab's bottom edge so their borders overlap. Both detail
// panels get the same rectangle.
_pnlsearchby.AddView((android.view.View)(mostCurrent._pnlsearchbytypedetail[_i].getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),mostCurrent.activityBA),(int) (mostCurrent._lblsearchbytype[_i].getTop()+mostCurrent._lblsearchbytype[_i].getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
 }
};
// Tab 1, the text search, starts selected and its panel is brought to the front, matching
// OpenKeyBoard focusing the text box.
mostCurrent._lblsearchbytype[(int) (1)].setColor(mostCurrent._main._intmaincolor);
mostCurrent._lblsearchbytype[(int) (1)].setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lblsearchbytype[(int) (0)].setText(BA.ObjectToCharSequence("\u0628\u0631 \u0627\u0633\u0627\u0633 \u0646\u0648\u0639 \u0633\u0648\u062e\u062a"));
mostCurrent._lblsearchbytype[(int) (1)].setText(BA.ObjectToCharSequence("\u0628\u0631 \u0627\u0633\u0627\u0633 \u0646\u0627\u0645 \u06cc\u0627 \u0622\u062f\u0631\u0633"));
mostCurrent._pnlsearchbytypedetail[(int) (1)].BringToFront();
mostCurrent._edtsearch.Initialize(mostCurrent.activityBA,"");
mostCurrent._edtsearch.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._edtsearch.setTextSize((float) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (8),mostCurrent.activityBA)*250/(double)anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1000))));
mostCurrent._edtsearch.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
mostCurrent._edtsearch.setTypeface((android.graphics.Typeface)(mostCurrent._main._ttypeface1.getObject()));
mostCurrent._edtsearch.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
mostCurrent._edtsearch.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
// Input is capped at 30 characters by the IME length filter.
mostCurrent._oime.SetLengthFilter((android.widget.EditText)(mostCurrent._edtsearch.getObject()),(int) (30));
mostCurrent._edtsearch.setHint(mostCurrent._cpublic._farsidigit(mostCurrent.activityBA,"\u0645\u062b\u0644\u0627 \u062c\u0627\u06cc\u06af\u0627\u0647 1"));
// IME action "search" (3) on the edit text raises Search_Event
_jo = new JavaObject();
_jo.setObject((Object)(mostCurrent._edtsearch.getObject()));
_jo.RunMethod("setImeOptions",new Object[]{(Object)(3)});
// The listener's events go to the Search prefix, so pressing the keyboard action runs
// _search_event.
_jo.RunMethod("setOnEditorActionListener",new Object[]{_jo.CreateEvent(processBA,"android.widget.TextView.OnEditorActionListener","Search",anywheresoftware.b4a.keywords.Common.Null)});
_cd3 = new ColorDrawable();
_cd3.Initialize2(mostCurrent._main._intmaincolor,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),(int) (0),(int) (0));
_lblsearch = new LabelWrapper();
_lblsearch.Initialize(mostCurrent.activityBA,"lblSearch");
_lblsearch.setTextColor(mostCurrent._main._intmaincolor);
_lblsearch.setTextSize((float) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA)*400/(double)anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1000))));
_lblsearch.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_lblsearch.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.getFONTAWESOME());
// The label uses the FontAwesome typeface, so this character code renders as an icon glyph.
// Tapping it raises lblSearch_Click.
_lblsearch.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf002))));
// Inside the 90% wide detail panel, the text box spans 20% to 87.5% and the icon spans 2.5% to
// 17.5% of the screen width.
mostCurrent._pnlsearchbytypedetail[(int) (1)].AddView((android.view.View)(mostCurrent._edtsearch.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (67.5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (8),mostCurrent.activityBA));
mostCurrent._pnlsearchbytypedetail[(int) (1)].AddView((android.view.View)(_lblsearch.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2.5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (8),mostCurrent.activityBA));
_map1 = new Map();
// Keys are numeric fuel ids and values are fuel structures; _fillsv and _hasfueltype read the map
// the same way.
_map1 = mostCurrent._cpublic._getfueltypes(mostCurrent.activityBA);
mostCurrent._hsv.Initialize(mostCurrent.activityBA,(int) (0),BA.NumberToString(0));
// The strip is inset 1 dip and made 2 dip narrower than the detail panel, so it sits inside the
// panel's 1 dip border.
mostCurrent._pnlsearchbytypedetail[(int) (0)].AddView((android.view.View)(mostCurrent._hsv.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (8),mostCurrent.activityBA));
// With an empty map, _lblfuel stays the empty array from _globals and the strip has no labels.
if (_map1.getSize()!=0) { 
mostCurrent._lblfuel = new LabelWrapper[_map1.getSize()];
{
int d0 = mostCurrent._lblfuel.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._lblfuel[i0] = new LabelWrapper();
}
}
;
// Fuel types are walked from the last map entry to the first; labels are placed left to right
{
final int step40 = -1;
final int limit40 = (int) (0);
_i = (int) (_map1.getSize()-1) ;
for (;_i >= limit40 ;_i = _i + step40 ) {
_ofueltypes = new cpublic._fueltypestructure();
_ofueltypes.Initialize();
_ofueltypes = (cpublic._fueltypestructure)(_map1.GetValueAt(_i));
// Slot is size-1-i. With 3 fuel types, i=2 goes to slot 0, i=1 to slot 1 and i=0 to slot 2, so the
// first map entry ends up rightmost.
mostCurrent._lblfuel[(int) (_map1.getSize()-1-_i)].Initialize(mostCurrent.activityBA,"lblFuel");
mostCurrent._lblfuel[(int) (_map1.getSize()-1-_i)].setTextColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._lblfuel[(int) (_map1.getSize()-1-_i)].setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._lblfuel[(int) (_map1.getSize()-1-_i)].setTextSize((float) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (8),mostCurrent.activityBA)*250/(double)anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1000))));
mostCurrent._lblfuel[(int) (_map1.getSize()-1-_i)].setText(BA.ObjectToCharSequence(_ofueltypes.FuelType));
// The whole fuel structure is kept as the tag; lblFuel_Click reads its ID from it.
mostCurrent._lblfuel[(int) (_map1.getSize()-1-_i)].setTag((Object)(_ofueltypes));
mostCurrent._lblfuel[(int) (_map1.getSize()-1-_i)].setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
mostCurrent._lblfuel[(int) (_map1.getSize()-1-_i)].setTypeface((android.graphics.Typeface)(mostCurrent._main._ttypeface1.getObject()));
_pnlhsvseparator = new PanelWrapper();
_pnlhsvseparator.Initialize(mostCurrent.activityBA,"");
_pnlhsvseparator.setColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
// Each label is PerX(25) wide at x = PerX(25) × slot. On a 1080 px screen slot 2 starts at 540 px.
mostCurrent._hsv.getPanel().AddView((android.view.View)(mostCurrent._lblfuel[(int) (_map1.getSize()-1-_i)].getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (25),mostCurrent.activityBA)*(_map1.getSize()-1-_i)),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (25),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (8),mostCurrent.activityBA));
// A 1 px gray separator is drawn at each label's left edge, which for slot 0 is x=0.
mostCurrent._hsv.getPanel().AddView((android.view.View)(_pnlhsvseparator.getObject()),mostCurrent._lblfuel[(int) (_map1.getSize()-1-_i)].getLeft(),(int) (0),(int) (1),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (8),mostCurrent.activityBA));
// The inner panel grows by 25% of the screen width per label. Four labels give 100%, which is
// wider than the strip, and then it scrolls.
mostCurrent._hsv.getPanel().setWidth(mostCurrent._hsv.getPanel().getWidth()+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (25),mostCurrent.activityBA));
 }
};
 };
mostCurrent._pnltotal.AddView((android.view.View)(_pnlsearchby.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (12),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (96),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (19),mostCurrent.activityBA));
// Queued so the scroll runs after layout. Scrolling fully right shows the first fuel types,
// matching the right-to-left order.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,search.getObject(),"ScrollHSV");
return "";
}
/**
 * Renders a list of station structures into the scroll view. It sorts the list ascending by the
 * distance held in LastUpdate, stacks one card per station with a running y offset, and then sizes
 * the inner panel to fit. An empty list shows a single message label instead. Any exception is
 * logged, and the progress dialog is always hidden.
 */
public static String  _fillsv(anywheresoftware.b4a.objects.collections.List _olist) throws Exception{
int _intpanelheight = 0;
cpublic._gasstationstructure _ogasstation = null;
PanelWrapper _pnlholder = null;
LabelWrapper _lblname = null;
LabelWrapper _lbladdress = null;
LabelWrapper _lblfuel = null;
LabelWrapper _lbldistance = null;
LabelWrapper _lblemptyresult = null;
String _stfueltype = "";
Map _mapfuels = null;
int _i = 0;
int _fuelindex = 0;
cpublic._fueltypestructure _ofueltype = null;
try {
_intpanelheight = 0;
// The first card starts 1% of the screen height below the top.
_intpanelheight = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA);
if (_olist.getSize()!=0) { 
// LastUpdate holds the distance in metres, so the nearest stations come first
_olist.SortType("LastUpdate",anywheresoftware.b4a.keywords.Common.True);
_ogasstation = new cpublic._gasstationstructure();
// at most 51 stations are shown
{
final int step10 = 1;
// Limit is min(size-1, 50). With 120 results it stops at index 50; with 7 it stops at 6.
final int limit10 = (int) (_olist.getSize()-1 > 50 ? 50 : _olist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit10 ;_i = _i + step10 ) {
_ogasstation = (cpublic._gasstationstructure)(_olist.Get(_i));
_pnlholder = new PanelWrapper();
_pnlholder.Initialize(mostCurrent.activityBA,"pnlHolder");
_pnlholder.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_pnlholder.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6))));
_pnlholder.setTag((Object)(_ogasstation));
_lblname = new LabelWrapper();
_lbladdress = new LabelWrapper();
_lblfuel = new LabelWrapper();
_lbldistance = new LabelWrapper();
_stfueltype = "";
_mapfuels = new Map();
_mapfuels.Initialize();
// The fuel map is fetched again for every station, and its order decides the order of the names in
// the fuel line.
_mapfuels = mostCurrent._cpublic._getfueltypes(mostCurrent.activityBA);
{
final int step32 = 1;
final int limit32 = (int) (_mapfuels.getSize()-1);
_fuelindex = (int) (0) ;
for (;_fuelindex <= limit32 ;_fuelindex = _fuelindex + step32 ) {
// The map key is the fuel id and the station's FuelType is a bit mask. Only the types whose bit is
// set are appended.
if (_hasfueltype((int) (BA.ObjectToNumber(_mapfuels.GetKeyAt(_fuelindex))),_ogasstation.FuelType)) { 
_ofueltype = new cpublic._fueltypestructure();
_ofueltype.Initialize();
_ofueltype = (cpublic._fueltypestructure)(_mapfuels.GetValueAt(_fuelindex));
_stfueltype = _stfueltype+_ofueltype.FuelType+" - ";
 };
 }
};
if (_stfueltype.length()!=0) { 
// Drops the last two characters of the trailing separator. For example, "A - B - " becomes "A - B
// " with one trailing space left.
_stfueltype = _stfueltype.substring((int) (0),(int) (_stfueltype.length()-2));
 };
_lblname.Initialize(mostCurrent.activityBA,"");
_lblname.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (97),(int) (97),(int) (97)));
_lblname.setTextSize((float) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (8),mostCurrent.activityBA)*300/(double)anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1000))));
_lblname.setText(BA.ObjectToCharSequence("\u0646\u0627\u0645 \u062c\u0627\u06cc\u06af\u0627\u0647 : "+mostCurrent._cpublic._farsidigit(mostCurrent.activityBA,_ogasstation.Name)));
_lblname.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_lblname.setTypeface((android.graphics.Typeface)(mostCurrent._main._ttypeface1.getObject()));
_lblfuel.Initialize(mostCurrent.activityBA,"");
_lblfuel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (117),(int) (117),(int) (117)));
_lblfuel.setTextSize((float) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (8),mostCurrent.activityBA)*250/(double)anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1000))));
_lblfuel.setText(BA.ObjectToCharSequence("\u0646\u0648\u0639 \u0633\u0648\u062e\u062a : "+_stfueltype));
_lblfuel.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_lblfuel.setTypeface((android.graphics.Typeface)(mostCurrent._main._ttypeface1.getObject()));
_lbladdress.Initialize(mostCurrent.activityBA,"");
_lbladdress.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (117),(int) (117),(int) (117)));
_lbladdress.setTextSize((float) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (8),mostCurrent.activityBA)*250/(double)anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1000))));
// The address line joins the zone name, the area name and the street address, with digits passed
// through _farsidigit.
_lbladdress.setText(BA.ObjectToCharSequence("\u0622\u062f\u0631\u0633 : "+mostCurrent._cpublic._farsidigit(mostCurrent.activityBA,"\u0646\u0627\u062d\u06cc\u0647 "+mostCurrent._cpublic._getzoneareaname(mostCurrent.activityBA,_ogasstation.ZoneID)+" - \u0645\u0646\u0637\u0642\u0647 "+mostCurrent._cpublic._getzoneareaname(mostCurrent.activityBA,_ogasstation.AreaID)+" - "+_ogasstation.Address)));
_lbladdress.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_lbladdress.setTypeface((android.graphics.Typeface)(mostCurrent._main._ttypeface1.getObject()));
_lbldistance.Initialize(mostCurrent.activityBA,"");
_lbldistance.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (130),(int) (130),(int) (130)));
_lbldistance.setTextSize((float) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (8),mostCurrent.activityBA)*240/(double)anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1000))));
_lbldistance.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_lbldistance.setTypeface((android.graphics.Typeface)(mostCurrent._main._ttypeface1.getObject()));
// The text is empty when the distance is 0 or the calculation fails, and the card then ends with
// an empty label.
_lbldistance.setText(BA.ObjectToCharSequence(mostCurrent._cpublic._farsidigit(mostCurrent.activityBA,_getdistance(_ogasstation.Lat,_ogasstation.Lon))));
// A height of -2 is WRAP_CONTENT, so each label grows to fit its text.
_pnlholder.AddView((android.view.View)(_lblname.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1.5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),mostCurrent.activityBA),(int) (-2));
// Each label's top is the previous label's top plus its measured text height plus a 1% gap. This
// chains name, fuel, address and distance downward.
_pnlholder.AddView((android.view.View)(_lblfuel.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),(int) (_lblname.getTop()+mostCurrent._su.MeasureMultilineTextHeight((TextView)(_lblname.getObject()),BA.ObjectToCharSequence(_lblname.getText()))+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),mostCurrent.activityBA),(int) (-2));
_pnlholder.AddView((android.view.View)(_lbladdress.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),(int) (_lblfuel.getTop()+mostCurrent._su.MeasureMultilineTextHeight((TextView)(_lblfuel.getObject()),BA.ObjectToCharSequence(_lblfuel.getText()))+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),mostCurrent.activityBA),(int) (-2));
_pnlholder.AddView((android.view.View)(_lbldistance.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),(int) (_lbladdress.getTop()+mostCurrent._su.MeasureMultilineTextHeight((TextView)(_lbladdress.getObject()),BA.ObjectToCharSequence(_lbladdress.getText()))+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),mostCurrent.activityBA),(int) (-2));
// The card height is the distance label's bottom plus 1%, placed at the running offset.
mostCurrent._sv.getPanel().AddView((android.view.View)(_pnlholder.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),_intpanelheight,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA)+(_lbldistance.getTop()+mostCurrent._su.MeasureMultilineTextHeight((TextView)(_lbldistance.getObject()),BA.ObjectToCharSequence(_lbldistance.getText())))));
// The next card starts 3% of the screen height below this one. For example, with a 1920 px height
// and a 300 px card starting at 19, the next card starts at 19+300+57=376.
_intpanelheight = (int) (_intpanelheight+_pnlholder.getHeight()+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (3),mostCurrent.activityBA));
 }
};
// The inner height is set to the total offset so that all cards can be scrolled into view.
mostCurrent._sv.getPanel().setHeight(_intpanelheight);
mostCurrent._sv.Invalidate();
// Queued so the scroll to the top happens after the new layout is applied.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,search.getObject(),"svFullScrol");
 }else {
// No rows: a single message label is shown and the inner panel is sized to fit it.
_lblemptyresult = new LabelWrapper();
_lblemptyresult.Initialize(mostCurrent.activityBA,"");
_lblemptyresult.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (97),(int) (97),(int) (97)));
_lblemptyresult.setTextSize((float) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (8),mostCurrent.activityBA)*300/(double)anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1000))));
_lblemptyresult.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_lblemptyresult.setTypeface((android.graphics.Typeface)(mostCurrent._main._ttypeface1.getObject()));
_lblemptyresult.setText(BA.ObjectToCharSequence("\u0647\u06cc\u0686 \u0646\u062a\u06cc\u062c\u0647 \u0627\u06cc \u06cc\u0627\u0641\u062a \u0646\u0634\u062f."));
mostCurrent._sv.getPanel().AddView((android.view.View)(_lblemptyresult.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (2.5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA),(int) (-2));
mostCurrent._sv.getPanel().setHeight((int) (_lblemptyresult.getTop()+mostCurrent._su.MeasureMultilineTextHeight((TextView)(_lblemptyresult.getObject()),BA.ObjectToCharSequence(_lblemptyresult.getText()))+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (3),mostCurrent.activityBA)));
 };
 } 
       catch (Exception e112) {
			processBA.setLastException(e112);
anywheresoftware.b4a.keywords.Common.LogImpl("725493618",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),(int) (0));
 };
// Runs on the normal path, the empty path and after a caught exception, closing the dialog shown
// by the search subs.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
/**
 * Straight-line distance from _myposition as display text. Under 1000 m it shows whole metres,
 * otherwise kilometres with one decimal. Exactly 0 m, or a failure, gives an empty string.
 */
public static String  _getdistance(double _flat,double _flon) throws Exception{
LocationWrapper _location1 = null;
String _streturn = "";
int _intdistance = 0;
LocationWrapper _location2 = null;
String _temp = "";
try {
_location1 = new LocationWrapper();
_location2 = new LocationWrapper();
_streturn = "";
_intdistance = 0;
_location1.Initialize();
_location1.Initialize2(BA.NumberToString(_myposition.getLatitude()),BA.NumberToString(_myposition.getLongitude()));
_location2.Initialize2(BA.NumberToString(_flat),BA.NumberToString(_flon));
_intdistance = (int) (_location1.DistanceTo(_location2.getObject()));
if (_intdistance!=0) { 
if (_intdistance<1000) { 
_streturn = "\u0641\u0627\u0635\u0644\u0647 \u062e\u0637\u06cc "+BA.NumberToString(_intdistance)+" \u0645\u062a\u0631";
 }else {
// One decimal is forced. Example: 2345 m becomes 2.345 and shows as "2.3"; 1999 m becomes "2.0",
// and the next line strips it to "2".
_temp = anywheresoftware.b4a.keywords.Common.NumberFormat2((double) (_intdistance/(double)1000),(int) (0),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False);
if (_temp.endsWith(".0")) { 
_temp = _temp.replace(".0","");};
_streturn = "\u0641\u0627\u0635\u0644\u0647 \u062e\u0637\u06cc "+_temp+" \u0643\u06cc\u0644\u0648\u0645\u062a\u0631 ";
 };
 };
 } 
       catch (Exception e18) {
			processBA.setLastException(e18);
anywheresoftware.b4a.keywords.Common.LogImpl("726017829",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),(int) (0));
 };
return _streturn;
}
/**
 * Same distance as a whole number of metres, returned as text. It returns "0" if anything throws,
 * and callers parse it back as a double for sorting.
 */
public static String  _getdistanceinmeters(double _flat,double _flon) throws Exception{
LocationWrapper _location1 = null;
int _intdistance = 0;
LocationWrapper _location2 = null;
try {
_location1 = new LocationWrapper();
_location2 = new LocationWrapper();
_intdistance = 0;
_location1.Initialize();
_location1.Initialize2(BA.NumberToString(_myposition.getLatitude()),BA.NumberToString(_myposition.getLongitude()));
_location2.Initialize2(BA.NumberToString(_flat),BA.NumberToString(_flon));
_intdistance = (int) (_location1.DistanceTo(_location2.getObject()));
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
anywheresoftware.b4a.keywords.Common.LogImpl("725952270",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),(int) (0));
_intdistance = 0;
 };
return BA.NumberToString(_intdistance);
}
// bit mask of a fuel type id (ids start at 1)
public static int  _getfueltype(int _itype) throws Exception{
// Example: id 1 gives 1, id 3 gives 4, and id 5 gives 16.
return anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft((int) (1),(int) (_itype-1));
}
/**
 * Creates fresh view wrappers for the new instance. It sizes the tab and detail arrays to two each
 * and the fuel label array to zero; _createpnlsearchby resizes the fuel array later.
 */
public static String _globals() throws Exception{
mostCurrent._pnltotal = new PanelWrapper();
mostCurrent._pnltitle = new PanelWrapper();
mostCurrent._sv = new ScrollViewWrapper();
mostCurrent._lv = new LayoutValues();
mostCurrent._su = new StringUtils();
mostCurrent._oime = new IME();
mostCurrent._edtsearch = new EditTextWrapper();
mostCurrent._lblfuel = new LabelWrapper[(int) (0)];
{
int d0 = mostCurrent._lblfuel.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._lblfuel[i0] = new LabelWrapper();
}
}
;
mostCurrent._lblsearchbytype = new LabelWrapper[(int) (2)];
{
int d0 = mostCurrent._lblsearchbytype.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._lblsearchbytype[i0] = new LabelWrapper();
}
}
;
mostCurrent._pnlsearchbytypedetail = new PanelWrapper[(int) (2)];
{
int d0 = mostCurrent._pnlsearchbytypedetail.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._pnlsearchbytypedetail[i0] = new PanelWrapper();
}
}
;
mostCurrent._hsv = new HorizontalScrollViewWrapper();
return "";
}
/**
 * Example: station mask 5 (binary 101) with type 3 tests 5 & 4 = 4, which is true; with type 2 it
 * tests 5 & 2 = 0, which is false.
 */
public static boolean  _hasfueltype(int _itype,int _ifueltype) throws Exception{
return anywheresoftware.b4a.keywords.Common.Bit.And(_ifueltype,_getfueltype(_itype))!=0;
}
/**
 * Handler for the "ignore" event name given to both detail panels; it does nothing.
 */
public static String  _ignore_click() throws Exception{
return "";
}
/**
 * Starts the resumable handler, which runs until its Sleep and continues on a later message.
 */
public static void  _lblfuel_click() throws Exception{
ResumableSub_lblFuel_Click rsub = new ResumableSub_lblFuel_Click(null);
rsub.resume(processBA, null);
}
/**
 * State machine for a fuel label tap. state selects the next step and catchState is the step that
 * a caught exception jumps to. The -1 state ends the run.
 */
public static class ResumableSub_lblFuel_Click extends BA.ResumableSub {
public ResumableSub_lblFuel_Click(com.fentedex.gasstationfinder.search parent) {
this.parent = parent;
}
com.fentedex.gasstationfinder.search parent;
LabelWrapper _osender = null;
cpublic._fueltypestructure _ofueltype = null;
int _i = 0;
int step8;
int limit8;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 10;
this.catchState = 9;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 9;
_osender = new LabelWrapper();
// The tapped label comes from Sender, and its tag holds the fuel structure stored by
// _createpnlsearchby.
_osender.setObject((android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_ofueltype = new cpublic._fueltypestructure();
_ofueltype.Initialize();
_ofueltype = (cpublic._fueltypestructure)(_osender.getTag());
break;

case 4:
this.state = 7;
step8 = 1;
// States 11, 6 and 12 loop over every fuel label and reset it to light gray before state 7 marks
// the tapped one dark gray.
limit8 = (int) (mostCurrent._lblfuel.length-1);
_i = (int) (0) ;
this.state = 11;
break;

case 6:
this.state = 12;
mostCurrent._lblfuel[_i].setTextColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
break;

case 7:
this.state = 10;
_osender.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("\u062f\u0631 \u062d\u0627\u0644 \u062c\u0633\u062a\u062c\u0648..."));
// Sleep(0) returns control so the progress dialog can draw, then the run resumes at state 13.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 13;
return;

case 9:
this.state = 10;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("725034774",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),(int) (0));
break;

case 10:
this.state = -1;
this.catchState = 0;
break;

case 11:
this.state = 7;
if ((step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8)) this.state = 6;
break;

case 12:
this.state = 11;
_i = ((int)(0 + _i + step8)) ;
break;

case 13:
this.state = 10;
// Queues the actual search with the tapped type's ID; _fillsv later hides the dialog.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,search.getObject(),"SearchByFuelType",(Object)(_ofueltype.ID));
break;

            }
        }
        catch (Exception e) {
            // With no catch state active the exception propagates; otherwise it is recorded and
            // the run continues at catchState.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Also reached through _search_event when the keyboard's search action fires.
 */
public static void  _lblsearch_click() throws Exception{
ResumableSub_lblSearch_Click rsub = new ResumableSub_lblSearch_Click(null);
rsub.resume(processBA, null);
}
/**
 * Text search state machine. It validates the text, clears the old results, yields so the dialog
 * shows, and queries matching active stations. Each row becomes a station with its distance, and
 * the list goes to _fillsv.
 */
public static class ResumableSub_lblSearch_Click extends BA.ResumableSub {
public ResumableSub_lblSearch_Click(com.fentedex.gasstationfinder.search parent) {
this.parent = parent;
}
com.fentedex.gasstationfinder.search parent;
String _ssearchtext = "";
List _lstresult = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _ocursor = null;
int _i = 0;
cpublic._gasstationstructure _ogasstation = null;
int step13;
int limit13;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
mostCurrent._oime.HideKeyboard(mostCurrent.activityBA);
// The text is trimmed and its digits converted by _englishdigit before any check, so the length
// test counts the converted text.
_ssearchtext = mostCurrent._edtsearch.getText().trim();
_ssearchtext = mostCurrent._cpublic._englishdigit(mostCurrent.activityBA,_ssearchtext);
break;

case 1:
this.state = 6;
// Empty text ends the run silently and changes nothing.
if (_ssearchtext.equalsIgnoreCase("")) { 
this.state = 3;
}
break;

case 3:
this.state = 6;
return;

case 6:
this.state = 7;
break;

case 7:
this.state = 10;
// Text shorter than 3 characters shows a toast and stops. Example: "ab" is rejected and "abc"
// searches.
if (anywheresoftware.b4a.keywords.Common.Len(_ssearchtext)<3) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._cpublic._farsidigit(mostCurrent.activityBA,"\u0628\u0631\u0627\u06cc \u062c\u0633\u062a\u062c\u0648 \u062d\u062f\u0627\u0642\u0644 \u0628\u0627\u06cc\u062f 3 \u06a9\u0627\u0631\u06a9\u062a\u0631 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f")),anywheresoftware.b4a.keywords.Common.False);
return;

case 10:
this.state = 11;
// Old results are removed before the query, so an error leaves an empty list, which _fillsv then
// renders as the no-results message.
mostCurrent._sv.getPanel().RemoveAllViews();
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("\u062f\u0631 \u062d\u0627\u0644 \u062c\u0633\u062a\u062c\u0648..."));
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
// After Sleep(0), state 31 creates the result list and then continues to the query at state 11.
this.state = 31;
return;

case 11:
this.state = 30;
this.catchState = 29;
this.state = 13;
break;

case 13:
this.state = 14;
this.catchState = 29;
_ocursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Bound parameters match name or address as substrings and customer code exactly. Only rows with
// Status 1 are returned.
_ocursor.setObject((android.database.Cursor)(mostCurrent._main._sql1.ExecQuery2("SELECT * FROM tblGasStation Where Status = 1 AND ( Name LIKE ? OR Address LIKE ? OR CustomerCode = ? ) ",new String[]{"%"+_ssearchtext+"%","%"+_ssearchtext+"%",_ssearchtext})));
break;

case 14:
this.state = 27;
// Zero rows skip the loop and go straight to closing the cursor.
if (_ocursor.getRowCount()!=0) { 
this.state = 16;
}
break;

case 16:
this.state = 17;
break;

case 17:
this.state = 26;
step13 = 1;
limit13 = (int) (_ocursor.getRowCount()-1);
_i = (int) (0) ;
this.state = 32;
break;

case 19:
this.state = 20;
break;

case 20:
this.state = 25;
// Each row has its own catch state 24. A row that throws, for example when Facility cannot be
// parsed, is skipped and the loop continues at state 33.
this.catchState = 24;
this.state = 22;
break;

case 22:
this.state = 25;
this.catchState = 24;
_ocursor.setPosition(_i);
_ogasstation = new cpublic._gasstationstructure();
_ogasstation.Initialize();
_ogasstation.ID = _ocursor.GetInt("ID");
_ogasstation.Name = _ocursor.GetString("Name");
_ogasstation.Address = _ocursor.GetString("Address");
_ogasstation.Tel = _ocursor.GetString("Tel");
_ogasstation.CustomerCode = _ocursor.GetString("CustomerCode");
_ogasstation.Lat = _ocursor.GetDouble("Lat");
_ogasstation.Lon = _ocursor.GetDouble("Lon");
_ogasstation.Status = _ocursor.GetInt("Status");
_ogasstation.ZoneID = _ocursor.GetInt("ZoneID");
_ogasstation.AreaID = _ocursor.GetInt("AreaID");
_ogasstation.Grade = _ocursor.GetString("Grade");
_ogasstation.FuelType = _ocursor.GetInt("FuelType");
_ogasstation.Brand = _ocursor.GetString("Brand");
// Facility is read as text, parsed as a double and truncated. For example "3.0" becomes 3, while
// non-numeric text throws and drops the row.
_ogasstation.Facility = (int)(Double.parseDouble(_ocursor.GetString("Facility")));
_ogasstation.ReferenceID = _ocursor.GetInt("ReferenceID");
_ogasstation.GSID = _ocursor.GetString("GSID");
// LastUpdate is reused to hold the distance, used for sorting in FillSV
_ogasstation.LastUpdate = (long)(Double.parseDouble(_getdistanceinmeters(_ogasstation.Lat,_ogasstation.Lon)));
_lstresult.Add((Object)(_ogasstation));
break;

case 24:
this.state = 25;
this.catchState = 29;
break;

case 25:
this.state = 33;
this.catchState = 29;
break;

case 26:
this.state = 27;
break;

case 27:
this.state = 30;
// Closed after the loop or right after an empty result.
_ocursor.Close();
break;

case 29:
this.state = 30;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("725428038",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),(int) (0));
break;

case 30:
this.state = -1;
this.catchState = 0;
// Runs after both the normal path and the outer catch, so whatever rows were collected are
// rendered and the dialog is hidden.
_fillsv(_lstresult);
break;

case 31:
this.state = 11;
_lstresult = new List();
_lstresult.Initialize();
break;

case 32:
this.state = 26;
if ((step13 > 0 && _i <= limit13) || (step13 < 0 && _i >= limit13)) this.state = 19;
break;

case 33:
this.state = 32;
_i = ((int)(0 + _i + step13)) ;
break;

            }
        }
        catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Switches tabs using the tapped label's tag and colours the other tab through 1 - index. Example:
 * index 0 selects the fuel tab, clears the text box, hides the keyboard and scrolls the strip,
 * while index 1 resets every fuel label to light gray. The results are cleared in both cases.
 */
public static String  _lblsearchbytype_click() throws Exception{
LabelWrapper _osender = null;
int _index = 0;
_osender = new LabelWrapper();
_osender.setObject((TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_index = (int) (BA.ObjectToNumber(_osender.getTag()));
mostCurrent._pnlsearchbytypedetail[_index].BringToFront();
mostCurrent._lblsearchbytype[_index].setColor(mostCurrent._main._intmaincolor);
mostCurrent._lblsearchbytype[1-_index].setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lblsearchbytype[_index].setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lblsearchbytype[1-_index].setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (117),(int) (117),(int) (117)));
if (_index==0) { 
mostCurrent._edtsearch.setText(BA.ObjectToCharSequence(""));
mostCurrent._oime.HideKeyboard(mostCurrent.activityBA);
_scrollhsv();
 }else {
{
final int limit = mostCurrent._lblfuel.length-1;
for (int _i = 0;_i <= limit ;_i++) {
mostCurrent._lblfuel[_i].setTextColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
 }
};
 };
mostCurrent._sv.getPanel().RemoveAllViews();
return "";
}
public static String  _openkeyboard() throws Exception{
// Focus is requested before showing the keyboard so that typing goes to the search box.
mostCurrent._edtsearch.RequestFocus();
mostCurrent._oime.ShowKeyboard((android.view.View)(mostCurrent._edtsearch.getObject()));
return "";
}
/**
 * The tapped card's tag holds its station. The coordinates are queued for main's ChangeCameraZoom
 * and this activity finishes, so the call runs once main is active.
 */
public static String  _pnlholder_click() throws Exception{
PanelWrapper _osender = null;
cpublic._gasstationstructure _ogasstationtemp = null;
MapFragmentWrapper.LatLngWrapper _temp = null;
_osender = new PanelWrapper();
_osender.setObject((android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_ogasstationtemp = (cpublic._gasstationstructure)(_osender.getTag());
_temp = new MapFragmentWrapper.LatLngWrapper();
_temp.Initialize(_ogasstationtemp.Lat,_ogasstationtemp.Lon);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,main.getObject(),"ChangeCameraZoom",(Object)(_temp));
mostCurrent._activity.Finish();
return "";
}
public static String  _process_globals() throws Exception{
// Runs once per process and creates the origin object that the distance subs read.
_myposition = new MapFragmentWrapper.LatLngWrapper();
return "";
}
public static String  _scrollhsv() throws Exception{
mostCurrent._hsv.FullScroll(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Returns False to the editor action listener, so the keyboard action is reported unconsumed after
 * the search starts.
 */
public static Object  _search_event(String _methodname,Object[] _args) throws Exception{
_lblsearch_click();
return (Object)(anywheresoftware.b4a.keywords.Common.False);
}
public static void  _searchbyfueltype(int _ifueltypeid) throws Exception{
ResumableSub_SearchByFuelType rsub = new ResumableSub_SearchByFuelType(null,_ifueltypeid);
rsub.resume(processBA, null);
}
/**
 * Fuel-type search state machine. It clears the results and shows the dialog, yields, and builds
 * the bit mask and an empty list in state 21. It then queries active stations whose FuelType has
 * that bit and converts each row as the text search does.
 */
public static class ResumableSub_SearchByFuelType extends BA.ResumableSub {
public ResumableSub_SearchByFuelType(com.fentedex.gasstationfinder.search parent,int _ifueltypeid) {
this.parent = parent;
this._ifueltypeid = _ifueltypeid;
}
com.fentedex.gasstationfinder.search parent;
int _ifueltypeid;
int _intfueltypeshifted = 0;
List _lstresult = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _ocursor = null;
int _i = 0;
cpublic._gasstationstructure _ogasstation = null;
int step12;
int limit12;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
mostCurrent._sv.getPanel().RemoveAllViews();
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("\u062f\u0631 \u062d\u0627\u0644 \u062c\u0633\u062a\u062c\u0648..."));
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 21;
return;

case 1:
this.state = 20;
this.catchState = 19;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 19;
_ocursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Matches with SQL bitwise AND. Example: fuel id 3 gives mask 4, so the condition reads FuelType&4
// <> 0.
_ocursor.setObject((android.database.Cursor)(mostCurrent._main._sql1.ExecQuery("SELECT * FROM tblGasStation Where Status = 1 AND  (FuelType&"+BA.NumberToString(_intfueltypeshifted)+") <> 0 ")));
break;

case 4:
this.state = 17;
if (_ocursor.getRowCount()!=0) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
break;

case 7:
this.state = 16;
step12 = 1;
limit12 = (int) (_ocursor.getRowCount()-1);
_i = (int) (0) ;
this.state = 22;
break;

case 9:
this.state = 10;
break;

case 10:
this.state = 15;
// Per-row catch state 14 skips only the failing row; the loop resumes at state 23.
this.catchState = 14;
this.state = 12;
break;

case 12:
this.state = 15;
this.catchState = 14;
_ocursor.setPosition(_i);
_ogasstation = new cpublic._gasstationstructure();
_ogasstation.Initialize();
_ogasstation.ID = _ocursor.GetInt("ID");
_ogasstation.Name = _ocursor.GetString("Name");
_ogasstation.Address = _ocursor.GetString("Address");
_ogasstation.Tel = _ocursor.GetString("Tel");
_ogasstation.CustomerCode = _ocursor.GetString("CustomerCode");
_ogasstation.Lat = _ocursor.GetDouble("Lat");
_ogasstation.Lon = _ocursor.GetDouble("Lon");
_ogasstation.Status = _ocursor.GetInt("Status");
_ogasstation.ZoneID = _ocursor.GetInt("ZoneID");
_ogasstation.AreaID = _ocursor.GetInt("AreaID");
_ogasstation.Grade = _ocursor.GetString("Grade");
_ogasstation.FuelType = _ocursor.GetInt("FuelType");
_ogasstation.Brand = _ocursor.GetString("Brand");
_ogasstation.Facility = (int)(Double.parseDouble(_ocursor.GetString("Facility")));
_ogasstation.ReferenceID = _ocursor.GetInt("ReferenceID");
_ogasstation.GSID = _ocursor.GetString("GSID");
// LastUpdate is reused to hold the distance, used for sorting in FillSV
_ogasstation.LastUpdate = (long)(Double.parseDouble(_getdistanceinmeters(_ogasstation.Lat,_ogasstation.Lon)));
_lstresult.Add((Object)(_ogasstation));
break;

case 14:
this.state = 15;
this.catchState = 19;
break;

case 15:
this.state = 23;
this.catchState = 19;
break;

case 16:
this.state = 17;
break;

case 17:
this.state = 20;
_ocursor.Close();
break;

case 19:
this.state = 20;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("725362489",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),(int) (0));
break;

case 20:
this.state = -1;
this.catchState = 0;
// Runs on both the normal path and the outer catch, so _fillsv always hides the dialog shown in
// state 0.
_fillsv(_lstresult);
break;

case 21:
this.state = 1;
_intfueltypeshifted = _getfueltype(_ifueltypeid);
_lstresult = new List();
_lstresult.Initialize();
break;

case 22:
this.state = 16;
if ((step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12)) this.state = 9;
break;

case 23:
this.state = 22;
_i = ((int)(0 + _i + step12)) ;
break;

            }
        }
        catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
public static String  _svfullscrol() throws Exception{
// FullScroll with False scrolls to the top, so the nearest station is visible first.
mostCurrent._sv.FullScroll(anywheresoftware.b4a.keywords.Common.False);
return "";
}
}
