/*
 * Keeps the device's latest position in an internal file, location.dat, by running a sticky
 * Android service around a fused location provider. The Android lifecycle callbacks (onCreate,
 * onStartCommand, onDestroy) pass through the B4A runtime held in processBA, which raises the
 * service_create, service_start and service_destroy events handled by the static methods below.
 * Creation prepares a foreground notification and, when fine-location permission is granted,
 * initializes the provider. Each start connects or reconnects the provider and schedules the next
 * start. A successful connection writes the last known location and requests updates, and each
 * location change overwrites the same file.
 */
package com.fentedex.gasstationfinder;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

public class locationservice extends Service {

    /**
     * Set in onCreate and cleared in onDestroy. The static event handlers reach this instance's
     * ServiceHelper and the module references such as _main, _starter and _dateutils through it.
     */
    static locationservice mostCurrent;
    @SuppressWarnings("WeakerAccess")
    public static BA processBA;
    @SuppressWarnings("unused")
    private ServiceHelper _service;
    /**
     * Created in _process_globals. Initialize in _service_create gives it the event prefix
     * FusedLocationProvider1, which matches the _fusedlocationprovider1_* handlers below.
     */
    public static uk.co.martinpearman.b4a.fusedlocationprovider.FusedLocationProviderWrapper _fusedlocationprovider1 = null;
/**
 * Replaced by a fresh builder on every connection success, just before the settings check.
 */
public static uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsRequestBuilder _locationsettingsrequestbuilder1 = null;
public b4a.example.dateutils _dateutils = null;
public com.fentedex.gasstationfinder.main _main = null;
public com.fentedex.gasstationfinder.notificationlauncher _notificationlauncher = null;
public com.fentedex.gasstationfinder.starter _starter = null;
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
		return locationservice.class;
	}
/**
 * Lets a broadcast start this service. The received intent is forwarded inside the start intent so
 * that the start handling can recover it.
 */
public static class locationservice_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (locationservice) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, locationservice.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			// The false argument and BA.class are passed through to the B4A starter helper, which
			// decides how the service is actually started.
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // A null processBA means this is the first creation in the process, so the process-wide
        // setup below runs once.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.fentedex.gasstationfinder", "com.fentedex.gasstationfinder.locationservice");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Calls main.initializeProcessGlobals by reflection so that process globals exist
                // before any event is raised. Any failure is rethrown and aborts creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers this class's methods by name. raiseEvent and the service_start lookup in
            // handleStart depend on this table.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
		_service = new anywheresoftware.b4a.objects.ServiceHelper(this);
		processBA.service = this;
		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.fentedex.gasstationfinder.locationservice", processBA, _service, Common.Density);
		}
		// The service_create event is raised here only when the starter helper allows it.
		// Otherwise the waiting runnable in onStartCommand raises it later.
		if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (locationservice) Create ***");
            processBA.raiseEvent(null, "service_create");
		}
        processBA.runHook("oncreate", this, null);
    }

    @Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        // If the starter service is ready, the helper runs handleStart. Otherwise it returns false
        // and the start is deferred to the runnable below.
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
                    BA.LogInfo("** Service (locationservice) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_STICKY asks Android to recreate the service after the system kills it.
		return Service.START_STICKY;
	}
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
       super.onTaskRemoved(rootIntent);
       
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (locationservice) Start **");
    	// A missing service_start handler makes the start a no-op. A handler that takes parameters
    	// receives the start intent wrapped by the starter helper.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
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
        BA.LogInfo("** Service (locationservice) Destroy **");
        // Raised before mostCurrent and processBA.service are cleared, so the handler can still
        // reach instance state.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
public static String  _fusedlocationprovider1_connectionfailed(int _errorcode) throws Exception{
// only connection result code 7 triggers a reconnect
switch (BA.switchObjectToInt(_errorcode,7)) {
case 0:
_fusedlocationprovider1.Connect();
}
;
return "";
}
public static String  _fusedlocationprovider1_connectionsuccess() throws Exception{
anywheresoftware.b4a.gps.LocationWrapper _location = null;
anywheresoftware.b4a.objects.collections.List _loc = null;
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _raf = null;
uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest _locationrequest = null;
_location = new anywheresoftware.b4a.gps.LocationWrapper();
// The last known location may be uninitialized, for example when there has been no fix yet. In
// that case the file step is skipped and only the update request is made.
_location = _fusedlocationprovider1.GetLastKnownLocation();
if (_location.IsInitialized()) { 
// Deleting first means a stale file is never left behind. A failed delete is logged and the write
// still goes ahead.
try { anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"location.dat");
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);Common.LogImpl("79240588",BA.ObjectToString(Common.LastException(processBA)),0);
		};
// store latitude, longitude, time, speed and bearing in location.dat
_loc = new anywheresoftware.b4a.objects.collections.List();
_loc.Initialize();
_loc.Add((Object)(_location.getLatitude()));
_loc.Add((Object)(_location.getLongitude()));
_loc.Add((Object)(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_loc.Add((Object)(_location.getSpeed()));
_loc.Add((Object)(_location.getBearing()));
_raf = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
// Opened writable (the third argument false), and the list is written as one object at position 0.
// A reader must therefore read a single list object from offset 0.
_raf.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"location.dat",anywheresoftware.b4a.keywords.Common.False);
_raf.WriteObject(_loc.getObject(),anywheresoftware.b4a.keywords.Common.False,(long) (0));
_raf.Flush();
_raf.Close();
 };
_locationrequest = new uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest();
_locationrequest.Initialize();
// 1,800,000 ms is 30 minutes. Combined with the 1000 m smallest displacement, updates are sparse.
_locationrequest.SetInterval((long) (1800000));
// priority 100 is high accuracy
_locationrequest.SetPriority((int) (100));
_locationrequest.SetSmallestDisplacement((float) (1000));
_locationsettingsrequestbuilder1 = new uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsRequestBuilder();
_locationsettingsrequestbuilder1.Initialize();
_locationsettingsrequestbuilder1.AddLocationRequest(_locationrequest.getObject());
// The outcome of the settings check arrives later in
// _fusedlocationprovider1_locationsettingschecked. Updates are requested immediately, without
// waiting for that outcome.
_fusedlocationprovider1.CheckLocationSettings(_locationsettingsrequestbuilder1.Build());
_fusedlocationprovider1.RequestLocationUpdates(_locationrequest.getObject());
return "";
}
public static String  _fusedlocationprovider1_connectionsuspended(int _suspendedcause) throws Exception{
// suspended causes: 2 network lost, 1 service disconnected; none is handled
switch (BA.switchObjectToInt(_suspendedcause,2,1)) {
}
;
return "";
}
public static String  _fusedlocationprovider1_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location) throws Exception{
anywheresoftware.b4a.objects.collections.List _loc = null;
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _raf = null;
try { anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"location.dat");
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);Common.LogImpl("79109510",BA.ObjectToString(Common.LastException(processBA)),0);
		};
// store latitude, longitude, time, speed and bearing in location.dat
_loc = new anywheresoftware.b4a.objects.collections.List();
_loc.Initialize();
_loc.Add((Object)(_location.getLatitude()));
_loc.Add((Object)(_location.getLongitude()));
_loc.Add((Object)(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_loc.Add((Object)(_location.getSpeed()));
_loc.Add((Object)(_location.getBearing()));
_raf = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_raf.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"location.dat",anywheresoftware.b4a.keywords.Common.False);
_raf.WriteObject(_loc.getObject(),anywheresoftware.b4a.keywords.Common.False,(long) (0));
_raf.Flush();
_raf.Close();
return "";
}
public static String  _fusedlocationprovider1_locationsettingschecked(uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsResult _locationsettingsresult) throws Exception{
uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsStatus _locationsettingsstatus = null;
_locationsettingsstatus = new uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsStatus();
_locationsettingsstatus = _locationsettingsresult.GetLocationSettingsStatus();
// status codes: 6 resolution required, 8502 settings change unavailable, 0 success
switch (BA.switchObjectToInt(_locationsettingsstatus.GetStatusCode(),6,8502,0)) {
case 0:
// ShowGPSSettings is queued on main only when main is not paused. The status object is passed
// along so main can act on it.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,(Object)(mostCurrent._main.getObject()))==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._main.getObject()),"ShowGPSSettings",(Object)(_locationsettingsstatus));};
 break;
case 1:
 break;
case 2:
 break;
}
;
return "";
}
public static String  _locationsettingsresult1_resolutiondialogdismissed(boolean _success) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_success)) { 
 };
return "";
}
public static long  _nexttimeinstance(int _hours,int _minutes) throws Exception{
long _dtm = 0L;
long _nxt = 0L;
b4a.example.dateutils._period _p = null;
_dtm = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
// Builds today's date with the given hours and minutes and zero seconds. Example: at 15:00 with
// hours 9 and minutes 30, today's 09:30 has already passed, so one day is added, giving 09:30
// tomorrow.
_nxt = mostCurrent._dateutils._setdateandtime(processBA,anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_dtm),anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_dtm),anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_dtm),_hours,_minutes,(int) (0));
// if that time has already passed today, use the same time tomorrow
if (_nxt<anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
_p = new b4a.example.dateutils._period();
_p.Days = (int) (1);
_nxt = mostCurrent._dateutils._addperiod(processBA,_nxt,_p);
 };
return _nxt;
}
public static String  _process_globals() throws Exception{
// Called during process-global initialization, which runs before service_create uses these
// objects.
_fusedlocationprovider1 = new uk.co.martinpearman.b4a.fusedlocationprovider.FusedLocationProviderWrapper();
_locationsettingsrequestbuilder1 = new uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsRequestBuilder();
return "";
}
public static String  _service_create() throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _n = null;
// low-importance notification used while the service runs in the foreground
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize2((int) (2));
_n.setIcon("icon_transparent");
_n.setSound(anywheresoftware.b4a.keywords.Common.False);
_n.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_n.setLight(anywheresoftware.b4a.keywords.Common.False);
_n.setAutoCancel(anywheresoftware.b4a.keywords.Common.False);
_n.setInsistent(anywheresoftware.b4a.keywords.Common.False);
_n.SetInfoNew(processBA,BA.ObjectToCharSequence(""),BA.ObjectToCharSequence(""),(Object)(""));
// Assigned before any start, so the runtime can show it if the service has to run in the
// foreground. _service_start then stops that automatic foreground mode.
mostCurrent._service.AutomaticForegroundNotification = (android.app.Notification)(_n.getObject());
// Checks the permission through the starter module's runtime-permissions object. Without the
// permission the provider is never initialized and no location events occur.
if (mostCurrent._starter._rp.Check("android.permission.ACCESS_FINE_LOCATION")) { 
try { _fusedlocationprovider1.Initialize(processBA,"FusedLocationProvider1");
 } 
       catch (Exception e11) {
			processBA.setLastException(e11);Common.LogImpl("78650771",BA.ObjectToString(Common.LastException(processBA)),0);
		};
 };
return "";
}
public static String  _service_destroy() throws Exception{
// Cancels the pending 30-minute restart scheduled by _service_start. A failure is only logged.
try { anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA,locationservice.getObject());
 } 
       catch (Exception e3) {
			processBA.setLastException(e3);Common.LogImpl("78781830",BA.ObjectToString(Common.LastException(processBA)),0);
		};
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Leaves automatic foreground mode at the start of handling, so the notification is not kept while
// the service is idle.
mostCurrent._service.StopAutomaticForeground();
if (mostCurrent._starter._rp.Check("android.permission.ACCESS_FINE_LOCATION")) { 
// A provider that is already connected is disconnected and then connected again. Either way a
// fresh _fusedlocationprovider1_connectionsuccess follows, which rewrites the file and renews the
// request.
try { if (_fusedlocationprovider1.IsConnected()==anywheresoftware.b4a.keywords.Common.False) { 
_fusedlocationprovider1.Connect();
 }else {
_fusedlocationprovider1.Disconnect();
_fusedlocationprovider1.Connect();
 };
 } 
       catch (Exception e17) {
			processBA.setLastException(e17);Common.LogImpl("78716304",Common.LastException(processBA).getMessage(),0);
		};
// restart this service again in 30 minutes
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,locationservice.getObject(),anywheresoftware.b4a.keywords.Common.DateTime.getNow()+1800000,anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _setexactandallowwhileidle(long _tick,String _servicename) throws Exception{
anywheresoftware.b4a.phone.Phone _p1 = null;
anywheresoftware.b4a.objects.IntentWrapper _in = null;
anywheresoftware.b4j.object.JavaObject _c = null;
anywheresoftware.b4j.object.JavaObject _am = null;
anywheresoftware.b4j.object.JavaObject _pi = null;
_p1 = new anywheresoftware.b4a.phone.Phone();
// Before SDK 23 the built-in exact scheduling is used. From 23 on,
// AlarmManager.setExactAndAllowWhileIdle is called through reflection so the alarm also fires
// while the device is idle.
if (_p1.getSdkVersion()<23) { 
anywheresoftware.b4a.keywords.Common.StartServiceAtExact(processBA,(Object)(_servicename),_tick,anywheresoftware.b4a.keywords.Common.True);
 }else {
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize("","");
// The component is the package name plus "/." plus the lower-cased service name. For example,
// "LocationService" gives "com.fentedex.gasstationfinder/.locationservice".
_in.SetComponent(anywheresoftware.b4a.keywords.Common.Application.getPackageName()+"/."+_servicename.toLowerCase());
_c = new anywheresoftware.b4j.object.JavaObject();
_c.InitializeContext(processBA);
_am = new anywheresoftware.b4j.object.JavaObject();
_am.setObject(_c.RunMethod("getSystemService",new Object[]{(Object)("alarm")}));
// PendingIntent.getService with FLAG_UPDATE_CURRENT
_pi = new anywheresoftware.b4j.object.JavaObject();
// Uses request code 1 for every call. Repeated calls therefore update one PendingIntent rather
// than adding more alarms.
_pi.setObject(_pi.InitializeStatic("android.app.PendingIntent").RunMethod("getService",new Object[]{_c.getObject(),(Object)(1),(Object)(_in.getObject()),(Object)(134217728)}));
// alarm type 0 is RTC_WAKEUP
_am.RunMethod("setExactAndAllowWhileIdle",new Object[]{(Object)(0),(Object)(_tick),(Object)(_pi.getObject())});
 };
return "";
}
}
