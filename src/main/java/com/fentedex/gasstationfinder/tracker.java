/*
 * Runs as an Android service that follows GPS fixes and posts a notification about the nearest
 * station from a local SQLite table. Location updates reach _gps_locationchanged, which at most
 * every ten seconds calls _getstationnearme. That method selects rows in a box of about 1 km
 * around the fix and builds one driving-directions request per station for the resumable
 * DownloadMany. DownloadMany fetches each request in turn and gathers the road distances, then
 * _findneareststation sorts them, loads the closest row and starts CreateNotif, which fetches a
 * static map and posts the notification. Static fields hold the shared state: the GPS object, the
 * wake lock, the last search time, the last fix and the last station name. _service_start makes
 * the service foreground, schedules its own restart a minute later and starts tracking, and
 * _service_destroy undoes all three.
 */
package com.fentedex.gasstationfinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

@SuppressWarnings("rawtypes")
public class tracker extends android.app.Service {
	@Override
	public void onCreate() {
        super.onCreate();
        // The static subs below reach the running instance and its ServiceHelper through
        // mostCurrent, so it must be set before any event is raised.
        mostCurrent = this;
        // processBA is static, so it is built only once per process; later instances of the
        // service reuse it and its loaded subs.
        if (processBA == null) {
			processBA = new BA(this, null, null, "com.fentedex.gasstationfinder", "com.fentedex.gasstationfinder.tracker");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Process globals are set up by reflection on the main class. Any failure is
                // rethrown unchecked, which aborts service creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers this class's subs by name; handleStart looks up service_start in this
            // table.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.fentedex.gasstationfinder.tracker", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this returns false, service_create is not raised here; the deferred runnable in
        // onStartCommand raises it before the first start instead.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (tracker) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy start callback is forwarded with zero flags and a zero start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper returns false, a runnable is queued with addWaitForLayout. It raises
    	// service_create and then handleStart, in that order, and finally removes itself from the
    	// wait list.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
			public void run() {
                handleStart(intent);
            }})) {
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (tracker) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means Android does not recreate the service after killing it. The
		// periodic restart instead comes from the StartServiceAt call in _service_start.
		return android.app.Service.START_NOT_STICKY;
    }
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (tracker) Start **");
    	// If no service_start sub was registered, the start does nothing but log.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The number of parameters of the sub decides whether the starting intent is wrapped
    		// and passed. _service_start takes one, so it gets the wrapper.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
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
        BA.LogInfo("** Service (tracker) Destroy **");
    	// service_destroy is raised before the service reference and mostCurrent are cleared, so
    	// the handler still runs while they are set.
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not supported; clients can only start this service.
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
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
public com.fentedex.gasstationfinder.gpsstatusservice _gpsstatusservice = null;
public com.fentedex.gasstationfinder.pushserviceimagedownloader _pushserviceimagedownloader = null;
public com.fentedex.gasstationfinder.search _search = null;
public com.fentedex.gasstationfinder.tipsoftheday _tipsoftheday = null;
public com.fentedex.gasstationfinder.httputils2service _httputils2service = null;
/**
 * Runs the resumable sub with a null parent. The call returns at the first WaitFor, and the rest
 * runs later when the map download finishes.
 */
public static void  _createnotif(com.fentedex.gasstationfinder.cpublic._gasstationstructure _ogasstation,String _sdistance,int _intdistance) throws Exception{
ResumableSub_CreateNotif rsub = new ResumableSub_CreateNotif(null,_ogasstation,_sdistance,_intdistance);
rsub.resume(processBA, null);
}
/**
 * A state machine: state picks the next case, and catchState names the case that handles an
 * exception, where 0 means rethrow. The outer block (catch 19) prepares the text and fetches the
 * map, with an inner download block (catch 15). A second block (catch 34) builds and posts the
 * notification.
 */
public static class ResumableSub_CreateNotif extends BA.ResumableSub {
public ResumableSub_CreateNotif(com.fentedex.gasstationfinder.tracker parent,com.fentedex.gasstationfinder.cpublic._gasstationstructure _ogasstation,String _sdistance,int _intdistance) {
this.parent = parent;
this._ogasstation = _ogasstation;
this._sdistance = _sdistance;
this._intdistance = _intdistance;
}
com.fentedex.gasstationfinder.tracker parent;
com.fentedex.gasstationfinder.cpublic._gasstationstructure _ogasstation;
String _sdistance;
int _intdistance;
String _sname = "";
String _sfueltype = "";
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmap = null;
httpjob _j = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpicon = null;
nb6 _notificationnb6 = null;
anywheresoftware.b4a.phone.Phone.PhoneVibrate _ophonevibrate = null;
anywheresoftware.b4a.objects.NotificationWrapper _notification = null;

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
this.state = 20;
this.catchState = 19;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 19;
// The name goes through _farsidigit, and the fuel bit mask becomes a text list through _getfuels.
_sname = "";
_sfueltype = "";
_sname = mostCurrent._cpublic._farsidigit(processBA,_ogasstation.Name);
_sfueltype = _getfuels(_ogasstation.FuelType);
// The bitmap starts uninitialized and is set only by a successful download; case 23 picks the
// notification style from this.
_bmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
break;

case 4:
this.state = 17;
// Without internet the download is skipped (state 17), so the notification falls back to the big
// text style.
if (mostCurrent._cpublic._checkforinternet(processBA)) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
break;

case 7:
this.state = 16;
this.catchState = 15;
this.state = 9;
break;

case 9:
this.state = 10;
this.catchState = 15;
// Download a static map showing the station (B) and the current location (A)
_j = new httpjob();
// The job gets an empty name and reports back to this service.
_j._initialize(processBA,"",tracker.getObject());
// Zoom comes from the road distance in meters, for example 320 gives zoom 16 and 40 gives 18.
_j._download("https://maps.google.com/maps/api/staticmap?center="+BA.NumberToString(_ogasstation.Lat)+","+BA.NumberToString(_ogasstation.Lon)+"&zoom="+BA.NumberToString(_getzoom(_intdistance))+"&size=500x500&markers=size:mid|color:red|label:B|"+BA.NumberToString(_ogasstation.Lat)+","+BA.NumberToString(_ogasstation.Lon)+"&markers=size:mid|color:blue|label:A|"+BA.NumberToString(_sourcelocation.getLatitude())+","+BA.NumberToString(_sourcelocation.getLongitude())+"&sensor=false&key=YOUR_API_KEY&language=fa-IR");
_j._getrequest().SetHeader("User-Agent","Mozilla/5.0 (Windows NT 6.1; WOW64; rv:27.0) Gecko/20100101 Firefox/27.0");
// The sub returns here. When the jobdone event fires, resume is called again in state 36 with the
// finished job in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 36;
return;
case 36:
this.state = 10;
_j = (httpjob) result[0];
break;

case 10:
this.state = 13;
if (_j._success) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
// The bitmap is taken only on success; on a failed job it stays uninitialized.
_bmap = _j._getbitmap();
break;

case 13:
this.state = 16;
// The job is released on both the success and failure paths.
_j._release();
break;

case 15:
this.state = 16;
this.catchState = 19;
// A download exception is logged and control moves on to state 16, so a notification is still
// built, just without the map.
anywheresoftware.b4a.keywords.Common.LogImpl("723265306",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
break;

case 16:
this.state = 17;
this.catchState = 19;
break;

case 17:
this.state = 20;
break;

case 19:
this.state = 20;
this.catchState = 0;
// Outer handler: an error while preparing the text is logged, and the notification step still
// runs.
anywheresoftware.b4a.keywords.Common.LogImpl("723265311",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
break;

case 20:
this.state = 35;
this.catchState = 0;
// Opens the second protected block; any failure while building or posting the notification lands
// in case 34.
this.catchState = 34;
this.state = 22;
break;

case 22:
this.state = 23;
this.catchState = 34;
_bmpicon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmpicon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"icon.png");
_notificationnb6 = new nb6();
// The builder uses the "default" channel named after the app label, importance "LOW", and the
// bundled icon.png as small icon.
_notificationnb6._initialize(processBA,"default",anywheresoftware.b4a.keywords.Common.Application.getLabelName(),"LOW")._smallicon(_bmpicon);
break;

case 23:
this.state = 28;
if (_bmap.IsInitialized()) { 
this.state = 25;
}else {
this.state = 27;
}
break;

case 25:
this.state = 28;
// The preview is resized to 512x256 dip, keeping the aspect ratio; the full bitmap is the large
// picture and the name and fuels are the texts.
_notificationnb6._bigpicturestyle(_bmap.Resize(anywheresoftware.b4a.keywords.Common.DipToCurrent(512),anywheresoftware.b4a.keywords.Common.DipToCurrent(256),true),_bmap,_sname,_sfueltype);
break;

case 27:
this.state = 28;
// Without a map, the distance text is shown as the expanded text, between the name and the fuels.
_notificationnb6._bigtextstyle(_sname,_sdistance,_sfueltype);
break;

case 28:
this.state = 29;
_notificationnb6._autocancel(true);
_notificationnb6._badgeicontype("NONE");
break;

case 29:
this.state = 32;
// The phone vibrates for one second only when the station name differs from the last one found, so
// repeated fixes near the same station stay silent.
if (_hasstationchanged(_ogasstation.Name)) { 
this.state = 31;
}
break;

case 31:
this.state = 32;
_ophonevibrate = new anywheresoftware.b4a.phone.Phone.PhoneVibrate();
_ophonevibrate.Vibrate(processBA,(long) (1000));
break;

case 32:
this.state = 35;
_notificationnb6._color((int) (-16732417));
_notification = new anywheresoftware.b4a.objects.NotificationWrapper();
// Title is the station name and text the distance line; tapping targets this service.
_notification = _notificationnb6._build(_sname,_sdistance,"tag",(Object)(tracker.getObject()));
// The id is _nid, the same id used by the foreground notification in _service_start, so this post
// replaces it in the shade.
_notification.Cancel(_nid);
_notification.Notify(_nid);
break;

case 34:
this.state = 35;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("723265345",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
break;

case 35:
this.state = -1;
this.catchState = 0;
break;
}
        }
        catch (Exception e0) {
// With catchState 0 no handler is active and the exception leaves resume. Otherwise the loop jumps
// to the handler case with the exception recorded for LastException.
if (catchState == 0) {
    throw e0;
}
else {
    state = catchState;
processBA.setLastException(e0);}
        }
    }
}
}
/**
 * Empty body; finished jobs reach the resumable subs through WaitFor("jobdone") and the result
 * array of resume.
 */
public static void  _jobdone(httpjob _job) throws Exception{
}
/**
 * Builds and posts a notification with id _nid and returns it. If an exception is thrown before
 * the build step, the wrapper from the first line is returned without being built.
 */
public static anywheresoftware.b4a.objects.NotificationWrapper  _createnotification(String _stitle,String _stext) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _not = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpicon = null;
nb6 _nb6 = null;
_not = new anywheresoftware.b4a.objects.NotificationWrapper();
try {
_bmpicon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmpicon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"icon.png");
_nb6 = new nb6();
_nb6._initialize(processBA,"default",anywheresoftware.b4a.keywords.Common.Application.getLabelName(),"LOW")._smallicon(_bmpicon);
_nb6._autocancel(anywheresoftware.b4a.keywords.Common.True);
_nb6._badgeicontype("NONE");
_not = new anywheresoftware.b4a.objects.NotificationWrapper();
_not = _nb6._build(_stitle,_stext,"tag",(Object)(tracker.getObject()));
_not.Cancel(_nid);
_not.Notify(_nid);
 } 
       catch (Exception e29) {
			processBA.setLastException(e29);
anywheresoftware.b4a.keywords.Common.LogImpl("723199779",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 }
return _not;
}
public static Class<?> getObject() {

		return tracker.class;
	}

/**
 * Starts the resumable download loop with a null parent; it returns at the first WaitFor.
 */
public static void  _downloadmany(anywheresoftware.b4a.objects.collections.Map _links) throws Exception{
ResumableSub_DownloadMany rsub = new ResumableSub_DownloadMany(null,_links);
rsub.resume(processBA, null);
}
/**
 * Three loops are unrolled into states: the index loop over links (states 27/28, step10/limit10),
 * the routes loop (30/31, group11) and the legs loop (32/33, group20). One try block (catch 25)
 * covers the whole sub.
 */
public static class ResumableSub_DownloadMany extends BA.ResumableSub {
public ResumableSub_DownloadMany(com.fentedex.gasstationfinder.tracker parent,anywheresoftware.b4a.objects.collections.Map _links) {
this.parent = parent;
this._links = _links;
}
com.fentedex.gasstationfinder.tracker parent;
anywheresoftware.b4a.objects.collections.Map _links;
anywheresoftware.b4a.objects.collections.List _lstresult = null;
int _i = 0;
httpjob _j = null;
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _root = null;
anywheresoftware.b4a.objects.collections.List _routes = null;
anywheresoftware.b4a.objects.collections.Map _colroutes = null;
anywheresoftware.b4a.objects.collections.List _legs = null;
anywheresoftware.b4a.objects.collections.Map _collegs = null;
anywheresoftware.b4a.objects.collections.Map _distance = null;
String _text = "";
int _value = 0;
com.fentedex.gasstationfinder.tracker._customercodedistance _ccd = null;
int step10;
int limit10;
anywheresoftware.b4a.objects.collections.List group11;
int index11;
int groupLen11;
anywheresoftware.b4a.objects.collections.List group20;
int index20;
int groupLen20;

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
this.state = 26;
this.catchState = 25;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 25;
_lstresult = new anywheresoftware.b4a.objects.collections.List();
_lstresult.Initialize();
break;

case 4:
this.state = 23;
// Without internet the loop and the final _findneareststation are both skipped.
if (mostCurrent._cpublic._checkforinternet(processBA)) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
break;

case 7:
this.state = 22;
step10 = 1;
// An empty map gives limit -1, so case 27 goes straight to case 22 with an empty result list.
limit10 = (int) (_links.getSize()-1);
_i = (int) (0) ;
this.state = 27;
break;

case 9:
this.state = 10;
// The job name carries the customer code of the station
_j = new httpjob();
_j._initialize(processBA, BA.ObjectToString(_links.GetKeyAt(_i)),tracker.getObject());
_j._download(BA.ObjectToString(_links.GetValueAt(_i)));
_j._getrequest().SetHeader("User-Agent","Mozilla/5.0 (Windows NT 6.1; WOW64; rv:27.0) Gecko/20100101 Firefox/27.0");
// Downloads run one after another: the next link starts only after this job's jobdone resumes the
// loop in state 29.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 29;
return;
case 29:
this.state = 10;
_j = (httpjob) result[0];
break;

case 10:
this.state = 21;
// A failed job adds no entry but is still released in state 21.
if (_j._success) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_j._getstring());
_root = new anywheresoftware.b4a.objects.collections.Map();
_root = _parser.NextObject();
_routes = new anywheresoftware.b4a.objects.collections.List();
// The response is read as routes, each holding legs, each holding a distance map with text and
// value; a missing key would fail the casts and end the sub in case 25.
_routes.setObject((java.util.List)(_root.Get((Object)("routes"))));
_colroutes = new anywheresoftware.b4a.objects.collections.Map();
break;

case 13:
this.state = 20;
group11 = _routes;
index11 = 0;
groupLen11 = group11.getSize();
this.state = 30;
break;

case 15:
this.state = 16;
_colroutes.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(group11.Get(index11)));
_legs = new anywheresoftware.b4a.objects.collections.List();
_legs.setObject((java.util.List)(_colroutes.Get((Object)("legs"))));
_collegs = new anywheresoftware.b4a.objects.collections.Map();
break;

case 16:
this.state = 19;
group20 = _legs;
index20 = 0;
groupLen20 = group20.getSize();
this.state = 32;
break;

case 18:
this.state = 33;
_collegs.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(group20.Get(index20)));
_distance = new anywheresoftware.b4a.objects.collections.Map();
_distance.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_collegs.Get((Object)("distance"))));
_text = BA.ObjectToString(_distance.Get((Object)("text")));
// DistanceValue is the leg's road distance in meters, used later for sorting; the text is only for
// display.
_value = (int)(BA.ObjectToNumber(_distance.Get((Object)("value"))));
_ccd = new com.fentedex.gasstationfinder.tracker._customercodedistance();
_ccd.Initialize();
_ccd.CustomerCode = _j._jobname;
// "km" is replaced before "m"; in the other order the "m" inside "km" would be replaced first and
// "km" would never match.
_ccd.DistanceText = _text.replace("km","\u06a9\u06cc\u0644\u0648\u0645\u062a\u0631").replace("m","\u0645\u062a\u0631");
_ccd.DistanceValue = _value;
// Every leg of every route adds one entry tagged with the station's customer code.
_lstresult.Add((Object)(_ccd));
break;

case 19:
this.state = 31;
break;

case 20:
this.state = 21;
break;

case 21:
this.state = 28;
_j._release();
break;

case 22:
this.state = 23;
// Runs after all links are tried, with whatever entries the successful jobs produced.
_findneareststation(_lstresult);
break;

case 23:
this.state = 26;
break;

case 25:
this.state = 26;
this.catchState = 0;
// Any exception ends the whole sub here, so the remaining links are not fetched and no station is
// chosen.
anywheresoftware.b4a.keywords.Common.LogImpl("723068721",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
break;

case 26:
this.state = -1;
this.catchState = 0;
break;

case 27:
this.state = 22;
// Loop test for the link index; with step 1 it runs while _i <= size - 1.
if ((step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10)) this.state = 9;
break;

case 28:
this.state = 27;
_i = ((int)(0 + _i + step10)) ;
break;

case 30:
this.state = 20;
if (index11 < groupLen11) {
this.state = 15;
}
break;

case 31:
this.state = 30;
index11++;
break;

case 32:
this.state = 19;
if (index20 < groupLen20) {
this.state = 18;
}
break;

case 33:
this.state = 32;
index20++;
break;
}
        }
        catch (Exception e0) {
if (catchState == 0) {
    throw e0;
}
else {
    state = catchState;
processBA.setLastException(e0);}
        }
    }
}
}
/**
 * Picks the entry with the smallest road distance, loads its full row and starts CreateNotif. It
 * returns an empty string on every path.
 */
public static String  _findneareststation(anywheresoftware.b4a.objects.collections.List _lstresult) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
com.fentedex.gasstationfinder.tracker._customercodedistance _customerdistance = null;
com.fentedex.gasstationfinder.cpublic._gasstationstructure _os = null;
anywheresoftware.b4a.gps.LocationWrapper _gsloc = null;
// The database is opened before the query that uses main's SQL object.
mostCurrent._cpublic._initsql(processBA);
try {
if (_lstresult.getSize()!=0) { 
// Sorts ascending by DistanceValue, so entries of 1200 and 800 meters leave 800 first.
_lstresult.SortType("DistanceValue",anywheresoftware.b4a.keywords.Common.True);
_customerdistance = new com.fentedex.gasstationfinder.tracker._customercodedistance();
_customerdistance = (com.fentedex.gasstationfinder.tracker._customercodedistance)(_lstresult.Get((int) (0)));
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Only the first row found for the customer code is read; if none exists, no notification is
// posted and the search time is not advanced.
_c.setObject((android.database.Cursor)(mostCurrent._main._sql1.ExecQuery2("SELECT * FROM tblGasStation Where CustomerCode = ?",new String[]{_customerdistance.CustomerCode})));
if (_c.getRowCount()!=0) { 
_c.setPosition((int) (0));
_os = new com.fentedex.gasstationfinder.cpublic._gasstationstructure();
_os.Initialize();
_os.Status = _c.GetInt("Status");
_os.ZoneID = _c.GetInt("ZoneID");
_os.Address = _c.GetString("Address");
_os.LastUpdate = _c.GetLong("LastUpdate");
_os.GSID = _c.GetString("GSID");
_os.CustomerCode = _c.GetString("CustomerCode");
_os.AreaID = _c.GetInt("AreaID");
_os.Lon = _c.GetDouble("Lon");
_os.Grade = _c.GetString("Grade");
_os.FuelType = _c.GetInt("FuelType");
_os.Name = _c.GetString("Name");
_os.Brand = _c.GetString("Brand");
// Facility is read as text and parsed as a double, then truncated, so "3.0" becomes 3.
_os.Facility = (int)(Double.parseDouble(_c.GetString("Facility")));
_os.ReferenceID = _c.GetInt("ReferenceID");
_os.Tel = _c.GetString("Tel");
_os.ID = _c.GetInt("ID");
_os.Lat = _c.GetDouble("Lat");
_gsloc = new anywheresoftware.b4a.gps.LocationWrapper();
_gsloc.Initialize2(BA.NumberToString(_os.Lat),BA.NumberToString(_os.Lon));
// The text joins a prefix, the distance with _farsidigit applied, and a direction label from the
// bearing of the station as seen from the last fix stored in _sourcelocation.
_createnotif(_os,"\u0641\u0627\u0635\u0644\u0647 : "+mostCurrent._cpublic._farsidigit(processBA,_customerdistance.DistanceText)+" \u0628\u0647 \u0633\u0645\u062a "+_getbearing((float)(_sourcelocation.BearingTo((android.location.Location)(_gsloc.getObject())))),_customerdistance.DistanceValue);
// The throttle in _gps_locationchanged advances only here, so searches that end without a posted
// station are not held back for ten seconds.
_lastupdatetime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 }
_c.Close();
 }
 } 
       catch (Exception e81) {
			processBA.setLastException(e81);
anywheresoftware.b4a.keywords.Common.LogImpl("723134265",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 }
return "";
}
/**
 * Maps a bearing in degrees, positive east and negative west of north as Location.bearingTo gives
 * it, to a direction label; a value outside every case gives an empty string.
 */
public static String  _getbearing(float _degree) throws Exception{
double _deg1 = 0d;
int _degrees = 0;
// Rounds to one decimal first, so 10.04 becomes 10.0.
_deg1 = Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat2((double) (_degree),(int) (0),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False));
// Each compass direction covers two 22.5 degree sectors
if (_deg1>0) { 
// The sector count rounds up: 50 gives 2.22, truncated to 2, and the leftover 5 > 0 makes it 3
// (case 2/3); exactly 45 leaves no remainder and stays 2.
_degrees = (int) (_deg1/22.5);
if (_deg1-(22.5*_degrees)>0) { 
_degrees = _degrees+1;
 }
switch (_degrees) {
case 0: case 1: 
return "\u0634\u0645\u0627\u0644";
case 2: case 3: 
return "\u0634\u0645\u0627\u0644 \u0634\u0631\u0642\u06cc";
case 4: case 5: 
return "\u0634\u0631\u0642";
case 6: case 7: 
return "\u062c\u0646\u0648\u0628 \u0634\u0631\u0642\u06cc";
// Sector 8 covers bearings above 157.5 up to 180.
case 8: 
return "\u062c\u0646\u0648\u0628";
}
 }else {
// Zero and negative bearings are mirrored: -100 becomes 100, 4.44 rounds up to 5 (case 4/5) with
// the western labels. Cases 0/1 and 8 return the same strings as the positive branch.
_deg1 = anywheresoftware.b4a.keywords.Common.Abs(_deg1);
_degrees = (int) (_deg1/22.5);
if (_deg1-(22.5*_degrees)>0) { 
_degrees = _degrees+1;
 }
switch (_degrees) {
case 0: case 1: 
return "\u0634\u0645\u0627\u0644";
case 2: case 3: 
return "\u0634\u0645\u0627\u0644 \u063a\u0631\u0628\u06cc";
case 4: case 5: 
return "\u063a\u0631\u0628";
case 6: case 7: 
return "\u062c\u0646\u0648\u0628 \u063a\u0631\u0628\u06cc";
case 8: 
return "\u062c\u0646\u0648\u0628";
}
 }
return "";
}
/**
 * Lists the names of all fuel types whose bit is set in the mask, joined by " - ". It returns the
 * text built so far if an error occurs.
 */
public static String  _getfuels(int _iftypes) throws Exception{
String _sfuels = "";
anywheresoftware.b4a.objects.collections.Map _moft = null;
int _i = 0;
com.fentedex.gasstationfinder.cpublic._fueltypestructure _oft = null;
_sfuels = "";
try {
_moft = new anywheresoftware.b4a.objects.collections.Map();
_moft.Initialize();
// The map from cpublic is keyed by fuel type number, with _fueltypestructure values.
_moft = mostCurrent._cpublic._getfueltypes(processBA);
{
final int step4 = 1;
final int limit4 = (int) (_moft.getSize()-1);
_i = (int) (0) ;
for (;(step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4) ;_i = ((int)(0 + _i + step4))  ) {
// For mask 5, types 1 and 3 match and type 2 does not.
if (_hasfueltype((int)(BA.ObjectToNumber(_moft.GetKeyAt(_i))),_iftypes)) { 
_oft = new com.fentedex.gasstationfinder.cpublic._fueltypestructure();
_oft.Initialize();
_oft = (com.fentedex.gasstationfinder.cpublic._fueltypestructure)(_moft.GetValueAt(_i));
_sfuels = _sfuels+_oft.FuelType+" - ";
 }
 }
}
if (_sfuels.length()!=0) { 
// Removes the last two characters of the trailing separator.
_sfuels = _sfuels.substring((int) (0),_sfuels.length()-2);}
 } 
       catch (Exception e20) {
			processBA.setLastException(e20);
anywheresoftware.b4a.keywords.Common.LogImpl("723396376",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 }
return _sfuels;
}
public static int  _getfueltype(int _itype) throws Exception{
// Fuel types are stored as bit flags, type n is bit n-1
return anywheresoftware.b4a.keywords.Bit.ShiftLeft((int) (1),(int) (_itype-1));
}
/**
 * Finds active stations with coordinates inside a box of about 1 km around the fix and passes one
 * directions link per station to _downloadmany. It always returns an empty string.
 */
public static String  _getstationnearme(anywheresoftware.b4a.gps.LocationWrapper _l) throws Exception{
double _tx = 0d;
double _ty = 0d;
double _meterperlngdegree = 0d;
double _lngdelta = 0d;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
anywheresoftware.b4a.objects.collections.Map _links = null;
int _i = 0;
com.fentedex.gasstationfinder.cpublic._gasstationstructure _os = null;
mostCurrent._cpublic._initsql(processBA);
try {
_tx = 0;
_ty = 0;
_meterperlngdegree = 0;
_lngdelta = 0;
_tx = _l.getLatitude();
_ty = _l.getLongitude();
// Meters per degree of longitude at this latitude
_meterperlngdegree = (111111*anywheresoftware.b4a.keywords.Common.Abs(anywheresoftware.b4a.keywords.Common.CosD(_tx)));
// Degrees of longitude covering 1000 meters
_lngdelta = 1.000/(double)_meterperlngdegree;
_lngdelta = _lngdelta*1000;
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// 0.009000009 degrees of latitude is 1000 / 111111, so the box reaches about 1 km north and south.
// _lngdelta gives about 1 km east and west. At most 1000 rows are read.
_c.setObject((android.database.Cursor)(mostCurrent._main._sql1.ExecQuery2("SELECT * FROM tblGasStation Where Status = 1 AND Lat <> 0 AND Lon <> 0 AND Lat BETWEEN ? AND ? AND Lon BETWEEN ? AND ? Limit 1000;",new String[]{BA.NumberToString(_tx-0.009000009000009001),BA.NumberToString(_tx+0.009000009000009001),BA.NumberToString(_ty-_lngdelta),BA.NumberToString(_ty+_lngdelta)})));
_links = new anywheresoftware.b4a.objects.collections.Map();
_links.Initialize();
if (_c.getRowCount()!=0) { 
{
final int step12 = 1;
final int limit12 = (int) (_c.getRowCount()-1);
_i = (int) (0) ;
for (;(step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12) ;_i = ((int)(0 + _i + step12))  ) {
_c.setPosition(_i);
_os = new com.fentedex.gasstationfinder.cpublic._gasstationstructure();
_os.Initialize();
_os.ID = _c.GetInt("ID");
_os.CustomerCode = _c.GetString("CustomerCode");
_os.Lat = _c.GetDouble("Lat");
_os.Lon = _c.GetDouble("Lon");
// Keyed by customer code, so stations sharing a code keep only the last link put. Each link asks
// for the driving route from the fix to the station.
_links.Put((Object)(_os.CustomerCode),(Object)("https://maps.googleapis.com/maps/api/directions/json?origin="+BA.NumberToString(_l.getLatitude())+","+BA.NumberToString(_l.getLongitude())+"&destination="+BA.NumberToString(_os.Lat)+","+BA.NumberToString(_os.Lon)+"&sensor=false&units=metric&mode=driving&key=YOUR_API_KEY"));
 }
}
 }
_c.Close();
// No download sub is started when the box holds no stations.
if (_links.getSize()!=0) { 
_downloadmany(_links);
 }
 } 
       catch (Exception e30) {
			processBA.setLastException(e30);
anywheresoftware.b4a.keywords.Common.LogImpl("723003181",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 }
return "";
}
/**
 * Zoom level for the static map from a distance in meters: under 50 gives 18, under 100 gives 17,
 * under 500 gives 16, and 500 or more gives 15.
 */
public static int  _getzoom(int _iinterval) throws Exception{
if (_iinterval<50) { 
return (int) (18);
 }else if(_iinterval<100) { 
return (int) (17);
 }else if(_iinterval<500) { 
return (int) (16);
 }
return (int) (15);
}
public static String  _gps_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception{
// Look for stations at most once every 10 seconds
if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()>_lastupdatetime+10*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerSecond) { 
// Only latitude and longitude are copied; this stored fix is the origin for the bearing in
// _findneareststation.
_sourcelocation.Initialize2(BA.NumberToString(_location1.getLatitude()),BA.NumberToString(_location1.getLongitude()));
_getstationnearme(_location1);
 }
return "";
}
/**
 * True when the mask has the bit for the given type.
 */
public static boolean  _hasfueltype(int _itype,int _iftypes) throws Exception{
return anywheresoftware.b4a.keywords.Bit.And(_iftypes,_getfueltype(_itype))!=0;
}
public static boolean  _hasstationchanged(String _sname) throws Exception{
boolean _change = false;
_change = anywheresoftware.b4a.keywords.Common.False;
// The comparison ignores case, and an empty name never counts as a change. When the name does
// change, it is stored, so the next call with the same name returns false.
if (anywheresoftware.b4a.keywords.Common.Not(_lastfoundstationname.equalsIgnoreCase(_sname)) && _sname.equalsIgnoreCase("")==anywheresoftware.b4a.keywords.Common.False) { 
_lastfoundstationname = _sname;
_change = anywheresoftware.b4a.keywords.Common.True;
 }
return _change;
}
public static String  _process_globals() throws Exception{
// Notification id 1 is shared by the foreground notification and the station notifications.
_nid = (int) (1);
_gps = new anywheresoftware.b4a.gps.GPS();
_tracking = false;
_lastupdatetime = 0L;
_lock = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_sourcelocation = new anywheresoftware.b4a.gps.LocationWrapper();
_lastfoundstationname = "";
return "";
}
public static String  _service_create() throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _no = null;
try {
mostCurrent._service.AutomaticForegroundMode = 1;
_gps.Initialize("gps");
// The partial wake lock is held from creation until _service_destroy releases it.
_lock.PartialLock(processBA);
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
anywheresoftware.b4a.keywords.Common.LogImpl("722741003",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 }
try {
_no = new anywheresoftware.b4a.objects.NotificationWrapper();
_no.Initialize2(2);
_no.setIcon("icon_transparent");
_no.setSound(anywheresoftware.b4a.keywords.Common.False);
_no.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_no.setLight(anywheresoftware.b4a.keywords.Common.False);
_no.setAutoCancel(anywheresoftware.b4a.keywords.Common.False);
_no.setInsistent(anywheresoftware.b4a.keywords.Common.False);
_no.SetInfoNew(processBA,BA.ObjectToCharSequence(""),BA.ObjectToCharSequence(""),"");
// An empty, silent, non-cancelable notification is set as the automatic foreground notification.
mostCurrent._service.AutomaticForegroundNotification = (android.app.Notification)(_no.getObject());
 } 
       catch (Exception e18) {
			processBA.setLastException(e18);
anywheresoftware.b4a.keywords.Common.LogImpl("722741020",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 }
return "";
}
public static String  _service_destroy() throws Exception{
try {
if (_tracking) { 
_gps.Stop();}
_tracking = anywheresoftware.b4a.keywords.Common.False;
_lock.ReleasePartialLock();
anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA,(Object)(tracker.getObject()));
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
anywheresoftware.b4a.keywords.Common.LogImpl("723658508",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 }
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
try {
mostCurrent._service.StopAutomaticForeground();
// Missing internet or a disabled GPS leads to the StopService branch instead of foreground
// tracking.
if (mostCurrent._cpublic._checkforinternet(processBA)==anywheresoftware.b4a.keywords.Common.False || mostCurrent._cpublic._isgpsenabled(processBA)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(_track()));
 }else {
// Enters the foreground with notification id _nid, which later station notifications overwrite.
mostCurrent._service.StartForeground(_nid,(android.app.Notification)(_createnotification("\u062f\u0631 \u062d\u0627\u0644 \u062c\u0633\u062a\u062c\u0648\u06cc \u0646\u0632\u062f\u06cc\u06a9\u062a\u0631\u06cc\u0646 \u062c\u0627\u06cc\u06af\u0627\u0647...","").getObject()));
// Restart this service again in one minute
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,(Object)(tracker.getObject()),anywheresoftware.b4a.keywords.Common.DateTime.getNow()+1*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute,anywheresoftware.b4a.keywords.Common.True);
_track();
 }
 } 
       catch (Exception e17) {
			processBA.setLastException(e17);
anywheresoftware.b4a.keywords.Common.LogImpl("722806543",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 }
return "";
}
public static String  _track() throws Exception{
try {
// _tracking prevents starting the GPS twice when the service is started every minute.
if (_tracking==anywheresoftware.b4a.keywords.Common.False) { 
// Location permission is checked through the starter module's permission object; without it only a
// log line is written.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._rp.Check("android.permission.ACCESS_FINE_LOCATION"))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("722872069","No permission",0);
 }else {
// Updates at most once per second and only after a move of at least 10 meters.
_gps.Start(processBA,(long) (1000),(float) (10));
_tracking = anywheresoftware.b4a.keywords.Common.True;
 }
 }
 } 
       catch (Exception e14) {
			processBA.setLastException(e14);
anywheresoftware.b4a.keywords.Common.LogImpl("722872075",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 }
return "";
}

static tracker mostCurrent;
private ServiceHelper _service;
public static BA processBA;
public static int _nid = 0;
public static anywheresoftware.b4a.gps.GPS _gps = null;
/**
 * Set only after the GPS starts and cleared in _service_destroy; it guards both starting and
 * stopping.
 */
public static boolean _tracking = false;
/**
 * Ticks of the last posted station; 0 lets the first fix search at once.
 */
public static long _lastupdatetime = 0L;
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _lock = null;
public static anywheresoftware.b4a.gps.LocationWrapper _sourcelocation = null;
/**
 * Name of the last station that triggered a vibration, compared without case.
 */
public static String _lastfoundstationname = "";
/**
 * One road distance to one station: the customer code, the meters used for sorting and the display
 * text.
 */
public static class _customercodedistance{
public boolean IsInitialized;
public String CustomerCode;
public int DistanceValue;
public String DistanceText;
public void Initialize() {
IsInitialized = true;
CustomerCode = "";
DistanceValue = 0;
DistanceText = "";
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}

                /**
                 * Turns a broadcast into a start of this service through the starter helper.
                 */
                public static class tracker_BR extends android.content.BroadcastReceiver {

                    @Override
                    public void onReceive(android.content.Context context, android.content.Intent intent) {
                        BA.LogInfo("** Receiver (tracker) OnReceive **");
                        android.content.Intent in = new android.content.Intent(context, tracker.class);
                        // The received intent is passed along as the b4a_internal_intent extra,
                        // and no extra is added when it is null.
                        if (intent != null)
                             in.putExtra("b4a_internal_intent", intent);
                        anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
                            (context, in, false, BA.class);
                    }
                    
                }
            
}
