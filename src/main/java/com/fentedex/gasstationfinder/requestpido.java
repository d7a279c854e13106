/*
 * Drives a B4A-hosted Android screen where the user picks one of the cars stored as JSON lines in
 * MyCars.dat in internal storage, a fuel volume and a fuel type, and sends them to the server's
 * RequestPido web method. The lifecycle methods create a process-wide BA, wait until the root
 * layout has a size, then raise globals, activity_create and activity_resume, which the runtime
 * dispatches by name to the static underscore methods further down. Those static methods reach the
 * live screen through mostCurrent and read the process values _intpidofueltype, _latlngrequested
 * and _sname, which this code only resets. The request runs as a resumable state machine that
 * waits for an HttpJob, while deleting a car rewrites MyCars.dat and rebuilds the car strip.
 */
package com.fentedex.gasstationfinder;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The Android activity the B4A runtime drives; static fields carry state across instances, so one
 * instance at a time is treated as current.
 */
public class requestpido extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause, so it is null between a pause and the
	 * next resume. Every static handler below touches views through it, so they act on whichever
	 * instance is in front.
	 */
	public static requestpido mostCurrent;
	/**
	 * Reset to false by each onCreate and set true by WaitForLayout once the root layout has a
	 * width; it keeps a still-pending WaitForLayout from running afterFirstLayout a second time.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised, then cleared, so later
	 * instances report FirstTime as false.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime object, built once when null and reused by later instances; the
	 * per-instance activityBA is made only after the first layout.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; a later onCreate finishes it so
     * two copies of this screen are not left stacked.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Lazily cached answer to whether an activity_keypress handler exists; null means it has not
     * been looked up yet, so the lookup runs once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Posted by onResume to raise activity_resume after the current message finishes; the weak
     * reference lets a destroyed activity be collected while the message waits in the queue.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            Activity a = activity.get();
            // Skips the resume if the activity was collected or another instance became current,
            // or this one paused, before the message ran.
            if (a != null && a == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (requestpido) Resume **");
                if (a == mostCurrent)
                    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
            }
        }

    }

	/**
	 * Returns the class itself; it serves as the target for the HttpJob callback and for the
	 * delayed ScrollToRight call.
	 */
	public static Class<?> getObject() {
		return requestpido.class;
	}
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else so hooks and the WaitForLayout runnable see this instance as
        // current.
        mostCurrent = this;
		
        // First creation in the process builds processBA from the application context, loads the
        // event subs of this class by reflection and records the display density used by later dip
        // conversions; a later creation instead finishes the instance kept in previousOne.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "com.fentedex.gasstationfinder", "com.fentedex.gasstationfinder.requestpido");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (requestpido).");
				p.finish();
			}
		}
        // Treated as paused until afterFirstLayout runs and unpauses it, so events aimed at the
        // activity are not delivered before its views exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Android requires requestFeature before setContentView, otherwise it throws, so this
        // stays ahead of the layout setup below.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
        // Drops the weak reference to the previous instance's activityBA until afterFirstLayout
        // stores the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Re-armed so the WaitForLayout created next polls for this instance's layout.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted after 5 ms only when startFromActivity returns true; wl is
        // also handed to that helper call.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a nonzero width, then fixes its layout params to
	 * the measured size and calls afterFirstLayout once. Example: first pass width 0, repost; a
	 * later pass finds width 1080 and height 1920, stores them and proceeds.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means Android has not measured the layout yet.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the root layout to its measured pixel size so it keeps the size it had when the
			// views were placed.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-instance activityBA and activity wrapper, then runs process globals, globals
	 * and activity_create, then raises activity_resume. The order matters: _globals creates the
	 * wrapper objects that _activity_create initializes.
	 */
	private void afterFirstLayout() {
        // Another instance may have been created while this one waited for layout; only the
        // current one continues.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.fentedex.gasstationfinder", "com.fentedex.gasstationfinder.requestpido");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
	        processBA.raiseEvent2(null, true, "CREATE", true, "com.fentedex.gasstationfinder.requestpido", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Throws a RuntimeException if the main class or its method cannot be reached, which stops
        // creation.
        initializeProcessGlobals();		
        initializeGlobals();

		BA.LogInfo("** Activity (requestpido) Create, isFirst = " + isFirst + " **");
        // isFirst is passed as the FirstTime argument and cleared right after, so only the first
        // create in the process sees true.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);        isFirst = false;
		// The create handler may have finished or replaced the activity, clearing or changing
		// mostCurrent; resume is then skipped.
		if (mostCurrent != this)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (requestpido) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection on API 11 and later so the menu is rebuilt
        // from menuItems; a failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Collects menu entries in call order, creating the list on first use; duplicates are kept and
	 * each becomes its own item in onCreateOptionsMenu.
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
            // The action bar home button is enabled by reflection only when an
            // activity_actionbarhomeclick handler exists; failures are printed and the menu is
            // still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true replaces the default menu building completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no items added, returning false tells Android to show no menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so the item goes on the action bar
				        // when space allows.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with BA.cul so the click event name matches the
			// lowercased sub names, and it is raised as eventName_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
     // The home button arrives with android.R.id.home and is turned into the
     // activity_actionbarhomeclick event; other items fall through to the superclass.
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
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    /**
     * The focus event is raised only when a handler exists, so the lookup costs nothing else when
     * it is absent.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Turns a menu click into the B4A event eventName_click, sending the item title as the sender.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    @Override
	 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // A hook returning true consumes the key before any B4A handler sees it.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		// With an activity_keypress handler, Back on API 18 and later is consumed at once and
		// handled in a posted runnable; other keys are handled inline and fall to the superclass
		// only if the handler returns false.
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
                    return true;
            }
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress with the key code; kc carries the code when the work is posted
	 * instead of run inline.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result consumes the key. Example: handler returns false for Back, so
			// the activity finishes; false for any other key returns false and the caller passes
			// it on.
			if (res == null || res == true) {
				return true;
			}
			else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
    @Override
 public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
     if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
         return true;
		// Same lazy lookup as onKeyDown, cached in onKeyUpSubExist; a null or true result from
		// activity_keyup consumes the key.
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stored so later getIntent calls return the new intent rather than the one that created
		// the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
        }
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (requestpido) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only an instance paused without finishing is remembered, so a newly created instance can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Any destroyed instance clears the reference, whether or not it was the one stored.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is raised through the posted message after onResume returns, not inline.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    @Override
	  protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
          // Results go to the runtime first; the hook then receives only the request and result
          // codes, not the returned intent.
          processBA.onActivityResult(requestCode, resultCode, data);
          processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	 }
	 /**
	  * Raises the globals event, which runs _globals and creates the wrappers _activity_create
	  * needs.
	  */
	 private static void initializeGlobals() {
		 processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one activity_permissionresult per permission with true when its result is 0,
     * Android's PERMISSION_GRANTED. Example: two permissions with results [0, -1] raise (first,
     * true) then (second, false).
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    /**
     * Calls initializeProcessGlobals on the main class found by package name through reflection;
     * any failure is rethrown as a RuntimeException.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnltotal = null;
public anywheresoftware.b4a.keywords.LayoutValues _lv = null;
public anywheresoftware.b4a.objects.StringUtils _su = null;
public njdude.fontawesome.lib.customfonts _ctypeface = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spfuelvolume = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spfueltype = null;
/**
 * Bit mask of allowed fuel types: bit (id - 1) set means fuel type id is listed. Example: 5,
 * binary 101, allows ids 1 and 3; the reset value 0 allows none, leaving only the placeholder in
 * the type spinner.
 */
public static int _intpidofueltype = 0;
public anywheresoftware.b4a.objects.HorizontalScrollViewWrapper _hsvcars = null;
/**
 * Coordinates sent as the Lat and Lon fields of the request.
 */
public static anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper _latlngrequested = null;
/**
 * Sent as the Name field of the request.
 */
public static String _sname = "";
public com.fentedex.gasstationfinder.main _main = null;
/**
 * Exact JSON line of the chosen car as read from MyCars.dat; empty means no car is chosen, and the
 * request refuses to run then.
 */
public static String _sselectedcarjson = "";
/**
 * JSON line of the car whose delete button was pressed, kept until the DeleteCar dialog is
 * confirmed so the same line can be found in the file.
 */
public static String _scarjsontodelete = "";
public com.fentedex.gasstationfinder.notificationlauncher _notificationlauncher = null;
public com.fentedex.gasstationfinder.starter _starter = null;
public com.fentedex.gasstationfinder.locationservice _locationservice = null;
public com.fentedex.gasstationfinder.cpublic _cpublic = null;
public com.fentedex.gasstationfinder.updateservice _updateservice = null;
public com.fentedex.gasstationfinder.smsservice _smsservice = null;
public com.fentedex.gasstationfinder.firebasemessaging _firebasemessaging = null;
public com.fentedex.gasstationfinder.news _news = null;
public com.fentedex.gasstationfinder.activation _activation = null;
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
public com.fentedex.gasstationfinder.search _search = null;
public com.fentedex.gasstationfinder.tipsoftheday _tipsoftheday = null;
public com.fentedex.gasstationfinder.httputils2service _httputils2service = null;
public b4a.example.dateutils _dateutils = null;
public de.donmanfred.SweetAlertDialogWrapper _sweetalertdialog = null;
/**
 * Builds the whole screen in code: a title bar, then captions, the car strip, two spinners and two
 * buttons, each placed below the one before by reading the previous view's top and height. Text
 * sizes scale with screen height: with a 2000 px tall screen and density 2, PerY(8) is 160 and
 * Dip(1000) is 2000, so 160 * 300 / 2000 gives size 24.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pnltitle = null;
anywheresoftware.b4a.objects.LabelWrapper _lbltitle = null;
anywheresoftware.b4a.objects.LabelWrapper[] _lbllabels = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _ispdrawable = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _iradrawable = null;
anywheresoftware.b4a.objects.ButtonWrapper _btrequest = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _iradrawableforbtrequest = null;
anywheresoftware.b4a.objects.ButtonWrapper _btcancel = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _iradrawableforbtcancel = null;
anywheresoftware.b4a.objects.PanelWrapper _pnlforhorizontalscrollview = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _ibdrawableforpnlforhsv = null;
// Shared typefaces are set up before any label uses _main's typeface below.
mostCurrent._cpublic._inittypefaces(mostCurrent.activityBA);
mostCurrent._lv = anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA);
mostCurrent._ctypeface._initialize(processBA,"iransans_medium.ttf");
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (245),(int) (245),(int) (245)));
mostCurrent._pnltotal.Initialize(mostCurrent.activityBA,"");
_pnltitle = new anywheresoftware.b4a.objects.PanelWrapper();
_pnltitle.Initialize(mostCurrent.activityBA,"");
_pnltitle.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3))));
_pnltitle.setColor(mostCurrent._main._intmaincolor);
_lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
_lbltitle.Initialize(mostCurrent.activityBA,"lblTitle");
_lbltitle.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_lbltitle.setTextSize((float) ((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (8),mostCurrent.activityBA)*300)/(double)anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1000))));
_lbltitle.setText(BA.ObjectToCharSequence("درخواست سوخت از پیدو"));
_lbltitle.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_lbltitle.setTypeface((android.graphics.Typeface)(mostCurrent._main._ttypeface1.getObject()));
_pnltitle.AddView((android.view.View)(_lbltitle.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
mostCurrent._pnltotal.AddView((android.view.View)(_pnltitle.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),mostCurrent.activityBA),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnltotal.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
// Three captions, for the car strip, the volume spinner and the fuel type spinner, created in one
// loop and styled in the next.
_lbllabels = new anywheresoftware.b4a.objects.LabelWrapper[(int) (3)];
;
{
final int step35 = 1;
final int limit35 = (int) (_lbllabels.length-1);
for (int _i = (int) (0); (step35 > 0 && _i <= limit35) || (step35 < 0 && _i >= limit35); _i = ((int)(0 + _i + step35)) ) {
_lbllabels[_i] = new anywheresoftware.b4a.objects.LabelWrapper();
}
}
;
{
final int step37 = 1;
final int limit37 = (int) (_lbllabels.length-1);
for (int _i = (int) (0) ; (step37 > 0 && _i <= limit37) || (step37 < 0 && _i >= limit37); _i = ((int)(0 + _i + step37)) ) {
_lbllabels[_i].Initialize(mostCurrent.activityBA,"");
_lbllabels[_i].setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (117),(int) (117),(int) (117)));
_lbllabels[_i].setTextSize((float) ((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (8),mostCurrent.activityBA)*280)/(double)anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1000))));
_lbllabels[_i].setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_lbllabels[_i].setTypeface((android.graphics.Typeface)(mostCurrent._main._ttypeface1.getObject()));
 }
};
_lbllabels[(int) (0)].setText(BA.ObjectToCharSequence("انتخاب خودرو"));
_lbllabels[(int) (1)].setText(BA.ObjectToCharSequence("مقدار سوخت درخواستی"));
_lbllabels[(int) (2)].setText(BA.ObjectToCharSequence("نوع سوخت"));
_ispdrawable = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// Initialize2 takes fill color, corner radius, border width and border color: a white fill, 2 dip
// corners and a 1 px border in the main color.
_ispdrawable.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),(int) (1),mostCurrent._main._intmaincolor);
mostCurrent._spfuelvolume.Initialize(mostCurrent.activityBA,"");
mostCurrent._spfuelvolume.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (97),(int) (97),(int) (97)));
mostCurrent._spfuelvolume.setTextSize((float) ((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (8),mostCurrent.activityBA)*280)/(double)anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1000))));
mostCurrent._spfuelvolume.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._spfuelvolume.setDropdownBackgroundColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._spfuelvolume.setDropdownTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (97),(int) (97),(int) (97)));
mostCurrent._spfuelvolume.setSelectedIndex((int) (0));
mostCurrent._spfuelvolume.setBackground((android.graphics.drawable.Drawable)(_ispdrawable.getObject()));
// Index 0 is a placeholder; the request checks index 0 and the placeholder's word to reject it.
// The selected text itself, after _farsidigit, is what gets sent as Volume.
mostCurrent._spfuelvolume.Add("< انتخاب کنید >");
mostCurrent._spfuelvolume.Add(mostCurrent._cpublic._farsidigit(mostCurrent.activityBA,"15 لیتر"));
mostCurrent._spfuelvolume.Add(mostCurrent._cpublic._farsidigit(mostCurrent.activityBA,"30 لیتر"));
mostCurrent._spfuelvolume.Add(mostCurrent._cpublic._farsidigit(mostCurrent.activityBA,"45 لیتر"));
mostCurrent._spfuelvolume.Add(mostCurrent._cpublic._farsidigit(mostCurrent.activityBA,"60 لیتر"));
mostCurrent._spfuelvolume.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0))});
_iradrawable = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_iradrawable.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),(int) (1),mostCurrent._main._intmaincolor);
mostCurrent._spfueltype.Initialize(mostCurrent.activityBA,"");
mostCurrent._spfueltype.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (97),(int) (97),(int) (97)));
mostCurrent._spfueltype.setTextSize((float) ((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (8),mostCurrent.activityBA)*280)/(double)anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1000))));
mostCurrent._spfueltype.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._spfueltype.setDropdownBackgroundColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._spfueltype.setDropdownTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (97),(int) (97),(int) (97)));
mostCurrent._spfueltype.setSelectedIndex((int) (0));
mostCurrent._spfueltype.setBackground((android.graphics.drawable.Drawable)(_iradrawable.getObject()));
// The type spinner starts with the same placeholder; _fillfueltype appends only the allowed types
// after it.
mostCurrent._spfueltype.Add("< انتخاب کنید >");
mostCurrent._spfueltype.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0))});
_fillfueltype();
_btrequest = new anywheresoftware.b4a.objects.ButtonWrapper();
_iradrawableforbtrequest = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_iradrawableforbtrequest.Initialize2(mostCurrent._main._intmaincolor,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),(int) (0),(int) (0));
_btrequest.Initialize(mostCurrent.activityBA,"btRequest");
_btrequest.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_btrequest.setBackground((android.graphics.drawable.Drawable)(_iradrawableforbtrequest.getObject()));
_btrequest.setTextSize((float) ((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (6),mostCurrent.activityBA)*300)/(double)anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1000))));
_btrequest.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_btrequest.setTypeface((android.graphics.Typeface)(mostCurrent._main._ttypeface1.getObject()));
_btrequest.setText(BA.ObjectToCharSequence("درخواست"));
_btcancel = new anywheresoftware.b4a.objects.ButtonWrapper();
_iradrawableforbtcancel = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_iradrawableforbtcancel.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.Gray,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),(int) (0),(int) (0));
_btcancel.Initialize(mostCurrent.activityBA,"btCancel");
_btcancel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_btcancel.setBackground((android.graphics.drawable.Drawable)(_iradrawableforbtcancel.getObject()));
_btcancel.setTextSize((float) ((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (6),mostCurrent.activityBA)*300)/(double)anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1000))));
_btcancel.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_btcancel.setTypeface((android.graphics.Typeface)(mostCurrent._main._ttypeface1.getObject()));
_btcancel.setText(BA.ObjectToCharSequence("انصراف"));
_pnlforhorizontalscrollview = new anywheresoftware.b4a.objects.PanelWrapper();
_ibdrawableforpnlforhsv = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_ibdrawableforpnlforhsv.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),(int) (1),mostCurrent._main._intmaincolor);
_pnlforhorizontalscrollview.Initialize(mostCurrent.activityBA,"");
_pnlforhorizontalscrollview.setBackground((android.graphics.drawable.Drawable)(_ibdrawableforpnlforhsv.getObject()));
// The strip's inner panel starts 100%x wide; _fillmycars later sets its width to the real content
// width.
mostCurrent._hsvcars.Initialize(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),"");
// The strip sits 1 dip and 1%y inside a 19%y bordered panel and is 90%x minus 2 dip wide so the 1
// px border stays visible on both sides.
_pnlforhorizontalscrollview.AddView((android.view.View)(mostCurrent._hsvcars.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (17),mostCurrent.activityBA));
// Top is 12%y, just under the 10%y title bar; the 17%y times 0 term adds nothing.
mostCurrent._pnltotal.AddView((android.view.View)(_lbllabels[(int) (0)].getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (12),mostCurrent.activityBA)+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (17),mostCurrent.activityBA)*0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (8),mostCurrent.activityBA));
// Each view is placed from the previous view's top plus height. Example on a 2000 px tall screen:
// caption at 240 with height 160, strip panel at 400 with height 380, next caption at 400 + 380 +
// 40 = 820, volume spinner at 980, type caption at 1160, type spinner at 1320 and buttons at 1320
// + 140 + 100 = 1560.
mostCurrent._pnltotal.AddView((android.view.View)(_pnlforhorizontalscrollview.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),_lbllabels[(int) (0)].getTop()+_lbllabels[(int) (0)].getHeight(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (19),mostCurrent.activityBA));
mostCurrent._pnltotal.AddView((android.view.View)(_lbllabels[(int) (1)].getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),(int) (_pnlforhorizontalscrollview.getTop()+_pnlforhorizontalscrollview.getHeight()+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (2),mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (8),mostCurrent.activityBA));
mostCurrent._pnltotal.AddView((android.view.View)(mostCurrent._spfuelvolume.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),_lbllabels[(int) (1)].getTop()+_lbllabels[(int) (1)].getHeight(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (7),mostCurrent.activityBA));
mostCurrent._pnltotal.AddView((android.view.View)(_lbllabels[(int) (2)].getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),(int) (mostCurrent._spfuelvolume.getTop()+mostCurrent._spfuelvolume.getHeight()+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (2),mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (8),mostCurrent.activityBA));
mostCurrent._pnltotal.AddView((android.view.View)(mostCurrent._spfueltype.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),_lbllabels[(int) (2)].getTop()+_lbllabels[(int) (2)].getHeight(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (7),mostCurrent.activityBA));
// Request sits at 52.5%x and cancel at 17.5%x, both 30%x wide, leaving 5%x between them and 17.5%x
// on each side.
mostCurrent._pnltotal.AddView((android.view.View)(_btrequest.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (52.5),mostCurrent.activityBA),(int) (mostCurrent._spfueltype.getTop()+mostCurrent._spfueltype.getHeight()+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (5),mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (6),mostCurrent.activityBA));
mostCurrent._pnltotal.AddView((android.view.View)(_btcancel.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (17.5),mostCurrent.activityBA),(int) (mostCurrent._spfueltype.getTop()+mostCurrent._spfueltype.getHeight()+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (5),mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (6),mostCurrent.activityBA));
// views tagged "Special" keep their own font
mostCurrent._ctypeface._setcustomfontstoallviewsexcept(mostCurrent._pnltotal,"Special");
// The car cards are added after the font pass, so that pass does not reach them; _fillmycars sets
// their typefaces directly.
_fillmycars();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Opens the addcar screen; this screen's car list is rebuilt only by _fillmycars calls.
 */
public static String  _btaddcar_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._addcar.getObject()));
return "";
}
/**
 * Cancel closes the screen without sending anything.
 */
public static String  _btcancel_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * The sender is the car's delete button, whose tag holds that car's JSON line. The line is kept in
 * _scarjsontodelete and parsed only to name the car in the confirmation; the dialog's event prefix
 * DeleteCar routes its buttons to the deletecar_ handlers.
 */
public static String  _btdeletecar_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
anywheresoftware.b4a.objects.collections.JSONParser _p = null;
anywheresoftware.b4a.objects.collections.Map _jm = null;
String _brand = "";
String _model = "";
String _color = "";
String _plate = "";
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn.setObject((android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
mostCurrent._scarjsontodelete = BA.ObjectToString(_btn.getTag());
_p = new anywheresoftware.b4a.objects.collections.JSONParser();
_p.Initialize(mostCurrent._scarjsontodelete);
_jm = new anywheresoftware.b4a.objects.collections.Map();
_jm = _p.NextObject();
_brand = BA.ObjectToString(_jm.Get((Object)("Brand")));
_model = BA.ObjectToString(_jm.Get((Object)("Model")));
_color = BA.ObjectToString(_jm.Get((Object)("Color")));
_plate = BA.ObjectToString(_jm.Get((Object)("PlateNumber")));
mostCurrent._sweetalertdialog.Initialize(mostCurrent.activityBA,"DeleteCar");
mostCurrent._sweetalertdialog.setAlertType(mostCurrent._sweetalertdialog.getTypeWarning());
mostCurrent._sweetalertdialog.withTitleText("حذف خودرو");
mostCurrent._sweetalertdialog.showCancelButton(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._sweetalertdialog.withContentText("آیا میخواهید خودرو "+_brand+" "+_model+" "+_color+" حذف شود؟ ");
mostCurrent._sweetalertdialog.withConfirmText("بله");
mostCurrent._sweetalertdialog.withCancelText("خیر");
mostCurrent._sweetalertdialog.show();
return "";
}
/**
 * The resumable sub is given a null parent; it reaches only static members through parent, and
 * Java resolves static access through a null reference without throwing.
 */
public static void  _btrequest_click() throws Exception{
ResumableSub_btRequest_Click rsub = new ResumableSub_btRequest_Click(null);
rsub.resume(processBA, null);
}
// the result is delivered to the waiting ResumableSub_btRequest_Click
public static void  _jobdone(com.fentedex.gasstationfinder.httpjob _j) throws Exception{
}
/**
 * A state machine: each case is one block of the handler, state names the next block, and
 * catchState names the block an exception jumps to. Returning from resume either ends the flow or
 * suspends it until WaitFor calls resume again.
 */
public static class ResumableSub_btRequest_Click extends BA.ResumableSub {
public ResumableSub_btRequest_Click(com.fentedex.gasstationfinder.requestpido parent) {
this.parent = parent;
}
com.fentedex.gasstationfinder.requestpido parent;
String _svolume = "";
String _stype = "";
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _root = null;
String _brand = "";
String _model = "";
String _color = "";
String _platenumber = "";
String _sdata = "";
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _json = null;
com.fentedex.gasstationfinder.httpjob _j = null;
String _message = "";
String _extradata = "";
int _code = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Loops through states until a case returns, either at state -1, after a validation toast, or
    // while waiting for the HTTP job.
    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
// Opens the outer error region: any exception from state 3 onward jumps to state 37, where it is
// logged.
this.state = 38;
this.catchState = 37;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 37;
if (true) break;

case 4:
this.state = 7;
// An empty selection means no card is highlighted; _fillmycars clears it and highlights the last
// car when there is one.
if (parent.mostCurrent._sselectedcarjson.equalsIgnoreCase("")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("ابتدا خوردو خود را انتخاب کنید"),anywheresoftware.b4a.keywords.Common.False);
// Returns without reaching state -1; nothing resumes this object again, so the flow simply ends
// here.
return;

case 7:
this.state = 8;
// The displayed texts of both spinners are read once here and sent as they appear.
_svolume = parent.mostCurrent._spfuelvolume.getSelectedItem();
_stype = parent.mostCurrent._spfueltype.getSelectedItem();
if (true) break;

case 8:
this.state = 11;
// Rejects the placeholder by index and by its word. Example: choosing the 30-litre entry at index
// 2 passes; index 0 shows the toast and ends the flow.
if (parent.mostCurrent._spfuelvolume.getSelectedIndex()==0 || _svolume.contains("انتخاب")) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("لطفا مقدار سوخت درخواستی خود را مشخص کنید"),anywheresoftware.b4a.keywords.Common.False);
return;

case 11:
this.state = 14;
if (parent.mostCurrent._spfueltype.getSelectedIndex()==0 || _stype.contains("انتخاب")) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("لطفا نوع سوخت درخواستی خود را مشخص کنید"),anywheresoftware.b4a.keywords.Common.False);
return;

case 14:
this.state = 35;
// The internet check is made first, then activation; failing either only shows a toast and skips
// the request.
if (parent.mostCurrent._cpublic._checkforinternet(parent.mostCurrent.activityBA)) { 
this.state = 16;
}else {
this.state = 34;
}if (true) break;

case 16:
this.state = 17;
if (true) break;

case 17:
this.state = 32;
if (parent.mostCurrent._cpublic._isactivated(parent.mostCurrent.activityBA)) { 
this.state = 19;
}else {
this.state = 31;
}if (true) break;

case 19:
this.state = 20;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
// The selected line is parsed again here for the car fields that go into the request.
_parser.Initialize(parent.mostCurrent._sselectedcarjson);
_root = new anywheresoftware.b4a.objects.collections.Map();
_root = _parser.NextObject();
_brand = BA.ObjectToString(_root.Get((Object)("Brand")));
_model = BA.ObjectToString(_root.Get((Object)("Model")));
_color = BA.ObjectToString(_root.Get((Object)("Color")));
_platenumber = BA.ObjectToString(_root.Get((Object)("PlateNumber")));
_sdata = "";
// The JSON generator escapes quotes in the name and car values. PidoID and LastUpdate are fixed.
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
// ID is fixed at 1 and Status starts at 0.
_m.Put((Object)("ID"),(Object)(1));
_m.Put((Object)("PidoID"),(Object)(""));
_m.Put((Object)("Mobile"),(Object)(parent.mostCurrent._cpublic._getphonenumber(parent.mostCurrent.activityBA)));
_m.Put((Object)("Name"),(Object)(parent.mostCurrent._sname));
_m.Put((Object)("CarBrand"),(Object)(_brand));
_m.Put((Object)("CarModel"),(Object)(_model));
_m.Put((Object)("CarColor"),(Object)(_color));
_m.Put((Object)("Plate"),(Object)(_platenumber));
_m.Put((Object)("Volume"),(Object)(_svolume));
_m.Put((Object)("Type"),(Object)(_stype));
// Coordinates are turned into strings before they go into the JSON.
_m.Put((Object)("Lat"),(Object)(BA.NumberToString(parent.mostCurrent._latlngrequested.getLatitude())));
_m.Put((Object)("Lon"),(Object)(BA.NumberToString(parent.mostCurrent._latlngrequested.getLongitude())));
_m.Put((Object)("Status"),(Object)(0));
_m.Put((Object)("LastUpdate"),(Object)("2018-01-01"));
_json = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_json.Initialize(_m);
// The generated JSON text is then Base64 encoded through cpublic and URL-encoded as UTF-8 before
// it goes into the Data header.
_sdata = _json.ToString();
// The progress dialog cannot be cancelled by the user; it is hidden on both the success and the
// failure branch below.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(parent.mostCurrent.activityBA,BA.ObjectToCharSequence("لطفا چند لحظه صبر کنید..."),anywheresoftware.b4a.keywords.Common.False);
_j = new com.fentedex.gasstationfinder.httpjob();
// The job's callback target is this class, and its jobdone event is what the WaitFor below is
// waiting for.
_j._initialize(processBA,"",parent.getObject());
// _download issues a GET, so every value travels in request headers rather than a body.
_j._download(parent.mostCurrent._main._sserverurl+"/webservice.asmx/RequestPido");
_j._getrequest().SetHeader("Mobile",parent.mostCurrent._cpublic._getphonenumber(parent.mostCurrent.activityBA));
_j._getrequest().SetHeader("DeviceID",parent.mostCurrent._cpublic._getdeviceid(parent.mostCurrent.activityBA));
_j._getrequest().SetHeader("VersionCode",parent.mostCurrent._cpublic._getversioncode(parent.mostCurrent.activityBA));
_j._getrequest().SetHeader("VersionName",parent.mostCurrent._cpublic._getversionname(parent.mostCurrent.activityBA));
_j._getrequest().SetHeader("Data",parent.mostCurrent._su.EncodeUrl(parent.mostCurrent._cpublic._tobase64(parent.mostCurrent.activityBA,_sdata),"UTF8"));
_j._getrequest().SetHeader("User-Agent","Mozilla/5.0 (Windows NT 6.1; WOW64; rv:27.0) Gecko/20100101 Firefox/27.0");
_j._getrequest().SetContentEncoding("UTF8");
// resumes in state 39 once the job is done
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _j);
// state is set to 39 before returning so the next resume call continues at the job result.
this.state = 39;
return;
case 39:
this.state = 20;
// The finished job arrives as the first element of result.
_j = (com.fentedex.gasstationfinder.httpjob) result[0];
;
if (true) break;

case 20:
this.state = 29;
// On failure the dialog is hidden and no message is shown; both branches then reach state 29,
// which releases the job.
if (_j._success) { 
this.state = 22;
}else {
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
}if (true) break;

case 22:
this.state = 23;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) break;

case 23:
this.state = 28;
// Opens an inner error region: a parse or dialog error jumps to 27 and is logged instead of
// reaching the outer handler.
this.catchState = 27;
this.state = 25;
if (true) break;

case 25:
this.state = 28;
this.catchState = 27;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
// The reply must be a JSON object; Message is shown in a dialog whose RequestPidoResult events
// close the screen on confirm or cancel.
_parser.Initialize(_j._getstring());
_root = new anywheresoftware.b4a.objects.collections.Map();
_root = _parser.NextObject();
_message = BA.ObjectToString(_root.Get((Object)("Message")));
_extradata = BA.ObjectToString(_root.Get((Object)("ExtraData")));
_code = (int) (BA.ObjectToNumber(_root.Get((Object)("Code"))));
parent.mostCurrent._sweetalertdialog.Initialize(parent.mostCurrent.activityBA,"RequestPidoResult");
parent.mostCurrent._sweetalertdialog.setAlertType(parent.mostCurrent._sweetalertdialog.getTypeNormal());
parent.mostCurrent._sweetalertdialog.withTitleText("درخواست سوخت");
parent.mostCurrent._sweetalertdialog.showCancelButton(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._sweetalertdialog.withContentText(_message);
parent.mostCurrent._sweetalertdialog.withConfirmText("باشه");
parent.mostCurrent._sweetalertdialog.show();
 if (true) break;

case 27:
this.state = 28;
// The outer handler at 37 is restored once the inner region is left.
this.catchState = 37;
anywheresoftware.b4a.keywords.Common.LogImpl("717498189",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
 if (true) break;

case 28:
this.state = 29;
this.catchState = 37;
;
 if (true) break;

case 29:
this.state = 32;
// The job is released whether or not it succeeded.
_j._release();
if (true) break;

case 31:
this.state = 32;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("برای درخواست سوخت باید حتما ثبت نام کنید"),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 32:
this.state = 35;
;
 if (true) break;

case 34:
this.state = 35;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("ارتباط اینترنت برقرار نمی باشد"),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 35:
this.state = 38;
;
 if (true) break;

case 37:
this.state = 38;
// catchState 0 means a further exception is rethrown out of resume rather than caught again.
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("717498203",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
 if (true) break;

case 38:
this.state = -1;
this.catchState = 0;
;
if (true) break;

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
 * Only closes the dialog; a failure to dismiss is logged and nothing else changes.
 */
public static String  _deletecar_oncancel() throws Exception{
try {
mostCurrent._sweetalertdialog.dismissWithAnimation();
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
anywheresoftware.b4a.keywords.Common.LogImpl("717235972",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Reads every line of MyCars.dat, removes the first line exactly equal to _scarjsontodelete,
 * rewrites the file and rebuilds the strip. Each step has its own try, so a dismiss or read
 * failure is logged and the next step still runs.
 */
public static String  _deletecar_onconfirm() throws Exception{
anywheresoftware.b4a.objects.collections.List _l = null;
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tr = null;
String _line = "";
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _tw = null;
int _i = 0;
try {
mostCurrent._sweetalertdialog.dismissWithAnimation();
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
anywheresoftware.b4a.keywords.Common.LogImpl("717170437",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
try {
_tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_tr.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"MyCars.dat").getObject()));
_l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
_line = _tr.ReadLine();
while (_line!= null) {
_l.Add((Object)(_line));
_line = _tr.ReadLine();
 }
;
_tr.Close();
 } 
       catch (Exception e18) {
			processBA.setLastException(e18);
anywheresoftware.b4a.keywords.Common.LogImpl("717170461",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
try {
// If no line matches, IndexOf returns -1 and RemoveAt throws; the catch below logs it and the file
// is left unchanged.
_l.RemoveAt(_l.IndexOf((Object)(mostCurrent._scarjsontodelete)));
_tw = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
// Append is False, so the file is truncated and holds only the remaining lines afterwards.
_tw.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"MyCars.dat",anywheresoftware.b4a.keywords.Common.False).getObject()));
{
final int step26 = 1;
final int limit26 = (int) (_l.getSize()-1);
_i = (int) (0) ;
for (;(step26 > 0 && _i <= limit26) || (step26 < 0 && _i >= limit26) ;_i = ((int)(0 + _i + step26)) ) {
_tw.WriteLine(BA.ObjectToString(_l.Get(_i)));
 }
};
// Flushed and closed before _fillmycars reads the file again, so the rebuild sees the new
// contents.
_tw.Flush();
_tw.Close();
_fillmycars();
 } 
       catch (Exception e34) {
			processBA.setLastException(e34);
anywheresoftware.b4a.keywords.Common.LogImpl("717170482",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static String  _deletecar_ondismiss() throws Exception{
return "";
}
/**
 * Appends to the type spinner each fuel type from cpublic whose key passes _hasfueltype against
 * _intpidofueltype. Keys are numeric ids and values are fuel type structures; each entry has its
 * own try, so one bad entry is logged and the rest are still added.
 */
public static String  _fillfueltype() throws Exception{
anywheresoftware.b4a.objects.collections.Map _mft = null;
int _i = 0;
com.fentedex.gasstationfinder.cpublic._fueltypestructure _ft = null;
try {
_mft = new anywheresoftware.b4a.objects.collections.Map();
_mft.Initialize();
_mft = mostCurrent._cpublic._getfueltypes(mostCurrent.activityBA);
{
final int step5 = 1;
final int limit5 = (int) (_mft.getSize()-1);
_i = (int) (0) ;
for (;(step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5) ;_i = ((int)(0 + _i + step5)) ) {
try {
// only fuel types offered by this station are listed
if (_hasfueltype((int) (BA.ObjectToNumber(_mft.GetKeyAt(_i))),_intpidofueltype)) { 
_ft = new com.fentedex.gasstationfinder.cpublic._fueltypestructure();
_ft.Initialize();
_ft = (com.fentedex.gasstationfinder.cpublic._fueltypestructure)(_mft.GetValueAt(_i));
// Only the FuelType text is added; the id is not kept, so the spinner order follows the map's
// order.
mostCurrent._spfueltype.Add(_ft.FuelType);
 };
 } 
       catch (Exception e13) {
			processBA.setLastException(e13);
anywheresoftware.b4a.keywords.Common.LogImpl("716842770",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
 }
};
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);
anywheresoftware.b4a.keywords.Common.LogImpl("716842776",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Rebuilds the horizontal car strip: an add-car button, then one card per line of MyCars.dat, each
 * card carrying the raw JSON line in its tag and its delete button's tag. Example with a 1000 px
 * wide, 2000 px tall screen: start at 40, button at 40, first card at 260, second at 760, final
 * width 1260.
 */
public static String  _fillmycars() throws Exception{
int _curwidth = 0;
anywheresoftware.b4a.objects.ButtonWrapper _btaddcar = null;
anywheresoftware.b4a.objects.collections.List _l = null;
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tr = null;
String _line = "";
int _i = 0;
anywheresoftware.b4a.objects.collections.JSONParser _p = null;
anywheresoftware.b4a.objects.collections.Map _jm = null;
String _brand = "";
String _model = "";
String _color = "";
String _platenumber = "";
anywheresoftware.b4a.objects.drawable.ColorDrawable _c = null;
anywheresoftware.b4a.objects.PanelWrapper _pnlinner = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _c2 = null;
anywheresoftware.b4a.objects.LabelWrapper _lbltext1 = null;
anywheresoftware.b4a.objects.LabelWrapper _lbltext2 = null;
anywheresoftware.b4a.objects.LabelWrapper _lbltext3 = null;
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _ibdrawable = null;
String[] _a = null;
try {
// Old cards are removed first so repeated calls, such as after a delete, do not stack duplicates.
mostCurrent._hsvcars.getPanel().RemoveAllViews();
// No car stays selected unless the rebuilt list selects one, so a deleted car is not requested.
mostCurrent._sselectedcarjson = "";
_curwidth = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (2),mostCurrent.activityBA);
_btaddcar = new anywheresoftware.b4a.objects.ButtonWrapper();
_btaddcar.Initialize(mostCurrent.activityBA,"btAddCar");
_btaddcar.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (77),(int) (184),(int) (88)));
_btaddcar.setTextSize((float) ((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (15),mostCurrent.activityBA)*400)/(double)anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1000))));
_btaddcar.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_btaddcar.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.getFONTAWESOME());
_btaddcar.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf055))));
_btaddcar.setTag((Object)("Special"));
_btaddcar.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._hsvcars.getPanel().AddView((android.view.View)(_btaddcar.getObject()),_curwidth,anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (18),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (15),mostCurrent.activityBA));
// The add button is 18%x wide; advancing 22%x leaves a 4%x gap before the first card.
_curwidth = (int) (_curwidth+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (22),mostCurrent.activityBA));
_l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
// a failure while reading or listing stops adding further cars
try {
// A missing file leaves the list empty, which leads to the no-cars message below.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"MyCars.dat")) { 
_tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_tr.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"MyCars.dat").getObject()));
_line = _tr.ReadLine();
while (_line!= null) {
_l.Add((Object)(_line));
_line = _tr.ReadLine();
 }
;
_tr.Close();
{
final int step47 = 1;
final int limit47 = (int) (_l.getSize()-1);
_i = (int) (0) ;
for (;(step47 > 0 && _i <= limit47) || (step47 < 0 && _i >= limit47) ;_i = ((int)(0 + _i + step47)) ) {
_p = new anywheresoftware.b4a.objects.collections.JSONParser();
_p.Initialize(BA.ObjectToString(_l.Get(_i)));
_jm = new anywheresoftware.b4a.objects.collections.Map();
_jm = _p.NextObject();
_brand = BA.ObjectToString(_jm.Get((Object)("Brand")));
_model = BA.ObjectToString(_jm.Get((Object)("Model")));
_color = BA.ObjectToString(_jm.Get((Object)("Color")));
_platenumber = BA.ObjectToString(_jm.Get((Object)("PlateNumber")));
_c = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_c.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.White,(int) (0),(int) (1),anywheresoftware.b4a.keywords.Common.Colors.LightGray);
_pnlinner = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlinner.Initialize(mostCurrent.activityBA,"pnlInner");
_pnlinner.setBackground((android.graphics.drawable.Drawable)(_c.getObject()));
_pnlinner.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
// The tag holds the exact file line; _pnlinner_click copies it as the selection and the delete
// flow compares it against the file's lines.
_pnlinner.setTag(_l.Get(_i));
// the last car is selected by default
if (_i==_l.getSize()-1) { 
_c2 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_c2.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (221),(int) (255),(int) (221)),(int) (0),(int) (1),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (77),(int) (184),(int) (88)));
_pnlinner.setBackground((android.graphics.drawable.Drawable)(_c2.getObject()));
_pnlinner.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
mostCurrent._sselectedcarjson = BA.ObjectToString(_pnlinner.getTag());
 };
_a = new String[(int) (0)];
java.util.Arrays.fill(_a,"");
// The plate is stored as parts separated by ';' and shown as the first three joined plus a space
// and the fourth. Example: "12;B;345;67" shows as "12B345 67". With fewer than four parts the
// indexing throws and no further cards are added.
_a = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_platenumber);
_lbltext1 = new anywheresoftware.b4a.objects.LabelWrapper();
_lbltext2 = new anywheresoftware.b4a.objects.LabelWrapper();
_lbltext3 = new anywheresoftware.b4a.objects.LabelWrapper();
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_lbltext1.Initialize(mostCurrent.activityBA,"");
_lbltext1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (117),(int) (117),(int) (117)));
_lbltext1.setTextSize((float) ((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (7),mostCurrent.activityBA)*280)/(double)anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1000))));
_lbltext1.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_lbltext1.setTypeface((android.graphics.Typeface)(mostCurrent._main._ttypeface1.getObject()));
_lbltext2.Initialize(mostCurrent.activityBA,"");
_lbltext2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (117),(int) (117),(int) (117)));
_lbltext2.setTextSize((float) ((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (7),mostCurrent.activityBA)*280)/(double)anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1000))));
_lbltext2.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_lbltext2.setTypeface((android.graphics.Typeface)(mostCurrent._main._ttypeface1.getObject()));
_lbltext3.Initialize(mostCurrent.activityBA,"");
_lbltext3.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (117),(int) (117),(int) (117)));
_lbltext3.setTextSize((float) ((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (7),mostCurrent.activityBA)*280)/(double)anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1000))));
_lbltext3.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_lbltext3.setTypeface((android.graphics.Typeface)(mostCurrent._main._ttypeface1.getObject()));
_ibdrawable = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_ibdrawable.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),(int) (0),(int) (0));
// The delete button's event prefix btDeleteCar routes clicks to _btdeletecar_click, which reads
// the same JSON line from its tag.
_btn.Initialize(mostCurrent.activityBA,"btDeleteCar");
_btn.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (238),(int) (68),(int) (63)));
_btn.setTextSize((float) ((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (7),mostCurrent.activityBA)*400)/(double)anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1000))));
_btn.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_btn.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.getFONTAWESOME());
_btn.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf00d))));
_btn.setTag(_l.Get(_i));
_btn.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_btn.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0))});
_lbltext1.setText(BA.ObjectToCharSequence(mostCurrent._cpublic._farsidigit(mostCurrent.activityBA,_brand)));
_lbltext2.setText(BA.ObjectToCharSequence(mostCurrent._cpublic._farsidigit(mostCurrent.activityBA,_model+" "+_color)));
_lbltext3.setText(BA.ObjectToCharSequence(mostCurrent._cpublic._farsidigit(mostCurrent.activityBA,_a[(int) (0)]+_a[(int) (1)]+_a[(int) (2)]+" "+_a[(int) (3)])));
// Card layout: the delete button in the top-left corner, and the brand, model with color, and
// plate rows stacked at 0, 5 and 10 %y.
_pnlinner.AddView((android.view.View)(_btn.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),mostCurrent.activityBA),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (5),mostCurrent.activityBA));
_pnlinner.AddView((android.view.View)(_lbltext1.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (40),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (5),mostCurrent.activityBA));
_pnlinner.AddView((android.view.View)(_lbltext2.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (40),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (5),mostCurrent.activityBA));
_pnlinner.AddView((android.view.View)(_lbltext3.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (40),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (5),mostCurrent.activityBA));
mostCurrent._hsvcars.getPanel().AddView((android.view.View)(_pnlinner.getObject()),_curwidth,anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (47),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (15),mostCurrent.activityBA));
// Cards are 47%x wide and advance by 50%x, leaving a 3%x gap between them.
_curwidth = (int) (_curwidth+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA));
 }
};
 };
 } 
       catch (Exception e74) {
			// The exception is recorded but not logged; the cards already added stay, and the
			// width update below still runs.
			processBA.setLastException(e74);
 };
// The inner panel is sized to the content so the scroll range ends at the last card.
mostCurrent._hsvcars.getPanel().setWidth(_curwidth);
// Zero lines, because the file is missing, empty or failed before any line was read, shows a
// message label after the add button instead of cards.
if (_l.getSize()==0) { 
_lbltext1 = new anywheresoftware.b4a.objects.LabelWrapper();
_lbltext1.Initialize(mostCurrent.activityBA,"");
_lbltext1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (117),(int) (117),(int) (117)));
_lbltext1.setTextSize((float) ((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (7),mostCurrent.activityBA)*280)/(double)anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1000))));
_lbltext1.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_lbltext1.setTypeface((android.graphics.Typeface)(mostCurrent._main._ttypeface1.getObject()));
_lbltext1.setText(BA.ObjectToCharSequence("هنوز هیچ خودرویی ثبت نشده است."));
mostCurrent._hsvcars.getPanel().AddView((android.view.View)(_lbltext1.getObject()),_curwidth,anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (60),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (15),mostCurrent.activityBA));
_curwidth = (int) (_curwidth+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (60),mostCurrent.activityBA));
mostCurrent._hsvcars.getPanel().setWidth(_curwidth);
 }else {
// The scroll is queued through CallSubDelayed rather than run inline, so it runs _scrolltoright
// after the current work finishes and brings the last card, the one selected by default, into
// view.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,requestpido.getObject(),"ScrollToRight");
 };
 } 
       catch (Exception e94) {
			processBA.setLastException(e94);
anywheresoftware.b4a.keywords.Common.LogImpl("716908434",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
// bit mask of a fuel type id
public static int  _getfueltype(int _pfueltypeid) throws Exception{
// Example: id 1 gives 1, id 3 gives 4, id 4 gives 8; ids 1 to 32 map to bits 0 to 31.
return anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft((int) (1),(int) (_pfueltypeid-1));
}
/**
 * Creates fresh view wrappers and clears both JSON selections for each new activity instance; it
 * must run before _activity_create, which initializes these objects.
 */
public static String  _globals() throws Exception{
mostCurrent._pnltotal = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lv = new anywheresoftware.b4a.keywords.LayoutValues();
mostCurrent._su = new anywheresoftware.b4a.objects.StringUtils();
mostCurrent._ctypeface = new njdude.fontawesome.lib.customfonts();
mostCurrent._spfuelvolume = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._spfueltype = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._sselectedcarjson = "";
mostCurrent._hsvcars = new anywheresoftware.b4a.objects.HorizontalScrollViewWrapper();
mostCurrent._sweetalertdialog = new de.donmanfred.SweetAlertDialogWrapper();
mostCurrent._scarjsontodelete = "";
return "";
}
public static boolean  _hasfueltype(int _pfueltype,int _ppidofueltype) throws Exception{
// True when the id's bit is set in the mask. Example: mask 6, binary 110, with id 3 gives 6 AND 4
// = 4, true; with id 1 gives 6 AND 1 = 0, false.
return anywheresoftware.b4a.keywords.Common.Bit.And(_ppidofueltype,_getfueltype(_pfueltype))!=0;
}
/**
 * Resets every ViewGroup in the strip to the plain white style, then highlights the tapped card
 * and stores its JSON as the selection. The add button and the no-cars label are not ViewGroups,
 * so the loop leaves them unchanged.
 */
public static String  _pnlinner_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
String _jsonstring = "";
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _c2 = null;
try {
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.setObject((android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_jsonstring = BA.ObjectToString(_p.getTag());
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
{
final anywheresoftware.b4a.BA.IterableList group21 = mostCurrent._hsvcars.getPanel();
final int groupLen21 = group21.getSize()
;int index21 = 0;
;
for (; index21 < groupLen21;index21++){
_v.setObject((android.view.View)(group21.Get(index21)));
if (_v.getObjectOrNull() instanceof android.view.ViewGroup) { 
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl.setObject((android.view.ViewGroup)(_v.getObject()));
_c2 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_c2.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.White,(int) (0),(int) (1),anywheresoftware.b4a.keywords.Common.Colors.LightGray);
_pnl.setBackground((android.graphics.drawable.Drawable)(_c2.getObject()));
_pnl.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
 };
}
};
_c2 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_c2.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (221),(int) (255),(int) (221)),(int) (0),(int) (1),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (77),(int) (184),(int) (88)));
_p.setBackground((android.graphics.drawable.Drawable)(_c2.getObject()));
_p.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
// The selection changes only after the restyling succeeds; an exception leaves the previous
// selection in place and logs the error.
mostCurrent._sselectedcarjson = _jsonstring;
 } 
       catch (Exception e27) {
			processBA.setLastException(e27);
anywheresoftware.b4a.keywords.Common.LogImpl("717039385",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Resets the three process-wide values; with a mask of 0 the fuel type filter lets nothing
 * through.
 */
public static String  _process_globals() throws Exception{
_intpidofueltype = 0;
_latlngrequested = new anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper();
_sname = "";
return "";
}
/**
 * Cancel and confirm of the result dialog both close the screen; a failure to dismiss is logged
 * and Finish still runs.
 */
public static String  _requestpidoresult_oncancel() throws Exception{
try {
mostCurrent._sweetalertdialog.dismissWithAnimation();
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
anywheresoftware.b4a.keywords.Common.LogImpl("717629188",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
mostCurrent._activity.Finish();
return "";
}
public static String  _requestpidoresult_onconfirm() throws Exception{
try {
mostCurrent._sweetalertdialog.dismissWithAnimation();
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
anywheresoftware.b4a.keywords.Common.LogImpl("717563652",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
mostCurrent._activity.Finish();
return "";
}
public static String  _requestpidoresult_ondismiss() throws Exception{
return "";
}
/**
 * FullScroll with True scrolls to the right end of the strip, where the last card sits.
 */
public static String  _scrolltoright() throws Exception{
mostCurrent._hsvcars.FullScroll(anywheresoftware.b4a.keywords.Common.True);
return "";
}
}
