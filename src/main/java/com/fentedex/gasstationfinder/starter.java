/*
 * Runs the app's start-up service and bridges its Android lifecycle callbacks to B4A events. The
 * first onCreate in a process builds the shared processBA, calls main's process-global initializer
 * by reflection and loads the event subs. It then raises service_create, either at once or, if the
 * starter helper is not ready, from a deferred runnable. Every start command reaches handleStart,
 * which raises service_start. onDestroy raises service_destroy and clears the static links. The
 * static processBA and mostCurrent are the state that the rest of the app reads.
 */
package com.fentedex.gasstationfinder;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

public class starter extends Service {

    /**
     * Set to the live instance in onCreate and cleared in onDestroy, so it is null before creation
     * and after destruction.
     */
    static starter mostCurrent;
    @SuppressWarnings("WeakerAccess")
    public static BA processBA;
    @SuppressWarnings("unused")
    private ServiceHelper _service;
    /**
     * Filled in by _process_globals.
     */
    public static anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
public b4a.example.dateutils _dateutils = null;
public com.fentedex.gasstationfinder.main _main = null;
public com.fentedex.gasstationfinder.notificationlauncher _notificationlauncher = null;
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
public com.fentedex.gasstationfinder.search _search = null;
public com.fentedex.gasstationfinder.tipsoftheday _tipsoftheday = null;
public com.fentedex.gasstationfinder.httputils2service _httputils2service = null;

public static Class<?> getObject() {
		return starter.class;
	}
@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // processBA and the process globals are set up once per process, and later service
        // instances reuse them. A failure invoking main.initializeProcessGlobals is rethrown and
        // stops creation.
        if (processBA == null) {
		    // Built with this service as its context, with no activity, plus the package name and
		    // this class's name.
		    processBA = new BA(this, null, null, "com.fentedex.gasstationfinder", "com.fentedex.gasstationfinder.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // The main class is found from the runtime package name, and the method is invoked
                // as a static method with a null receiver.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // handleStart later reads processBA.htSubs, which this call fills from this class.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
		// These two steps run for every instance, even when processBA already exists, so the BA
		// always points at the current service.
		_service = new anywheresoftware.b4a.objects.ServiceHelper(this);
		processBA.service = this;
		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.fentedex.gasstationfinder.starter", processBA, _service, Common.Density);
		}
		// service_create is raised here only when the starter is ready. Otherwise the runnable in
		// onStartCommand raises it just before the first start.
		if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            // Marked unpaused before service_create is raised, and onDestroy sets it back to
            // paused.
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (starter) Create ***");
            processBA.raiseEvent(null, "service_create");
		}
        // The hook runs after the create events, on both the immediate path and the deferred path.
        processBA.runHook("oncreate", this, null);
    }

    @Override
	public void onStart(android.content.Intent intent, int startId) {
		// Forwarded with zero flags and startId.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        // The helper reports whether it handled the start. The runnable only wraps handleStart so
        // the helper can run it.
        boolean startHandled = anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
          public void run() {
              handleStart(intent);
          }
        });
        // the starter service is not ready yet, so create and start once it is
        if (!startHandled)
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        // Runs on both paths with the intent, flags and startId as received.
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_STICKY lets the system recreate the service after it is killed, possibly with a
		// null intent.
		return Service.START_STICKY;
	}
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
       super.onTaskRemoved(rootIntent);
       
    }
    /**
     * If no service_start sub is loaded, nothing is raised and the start is ignored.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	// Subs are looked up by their lower-case names.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The intent wrapper is built only when service_start declares a parameter.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (starter) Destroy **");
        // Raised before processBA.service and mostCurrent are cleared, so service_destroy can
        // still reach them. After this, mostCurrent is null.
        processBA.raiseEvent(null, "service_destroy");
        // Cleared only after the event so a later instance can register itself again.
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Returning null means the service cannot be bound.
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Creates the process-wide RuntimePermissions. The empty string is only the sub's return value.
 */
public static String  _process_globals() throws Exception{
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
return "";
}
// the tables that cpublic's subs read and write, created when the database is first used
public static String  _service_create() throws Exception{
// _initsql must run first because every statement below goes through main._sql1. IF NOT EXISTS
// makes repeated runs harmless, but it never alters a table that already exists with other
// columns.
mostCurrent._cpublic._initsql(processBA);
// Lat and Lon are stored as REAL, while LastUpdate is INTEGER here and TEXT in tblFuelType and
// tblZoneArea.
mostCurrent._main._sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS tblGasStation (ID INTEGER, GSID TEXT, CustomerCode TEXT, Name TEXT, AreaID INTEGER, ZoneID INTEGER, FuelType INTEGER, Tel TEXT, Address TEXT, Status INTEGER, Lat REAL, Lon REAL, Grade TEXT, Facility INTEGER, Brand TEXT, ReferenceID INTEGER, LastUpdate INTEGER)");
mostCurrent._main._sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS tblFuelType (ID INTEGER, FuelType TEXT, Status INTEGER, LastUpdate TEXT, FuelGroup INTEGER)");
mostCurrent._main._sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS tblZoneArea (ID INTEGER, Title TEXT, ParentID INTEGER, Status INTEGER, LastUpdate TEXT)");
mostCurrent._main._sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS tblFacilities (ID INTEGER, Facility TEXT, Status INTEGER, LastUpdate INTEGER)");
mostCurrent._main._sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS tblNews (ID INTEGER, Title TEXT, Message TEXT, Link TEXT, Status INTEGER, LastUpdate INTEGER)");
mostCurrent._main._sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS tblTips (ID INTEGER, Title TEXT, Message TEXT, Status INTEGER, LastUpdate INTEGER)");
return "";
}
}
