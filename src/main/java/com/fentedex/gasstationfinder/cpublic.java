/*
 * Static helpers shared by the app's activities and services. They provide record types for
 * stations, fuel types, facilities, news, tips, zones and locations, plus insert, update, exists
 * and read routines over tables in the database handle held by main. They also provide digit,
 * Base64 and encryption utilities, and device, location and view helpers. Every database routine
 * goes through mostCurrent._main._sql1, which initsql opens lazily; getfueltypes,
 * getgasstationlastupdate, getnews, getstationcount and isgasstationexists call initsql first,
 * while the others expect the handle to be open already. Most routines record a failure as the
 * last exception on the process BA, usually log it, and return an empty, zero or false default
 * instead of throwing. The en and de routines read their cipher transformation from salgo, so
 * process_globals must have run before either is used.
 */
package com.fentedex.gasstationfinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.agraham.encryption.Base64;
import anywheresoftware.b4a.agraham.encryption.CipherWrapper;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import com.az.azchecksignature.AzCheckSignature;

import java.util.Arrays;

import wifi.MLwifi;

public class cpublic {
    /**
     * Shared instance through which other modules are reached; only its _main field is read here,
     * for the database handle, database name, package name and typeface. _main starts null, so it
     * must be assigned before any routine that touches it runs.
     */
    private static cpublic mostCurrent = new cpublic();
/**
 * Base64 text of the cipher transformation name used by en and de; it stays empty until
 * process_globals assigns it.
 */
public static String _salgo = "";
/**
 * Point record with an ID, a fence ID, coordinates and a title; Initialize zeroes every field and
 * sets IsInitialized.
 */
public static class _pidostructure{
public boolean IsInitialized;
public int ID;
public int FenceID;
public double Lat;
public double Lon;
public String Title;
public void Initialize() {
IsInitialized = true;
ID = 0;
FenceID = 0;
Lat = 0;
Lon = 0;
Title = "";
}
/**
 * BA.TypeToString renders the record's fields as text, which is what logging a record prints.
 */
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Location fix with coordinates, accuracy and a LastTime value kept in a long; Initialize sets all
 * four to zero.
 */
public static class _locationstructure{
public boolean IsInitialized;
public double Latitude;
public double Longitude;
public float Accuracy;
public long LastTime;
public void Initialize() {
IsInitialized = true;
Latitude = 0;
Longitude = 0;
Accuracy = 0f;
LastTime = 0L;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Settings for a big-picture notification: text fields, image and icon references held as strings,
 * vibration and light arrays, up to three action title/tag pairs, a priority and an activity name.
 * Initialize gives the two arrays zero length rather than null.
 */
public static class _notificationbigpicturestructure{
public boolean IsInitialized;
public String BigContentTitle;
public String SummaryText;
public String BigPicture;
public String ContentInfo;
public String ContentText;
public String ContentTitle;
public long[] CustomVibrate;
public int[] SetCustomLight;
public boolean AutoCancel;
public String ID;
public String Action1Title;
public String Action1Tag;
public String Action2Title;
public String Action2Tag;
public String Action3Title;
public String Action3Tag;
public String Ticker;
public int Priority;
public String LargeIcon;
public String sActivity;
public void Initialize() {
IsInitialized = true;
BigContentTitle = "";
SummaryText = "";
BigPicture = "";
ContentInfo = "";
ContentText = "";
ContentTitle = "";
CustomVibrate = new long[]{};
SetCustomLight = new int[]{};
AutoCancel = false;
ID = "";
Action1Title = "";
Action1Tag = "";
Action2Title = "";
Action2Tag = "";
Action3Title = "";
Action3Tag = "";
Ticker = "";
Priority = 0;
LargeIcon = "";
sActivity = "";
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Pairs a station with an integer distance. Initialize creates the station object without calling
 * its Initialize, so GasStation.IsInitialized stays false until that is done.
 */
public static class _distancestructure{
public boolean IsInitialized;
public _gasstationstructure GasStation;
public int Distance;
public void Initialize() {
IsInitialized = true;
GasStation = new _gasstationstructure();
Distance = 0;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * One decoded route point; mapsdecodepolyline fills the coordinates and sets iPassed to 0.
 */
public static class _mapspointitem{
public boolean IsInitialized;
public int iPassed;
public double dLatitude;
public double dLongitude;
public void Initialize() {
IsInitialized = true;
iPassed = 0;
dLatitude =  0;
dLongitude =  0;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Facility row; getfacilities fills ID, Facility and Status but leaves LastUpdate at 0.
 */
public static class _facilitiesstructure{
public boolean IsInitialized;
public int ID;
public String Facility;
public int Status;
public long LastUpdate;
public void Initialize() {
IsInitialized = true;
ID = 0;
Facility = "";
Status = 0;
LastUpdate = 0;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Tip row mirroring tblTips; addtips writes the fields in declaration order.
 */
public static class _tipsstructure{
public boolean IsInitialized;
public int ID;
public String Title;
public String Message;
public int Status;
public long LastUpdate;
public void Initialize() {
IsInitialized = true;
ID = 0;
Title = "";
Message = "";
Status = 0;
LastUpdate = 0;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * News row mirroring tblNews, including a Link column; addnews writes the fields in declaration
 * order.
 */
public static class _newsstructure{
public boolean IsInitialized;
public int ID;
public String Title;
public String Message;
public String Link;
public int Status;
public long LastUpdate;
public void Initialize() {
IsInitialized = true;
ID = 0;
Title = "";
Message = "";
Link = "";
Status = 0;
LastUpdate = 0;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Comment record with a mobile number, an integer rate and text; nothing in this file reads or
 * writes it.
 */
public static class _commentstructure{
public boolean IsInitialized;
public int ID;
public String Mobile;
public int Rate;
public String Comment;
public long LastUpdate;
public void Initialize() {
IsInitialized = true;
ID = 0;
Mobile = "";
Rate = 0;
Comment = "";
LastUpdate = 0;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Fuel type row. LastUpdate is text here, unlike the long in the other records, and Group is
 * stored in the column named FuelGroup.
 */
public static class _fueltypestructure{
public boolean IsInitialized;
public int ID;
public String FuelType;
public int Status;
public String LastUpdate;
public int Group;
public void Initialize() {
IsInitialized = true;
ID = 0;
FuelType = "";
Status = 0;
LastUpdate = "";
Group = 0;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Zone or area row with a ParentID; LastUpdate is text and is bound as a parameter by
 * updatezonearea.
 */
public static class _zoneareastructure{
public boolean IsInitialized;
public int ID;
public String Title;
public int ParentID;
public int Status;
public String LastUpdate;
public void Initialize() {
IsInitialized = true;
ID = 0;
Title = "";
ParentID = 0;
Status = 0;
LastUpdate = "";
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Station row. The field order from ID to LastUpdate is the column order that addgasstation's
 * positional insert relies on.
 */
public static class _gasstationstructure{
public boolean IsInitialized;
public int ID;
public String GSID;
public String CustomerCode;
public String Name;
public int AreaID;
public int ZoneID;
public int FuelType;
public String Tel;
public String Address;
public int Status;
public double Lat;
public double Lon;
public String Grade;
public int Facility;
public String Brand;
public int ReferenceID;
public long LastUpdate;
public void Initialize() {
IsInitialized = true;
ID = 0;
GSID = "";
CustomerCode = "";
Name = "";
AreaID = 0;
ZoneID = 0;
FuelType = 0;
Tel = "";
Address = "";
Status = 0;
Lat = 0;
Lon = 0;
Grade = "";
Facility = 0;
Brand = "";
ReferenceID = 0;
LastUpdate = 0;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Module references, all null here; of these, only _main is dereferenced in this file.
 */
public Common __c = null;
public dateutils _dateutils = null;
public main _main = null;
public notificationlauncher _notificationlauncher = null;
public starter _starter = null;
public locationservice _locationservice = null;
public updateservice _updateservice = null;
public smsservice _smsservice = null;
public firebasemessaging _firebasemessaging = null;
public news _news = null;
public activation _activation = null;
public requestpido _requestpido = null;
public payviaqrcode _payviaqrcode = null;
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
 * Callers must use the static methods; asking for an instance always throws.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
/**
 * Inserts by position, so the four values must follow tblFacilities' column order. Any SQL failure
 * is logged and swallowed, and the caller gets an empty string either way.
 */
public static String  _addfacilities(BA ba,_facilitiesstructure _facilities) throws Exception{
try {
mostCurrent._main._sql1.ExecNonQuery2("INSERT INTO tblFacilities VALUES(?,?,?,?)",Common.ArrayToList(new Object[]{(Object)(_facilities.ID),(Object)(_facilities.Facility),(Object)(_facilities.Status),(Object)(_facilities.LastUpdate)}));
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.LogImpl("",Common.LastException(ba).getMessage(),0);
 };
return "";
}
/**
 * Positional insert of five values; Group goes last, into the column getfueltypes reads as
 * FuelGroup.
 */
public static String  _addfueltype(BA ba,_fueltypestructure _ft) throws Exception{
try {
mostCurrent._main._sql1.ExecNonQuery2("INSERT INTO tblFuelType VALUES(?,?,?,? ,? )",Common.ArrayToList(new Object[]{(Object)(_ft.ID),(Object)(_ft.FuelType),(Object)(_ft.Status),(Object)(_ft.LastUpdate),(Object)(_ft.Group)}));
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.LogImpl("",Common.LastException(ba).getMessage(),0);
 };
return "";
}
/**
 * Seventeen placeholders filled in the structure's field order; adding a column to the table or a
 * field to the record means keeping both in step.
 */
public static String  _addgasstation(BA ba,_gasstationstructure _gs) throws Exception{
try {
mostCurrent._main._sql1.ExecNonQuery2("INSERT INTO tblGasStation VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",Common.ArrayToList(new Object[]{(Object)(_gs.ID),(Object)(_gs.GSID),(Object)(_gs.CustomerCode),(Object)(_gs.Name),(Object)(_gs.AreaID),(Object)(_gs.ZoneID),(Object)(_gs.FuelType),(Object)(_gs.Tel),(Object)(_gs.Address),(Object)(_gs.Status),(Object)(_gs.Lat),(Object)(_gs.Lon),(Object)(_gs.Grade),(Object)(_gs.Facility),(Object)(_gs.Brand),(Object)(_gs.ReferenceID),(Object)(_gs.LastUpdate)}));
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.LogImpl("",Common.LastException(ba).getMessage(),0);
 };
return "";
}
/**
 * Positional insert of six news values; a failure is only logged.
 */
public static String  _addnews(BA ba,_newsstructure _n) throws Exception{
try {
mostCurrent._main._sql1.ExecNonQuery2("INSERT INTO tblNews VALUES(?,?,?,?,?,? )",Common.ArrayToList(new Object[]{(Object)(_n.ID),(Object)(_n.Title),(Object)(_n.Message),(Object)(_n.Link),(Object)(_n.Status),(Object)(_n.LastUpdate)}));
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.LogImpl("",Common.LastException(ba).getMessage(),0);
 };
return "";
}
/**
 * Positional insert of five tip values; a failure is only logged.
 */
public static String  _addtips(BA ba,_tipsstructure _t) throws Exception{
try {
mostCurrent._main._sql1.ExecNonQuery2("INSERT INTO tblTips VALUES(?,?,?,?,? )",Common.ArrayToList(new Object[]{(Object)(_t.ID),(Object)(_t.Title),(Object)(_t.Message),(Object)(_t.Status),(Object)(_t.LastUpdate)}));
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.LogImpl("",Common.LastException(ba).getMessage(),0);
 };
return "";
}
/**
 * Positional insert of five zone values, with LastUpdate passed as text.
 */
public static String  _addzonearea(BA ba,_zoneareastructure _za) throws Exception{
try {
mostCurrent._main._sql1.ExecNonQuery2("INSERT INTO tblZoneArea VALUES(?,?,?,?,? )",Common.ArrayToList(new Object[]{(Object)(_za.ID),(Object)(_za.Title),(Object)(_za.ParentID),(Object)(_za.Status),(Object)(_za.LastUpdate)}));
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.LogImpl("",Common.LastException(ba).getMessage(),0);
 };
return "";
}
/**
 * Delegates the connectivity check to MLwifi, passing the process BA when one exists.
 */
public static boolean  _checkforinternet(BA ba) throws Exception{
		return (new MLwifi().isOnLine(ba.processBA == null ? ba : ba.processBA));
}
/**
 * Reverses en: Base64-decodes re, decrypts it with the transformation from salgo and a DESede key
 * made from the ASCII bytes of key, then reads the result as UTF-8. Any exception, such as
 * malformed Base64 or an unsuitable key length, yields an empty string, so an error looks like
 * empty plaintext.
 */
public static String  _de(BA ba,String _re,String _key) throws Exception{
CipherWrapper.KeyGeneratorWrapper _kg = null;
CipherWrapper _cw = null;
Base64 _b64 = null;
ByteConverter _bc = null;
try {
_kg = new CipherWrapper.KeyGeneratorWrapper();
_cw = new CipherWrapper();
_b64 = new Base64();
_bc = new ByteConverter();
// The transformation name is kept Base64-encoded in salgo
_cw.Initialize(_frombase64(ba,_salgo));
// An empty initialisation vector is set here and in en alike, so both directions are configured
// the same way.
_cw.setInitialisationVector(new byte[]{});
_kg.Initialize("DESEDE");
// The key string becomes bytes as ASCII, so en and de only match when given the identical key
// string.
_kg.KeyFromBytes(_bc.StringToBytes(_key,"ASCII"));
if (true) return _bc.StringFromBytes(_cw.Decrypt(_b64.DecodeStoB(_re),_kg.getKey(),true),"UTF8");
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
if (true) return "";
 };
return "";
}
/**
 * Encrypts the UTF-8 bytes of s and returns Base64 text, so de(en(s, k), k) gives back s. Any
 * exception returns an empty string.
 */
public static String  _en(BA ba,String _s,String _key) throws Exception{
CipherWrapper.KeyGeneratorWrapper _kg = null;
CipherWrapper _cw = null;
Base64 _b64 = null;
ByteConverter _bc = null;
byte[] _encrypted = null;
try {
_kg = new CipherWrapper.KeyGeneratorWrapper();
_cw = new CipherWrapper();
_b64 = new Base64();
_bc = new ByteConverter();
// The transformation name is kept Base64-encoded in salgo
_cw.Initialize(_frombase64(ba,_salgo));
_cw.setInitialisationVector(new byte[]{});
_kg.Initialize("DESEDE");
_kg.KeyFromBytes(_bc.StringToBytes(_key,"ASCII"));
_encrypted = _cw.Encrypt(_bc.StringToBytes(_s,"UTF8"),_kg.getKey(),true);
// Encodes the whole ciphertext array, from offset 0 to its length.
if (true) return _b64.EncodeBtoS(_encrypted,0,_encrypted.length);
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
if (true) return "";
 };
return "";
}
/**
 * Maps both Arabic-Indic and Persian digit forms to ASCII by chained replace; for example U+06F1
 * U+06F2 U+06F3 becomes "123". Other characters pass through unchanged. A null s throws, since
 * nothing here catches it.
 */
public static String  _englishdigit(BA ba,String _s) throws Exception{
String _r = "";
_r = "";
// Arabic-Indic digits (U+0660..U+0669)
_r = _s.replace(BA.ObjectToString(Common.Chr((int) (0x660))),"0").replace(BA.ObjectToString(Common.Chr((int) (0x661))),"1").replace(BA.ObjectToString(Common.Chr((int) (0x662))),"2").replace(BA.ObjectToString(Common.Chr((int) (0x663))),"3").replace(BA.ObjectToString(Common.Chr((int) (0x664))),"4").replace(BA.ObjectToString(Common.Chr((int) (0x665))),"5").replace(BA.ObjectToString(Common.Chr((int) (0x666))),"6").replace(BA.ObjectToString(Common.Chr((int) (0x667))),"7").replace(BA.ObjectToString(Common.Chr((int) (0x668))),"8").replace(BA.ObjectToString(Common.Chr((int) (0x669))),"9").replace(BA.ObjectToString(Common.Chr((int) (0x660))),"0");
// Extended Arabic-Indic (Persian) digits (U+06F0..U+06F9)
_r = _r.replace(BA.ObjectToString(Common.Chr((int) (0x6f0))),"0").replace(BA.ObjectToString(Common.Chr((int) (0x6f1))),"1").replace(BA.ObjectToString(Common.Chr((int) (0x6f2))),"2").replace(BA.ObjectToString(Common.Chr((int) (0x6f3))),"3").replace(BA.ObjectToString(Common.Chr((int) (0x6f4))),"4").replace(BA.ObjectToString(Common.Chr((int) (0x6f5))),"5").replace(BA.ObjectToString(Common.Chr((int) (0x6f6))),"6").replace(BA.ObjectToString(Common.Chr((int) (0x6f7))),"7").replace(BA.ObjectToString(Common.Chr((int) (0x6f8))),"8").replace(BA.ObjectToString(Common.Chr((int) (0x6f9))),"9").replace(BA.ObjectToString(Common.Chr((int) (0x6f0))),"0");
if (true) return _r;
return "";
}
/**
 * The opposite direction: ASCII digits become Persian digits U+06F0 to U+06F9, so "105" becomes
 * U+06F1 U+06F0 U+06F5. Arabic-Indic forms are never produced.
 */
public static String  _farsidigit(BA ba,String _s) throws Exception{
String _r = "";
_r = "";
_r = _s.replace("0",BA.ObjectToString(Common.Chr((int) (0x6f0)))).replace("1",BA.ObjectToString(Common.Chr((int) (0x6f1)))).replace("2",BA.ObjectToString(Common.Chr((int) (0x6f2)))).replace("3",BA.ObjectToString(Common.Chr((int) (0x6f3)))).replace("4",BA.ObjectToString(Common.Chr((int) (0x6f4)))).replace("5",BA.ObjectToString(Common.Chr((int) (0x6f5)))).replace("6",BA.ObjectToString(Common.Chr((int) (0x6f6)))).replace("7",BA.ObjectToString(Common.Chr((int) (0x6f7)))).replace("8",BA.ObjectToString(Common.Chr((int) (0x6f8)))).replace("9",BA.ObjectToString(Common.Chr((int) (0x6f9)))).replace("0",BA.ObjectToString(Common.Chr((int) (0x6f0))));
if (true) return _r;
return "";
}
/**
 * Decodes Base64 text and reads the bytes as UTF-8; malformed input gives an empty string.
 */
public static String  _frombase64(BA ba,String _b) throws Exception{
String _s = "";
Base64 _b64 = null;
_b64 = new Base64();
_s = "";
try {
_s = _b64.DecodeStoS(_b,"UTF8");
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
if (true) return "";
 };
if (true) return _s;
return "";
}
/**
 * Builds a compact JSON object describing the phone, its network, screen size, app version, device
 * ID and last stored location. Lat and Lng stay 0 when location.dat is absent. Any exception,
 * including one from the nested helpers, makes the whole result an empty string.
 */
public static String  _getdevicedata(BA ba) throws Exception{
Phone _p = null;
JSONParser.JSONGenerator _json = null;
LayoutValues _lv = null;
double _lat = 0;
double _lng = 0;
RandomAccessFile _raf = null;
List _l = null;
Map _root = null;
try {
_p = new Phone();
_json = new JSONParser.JSONGenerator();
_lv = new LayoutValues();
_lv = Common.GetDeviceLayoutValues(ba);
_lat = 0;
_lng = 0;
// Last known location is stored as a list [lat, lng]
if (File.Exists(File.getDirInternal(),"location.dat")) { 
_raf = new RandomAccessFile();
_l = new List();
_l.Initialize();
_raf.Initialize(File.getDirInternal(),"location.dat",false);
// The file must hold a serialized list at offset 0 whose first two items are numbers; a shorter
// list or other content throws, and the method then returns an empty string.
_l.setObject((java.util.List)(_raf.ReadObject((long) (0))));
_raf.Flush();
_raf.Close();
_lat = (double)(BA.ObjectToNumber(_l.Get((int) (0))));
_lng = (double)(BA.ObjectToNumber(_l.Get((int) (1))));
 };
_root = new Map();
_root.Initialize();
_root.Put((Object)("PhoneType"),(Object)(_p.GetPhoneType()));
_root.Put((Object)("NetworkOperatorName"),(Object)(_p.GetNetworkOperatorName()));
_root.Put((Object)("NetworkType"),(Object)(_p.GetNetworkType()));
_root.Put((Object)("ApproximateScreenSize"),(Object)(_lv.getApproximateScreenSize()));
_root.Put((Object)("Manufacturer"),(Object)(_p.getManufacturer()));
_root.Put((Object)("Model"),(Object)(_p.getModel()));
_root.Put((Object)("Product"),(Object)(_p.getProduct()));
_root.Put((Object)("SdkVersion"),(Object)(_p.getSdkVersion()));
// Version code and name come from the helpers below and arrive as strings, so they appear as JSON
// strings.
_root.Put((Object)("VersionCode"),(Object)(_getversioncode(ba)));
_root.Put((Object)("VersionName"),(Object)(_getversionname(ba)));
_root.Put((Object)("DeviceID"),(Object)(_getdeviceid(ba)));
_root.Put((Object)("Lat"),(Object)(_lat));
_root.Put((Object)("Lng"),(Object)(_lng));
// Keys are added in a fixed order, but JSON consumers should not depend on key order.
_json.Initialize(_root);
if (true) return _json.ToString();
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
if (true) return "";
 };
return "";
}
/**
 * Below API level 9, the android_id setting is used. From level 9 up, Build.SERIAL is read by
 * reflection, and android_id replaces it when the serial reads "unknown" in any letter case. There
 * is no try block, so a reflection failure reaches the caller.
 */
public static String  _getdeviceid(BA ba) throws Exception{
Phone _p = null;
Reflection _r = null;
int _sdklevel = 0;
String _id = "";
_p = new Phone();
_r = new Reflection();
_sdklevel = 0;
// SDK_INT is read by reflection rather than compiled in, so the same call works across platform
// levels.
_sdklevel = (int)(BA.ObjectToNumber(_r.GetStaticField("android.os.Build$VERSION","SDK_INT")));
if (_sdklevel<9) { 
if (true) return _p.GetSettings("android_id");
 }else {
_id = "";
_id = BA.ObjectToString(_r.GetStaticField("android.os.Build","SERIAL"));
if (_id.toLowerCase().equals("unknown")) { 
_id = _p.GetSettings("android_id");
 };
if (true) return _id;
 };
return "";
}
/**
 * Example: a 1080x1920 pixel screen at scale 3 is 360x640 units, which is 2.25 by 4 inches, and
 * the result is sqrt(5.0625 + 16) ≈ 4.59.
 */
public static float  _getdevicephysicalsize(BA ba) throws Exception{
LayoutValues _lv = null;
_lv = new LayoutValues();
_lv = Common.GetDeviceLayoutValues(ba);
// Diagonal in inches, taking 160 dpi as the base density
if (true) return (float) (Common.Sqrt(Common.Power((double) (_lv.Height/(double)_lv.Scale/(double)160),2)+Common.Power((double) (_lv.Width/(double)_lv.Scale/(double)160),2)));
return 0f;
}
/**
 * Returns active facilities (Status=1) keyed by ID; no rows or a failure gives an empty,
 * initialized map. This routine does not call initsql.
 */
public static Map  _getfacilities(BA ba) throws Exception{
Map _m = null;
SQL.CursorWrapper _c1 = null;
int _i = 0;
_facilitiesstructure _f = null;
_m = new Map();
_m.Initialize();
try {
_c1 = new SQL.CursorWrapper();
_c1.setObject(mostCurrent._main._sql1.ExecQuery("SELECT * FROM tblFacilities Where Status=1"));
if (_c1.getRowCount()!=0) { 
{
final int step = 1;
// The limit is the row count minus one, so three rows visit positions 0, 1 and 2.
final int limit = (int) (_c1.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_c1.setPosition(_i);
_f = new _facilitiesstructure();
_f.Initialize();
_f.ID = _c1.GetInt("ID");
_f.Facility = _c1.GetString("Facility");
_f.Status = _c1.GetInt("Status");
// A repeated ID would overwrite the earlier entry, so the last row with that ID wins.
_m.Put((Object)(_f.ID),(Object)(_f));
 }
};
 };
_c1.Close();
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.LogImpl("",Common.LastException(ba).getMessage(),0);
 };
if (true) return _m;
return null;
}
/**
 * Returns the stored token text as read from the file, or an empty string when the file is missing
 * or unreadable; the full exception text is logged.
 */
public static String  _getfcmtoken(BA ba) throws Exception{
String _token = "";
_token = "";
try {
if (File.Exists(File.getDirInternal(),"fcmtoken.dat")) { 
_token = File.ReadString(File.getDirInternal(),"fcmtoken.dat");
 };
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);Common.LogImpl("",BA.ObjectToString(Common.LastException(ba)),0);
 };
if (true) return _token;
return "";
}
/**
 * Keeps everything after the last "/", so "a/b/c.png" gives "c.png". With no "/", lastIndexOf
 * returns -1 and the whole string comes back.
 */
public static String  _getfilename(BA ba,String _fnpath) throws Exception{
_fnpath = _fnpath.substring((int) (_fnpath.lastIndexOf("/")+1),_fnpath.length());
if (true) return _fnpath;
return "";
}
/**
 * Opens the database if needed, then maps active fuel types by ID in ascending ID order;
 * LastUpdate is not read. The B4A Map keeps insertion order.
 */
public static Map  _getfueltypes(BA ba) throws Exception{
Map _m = null;
SQL.CursorWrapper _c1 = null;
int _i = 0;
_fueltypestructure _f = null;
_initsql(ba);
_m = new Map();
_m.Initialize();
try {
_c1 = new SQL.CursorWrapper();
_c1.setObject(mostCurrent._main._sql1.ExecQuery("SELECT * FROM tblFuelType Where Status=1 Order By ID"));
if (_c1.getRowCount()!=0) { 
{
final int step = 1;
final int limit = (int) (_c1.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_c1.setPosition(_i);
_f = new _fueltypestructure();
_f.Initialize();
_f.ID = _c1.GetInt("ID");
_f.FuelType = _c1.GetString("FuelType");
// The database column is FuelGroup, while the record field is Group.
_f.Group = _c1.GetInt("FuelGroup");
_f.Status = _c1.GetInt("Status");
_m.Put((Object)(_f.ID),(Object)(_f));
 }
};
 };
_c1.Close();
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.LogImpl("",Common.LastException(ba).getMessage(),0);
 };
if (true) return _m;
return null;
}
/**
 * The newest station LastUpdate arrives as text and is parsed through double. When the table is
 * empty, Max yields no value, parsing throws and 0 is returned.
 */
public static long  _getgasstationlastupdate(BA ba) throws Exception{
long _ret = 0L;
_initsql(ba);
_ret = 0L;
try {
_ret = (long) (Double.parseDouble(mostCurrent._main._sql1.ExecQuerySingleResult("Select Max(LastUpdate) FROM tblGasStation")));
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);_ret = 0;
 };
if (true) return _ret;
return 0L;
}
/**
 * Copies the first active (Status=1) station with this customer code into a fresh record. With no
 * match, the record keeps its Initialize defaults: ID 0 and empty strings. Failures are logged and
 * the partly filled record is still returned.
 */
public static _gasstationstructure  _getgasstationbycustomercode(BA ba,String _code) throws Exception{
_gasstationstructure _g = null;
SQL.CursorWrapper _c1 = null;
_g = new _gasstationstructure();
_g.Initialize();
try {
_c1 = new SQL.CursorWrapper();
_c1.setObject(mostCurrent._main._sql1.ExecQuery2("SELECT * FROM tblGasStation Where CustomerCode = ? AND Status = 1 ",new String[]{String.valueOf(_code)}));
if (_c1.getRowCount()!=0) { 
_c1.setPosition((int) (0));
_g.Status = _c1.GetInt("Status");
_g.ZoneID = _c1.GetInt("ZoneID");
_g.Address = _c1.GetString("Address");
_g.LastUpdate = _c1.GetLong("LastUpdate");
_g.GSID = _c1.GetString("GSID");
_g.CustomerCode = _c1.GetString("CustomerCode");
_g.AreaID = _c1.GetInt("AreaID");
_g.Lon = _c1.GetDouble("Lon");
_g.Grade = _c1.GetString("Grade");
_g.FuelType = _c1.GetInt("FuelType");
_g.Name = _c1.GetString("Name");
_g.Brand = _c1.GetString("Brand");
// Facility is read as text and parsed through double, so "3" and "3.0" both give 3. An empty or
// null value throws, which stops the copy at this field.
_g.Facility = (int)(Double.parseDouble(_c1.GetString("Facility")));
_g.ReferenceID = _c1.GetInt("ReferenceID");
_g.Tel = _c1.GetString("Tel");
_g.ID = _c1.GetInt("ID");
_g.Lat = _c1.GetDouble("Lat");
 };
_c1.Close();
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.LogImpl("",BA.ObjectToString(Common.LastException(ba)),0);
 };
if (true) return _g;
return null;
}
/**
 * Appends the app signature number with minus signs removed, then pads with "!". For example, k
 * "ab" and signature -12345 give "ab12345" plus 17 "!" characters, 24 in total. Longer results are
 * not truncated.
 */
public static String  _getkey(BA ba,String _k) throws Exception{
AzCheckSignature _sign = null;
_sign = new AzCheckSignature();
// Append the app signature and pad with "!" to the 24 bytes a DESede key needs
_k = _k+BA.NumberToString(_sign.getAppSig(ba.processBA == null ? ba : ba.processBA)).replace("-","").trim();
// Padding stops at 24 characters, the key length en and de need.
while (_k.length()<24) {
_k = _k+"!";
 }
;
if (true) return _k;
return "";
}
/**
 * Opens the database if needed and returns active news keyed by ID. Rows are inserted newest
 * first, so iterating the map yields the most recent item first.
 */
public static Map  _getnews(BA ba) throws Exception{
Map _m = null;
SQL.CursorWrapper _c1 = null;
int _i = 0;
_newsstructure _n = null;
_initsql(ba);
_m = new Map();
_m.Initialize();
try {
_c1 = new SQL.CursorWrapper();
_c1.setObject(mostCurrent._main._sql1.ExecQuery("SELECT * FROM tblNews Where Status=1 Order By LastUpdate Desc"));
if (_c1.getRowCount()!=0) { 
{
final int step = 1;
final int limit = (int) (_c1.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_c1.setPosition(_i);
_n = new _newsstructure();
_n.Initialize();
_n.ID = _c1.GetInt("ID");
_n.Title = _c1.GetString("Title");
_n.Message = _c1.GetString("Message");
_n.Link = _c1.GetString("Link");
_n.Status = _c1.GetInt("Status");
_n.LastUpdate = _c1.GetLong("LastUpdate");
_m.Put((Object)(_n.ID),(Object)(_n));
 }
};
 };
_c1.Close();
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.LogImpl("",Common.LastException(ba).getMessage(),0);
 };
if (true) return _m;
return null;
}
/**
 * Same as the station variant but over tblNews, without opening the database first; no rows or a
 * failure gives 0.
 */
public static long  _getnewslastupdate(BA ba) throws Exception{
long _ret = 0L;
_ret = 0L;
try {
_ret = (long) (Double.parseDouble(mostCurrent._main._sql1.ExecQuerySingleResult("Select Max(LastUpdate) FROM tblNews")));
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);_ret = 0;
 };
if (true) return _ret;
return 0L;
}
/**
 * Reads the stored number and rewrites a leading 09 to 989; for example "09001112233" becomes
 * "989001112233". The file text is not trimmed, so a trailing newline would remain.
 */
public static String  _getphonenumber(BA ba) throws Exception{
String _phonenumber = "";
_phonenumber = "";
try {
if (File.Exists(File.getDirInternal(),"phonenumber.dat")) { 
_phonenumber = File.ReadString(File.getDirInternal(),"phonenumber.dat");
// Convert the local 09... form to the international 989... form
if (_phonenumber.startsWith("09")) { 
_phonenumber = "989"+_phonenumber.substring((int) (2));};
 };
// A missing file returns an empty string; a read failure is logged and also ends in an empty
// string.
if (true) return _phonenumber;
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.LogImpl("",BA.ObjectToString(Common.LastException(ba)),0);
 };
if (true) return "";
return "";
}
/**
 * Counts stations with nonzero coordinates and a status other than -1 and -2; a failure gives 0.
 */
public static int  _getstationcount(BA ba) throws Exception{
int _i = 0;
_initsql(ba);
_i = (int) (0);
try {
_i = (int) (Double.parseDouble(mostCurrent._main._sql1.ExecQuerySingleResult("Select Count(ID) FROM tblGasStation Where Lat <> 0 AND Lon <> 0 AND Status <> -1 AND Status <> -2 ")));
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);_i = 0;
 };
if (true) return _i;
return 0;
}
/**
 * Returns a fixed Persian label for status 0 and an empty string for every other value.
 */
public static String  _getstatus(BA ba,int _status) throws Exception{
if (true) return _status==0 ? "غیر فعال" : "";
return "";
}
/**
 * Active tips keyed by ID, newest first; no rows or a failure gives an empty map. This routine
 * does not call initsql.
 */
public static Map  _gettips(BA ba) throws Exception{
Map _m = null;
SQL.CursorWrapper _c1 = null;
int _i = 0;
_tipsstructure _t = null;
_m = new Map();
_m.Initialize();
try {
_c1 = new SQL.CursorWrapper();
_c1.setObject(mostCurrent._main._sql1.ExecQuery("SELECT * FROM tblTips Where Status=1 Order By LastUpdate Desc"));
if (_c1.getRowCount()!=0) { 
{
final int step = 1;
final int limit = (int) (_c1.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_c1.setPosition(_i);
_t = new _tipsstructure();
_t.Initialize();
_t.ID = _c1.GetInt("ID");
_t.Title = _c1.GetString("Title");
_t.Message = _c1.GetString("Message");
_t.Status = _c1.GetInt("Status");
_t.LastUpdate = _c1.GetLong("LastUpdate");
_m.Put((Object)(_t.ID),(Object)(_t));
 }
};
 };
_c1.Close();
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.LogImpl("",Common.LastException(ba).getMessage(),0);
 };
if (true) return _m;
return null;
}
/**
 * Latest tip timestamp, parsed through double; an empty table or a failure gives 0.
 */
public static long  _gettipslastupdate(BA ba) throws Exception{
long _ret = 0L;
_ret = 0L;
try {
_ret = (long) (Double.parseDouble(mostCurrent._main._sql1.ExecQuerySingleResult("Select Max(LastUpdate) FROM tblTips")));
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);_ret = 0;
 };
if (true) return _ret;
return 0L;
}
/**
 * Looks up the version code of the package named in main and returns it as text; a failure is
 * logged and gives an empty string.
 */
public static String  _getversioncode(BA ba) throws Exception{
PackageManagerWrapper _pm = null;
try {
_pm = new PackageManagerWrapper();
if (true) return BA.NumberToString(_pm.GetVersionCode(mostCurrent._main._spackagename));
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);Common.LogImpl("",BA.ObjectToString(Common.LastException(ba)),0);
 };
return "";
}
/**
 * Version name for the same package; a failure is logged and gives an empty string.
 */
public static String  _getversionname(BA ba) throws Exception{
PackageManagerWrapper _pm = null;
try {
_pm = new PackageManagerWrapper();
if (true) return _pm.GetVersionName(mostCurrent._main._spackagename);
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);Common.LogImpl("",BA.ObjectToString(Common.LastException(ba)),0);
 };
return "";
}
/**
 * Returns the zone title for this ID, or an empty string when no row matches or the query fails.
 */
public static String  _getzoneareaname(BA ba,int _id) throws Exception{
SQL.CursorWrapper _c1 = null;
String _title = "";
try {
_c1 = new SQL.CursorWrapper();
_title = "";
_c1.setObject(mostCurrent._main._sql1.ExecQuery("SELECT Title FROM tblZoneArea WHERE ID="+BA.NumberToString(_id)));
if (_c1.getRowCount()!=0) { 
_c1.setPosition((int) (0));
_title = _c1.GetString("Title");
 }else {
_title = "";
 };
_c1.Close();
if (true) return _title;
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.LogImpl("",Common.LastException(ba).getMessage(),0);
 };
return "";
}
/**
 * Opens the database file in the internal directory under main's database name, creating it if
 * missing. The IsInitialized check makes repeated calls harmless. No try block, so an open failure
 * reaches the caller.
 */
public static String  _initsql(BA ba) throws Exception{
if (!mostCurrent._main._sql1.IsInitialized()) { 
mostCurrent._main._sql1.Initialize(File.getDirInternal(),mostCurrent._main._dbname,true);};
return "";
}
/**
 * Loads the font from assets only once into main's shared typeface. A failure is logged and leaves
 * the typeface uninitialized.
 */
public static String  _inittypefaces(BA ba) throws Exception{
try {
if (!mostCurrent._main._ttypeface1.IsInitialized()) { 
mostCurrent._main._ttypeface1.setObject(TypefaceWrapper.LoadFromAssets("iransans_medium.ttf"));};
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);Common.LogImpl("",BA.ObjectToString(Common.LastException(ba)),0);
 };
return "";
}
/**
 * Activation here means only that activate.dat exists; its contents are never read.
 */
public static boolean  _isactivated(BA ba) throws Exception{
if (true) return File.Exists(File.getDirInternal(),"activate.dat");
return false;
}
/**
 * True when a facility row with this ID exists, at any status; a failure is logged and gives
 * false.
 */
public static boolean  _isfacilitiesexists(BA ba,int _id) throws Exception{
boolean _ret = false;
SQL.CursorWrapper _c1 = null;
_ret = false;
try {
_c1 = new SQL.CursorWrapper();
_c1.setObject(mostCurrent._main._sql1.ExecQuery("Select ID FROM tblFacilities Where ID = "+BA.NumberToString(_id)));
if (_c1.getRowCount()>0) { 
_ret = true;}
else {
_ret = false;};
_c1.Close();
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.LogImpl("",Common.LastException(ba).getMessage(),0);
 };
if (true) return _ret;
return false;
}
/**
 * True when a fuel type row with this ID exists, at any status; a failure gives false.
 */
public static boolean  _isfueltypeexists(BA ba,int _id) throws Exception{
boolean _ret = false;
SQL.CursorWrapper _c1 = null;
_ret = false;
try {
_c1 = new SQL.CursorWrapper();
_c1.setObject(mostCurrent._main._sql1.ExecQuery("Select ID FROM tblFuelType Where ID = "+BA.NumberToString(_id)));
if (_c1.getRowCount()>0) { 
_ret = true;}
else {
_ret = false;};
_c1.Close();
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.LogImpl("",Common.LastException(ba).getMessage(),0);
 };
if (true) return _ret;
return false;
}
/**
 * Unlike isgasstationexists, this matches only active (Status=1) stations, does not open the
 * database first, and lets SQL failures reach the caller.
 */
public static boolean  _isgasstationexist(BA ba,String _code) throws Exception{
SQL.CursorWrapper _c1 = null;
boolean _ret = false;
_c1 = new SQL.CursorWrapper();
_c1.setObject(mostCurrent._main._sql1.ExecQuery2("SELECT * FROM tblGasStation Where CustomerCode = ? AND Status = 1 ",new String[]{String.valueOf(_code)}));
_ret = _c1.getRowCount()!=0;
_c1.Close();
if (true) return _ret;
return false;
}
/**
 * Opens the database first and matches the customer code at any status; a failure gives false.
 */
public static boolean  _isgasstationexists(BA ba,String _code) throws Exception{
boolean _ret = false;
SQL.CursorWrapper _c1 = null;
_initsql(ba);
_ret = false;
try {
_c1 = new SQL.CursorWrapper();
_c1.setObject(mostCurrent._main._sql1.ExecQuery2("Select ID FROM tblGasStation Where CustomerCode = ?",new String[]{String.valueOf(_code)}));
if (_c1.getRowCount()>0) { 
_ret = true;}
else {
_ret = false;};
_c1.Close();
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);_ret = false;
 };
if (true) return _ret;
return false;
}
/**
 * True when the GPS or network location provider is enabled; a reflection failure is logged and
 * gives false.
 */
public static boolean  _isgpsenabled(BA ba) throws Exception{
Reflection _c = null;
_c = new Reflection();
try {
_c.Target = _c.GetContext(ba.processBA == null ? ba : ba.processBA);
// LocationManager
_c.Target = _c.RunMethod2("getSystemService","location","java.lang.String");
// GetField reads LocationManager's provider name constants from the target, so the provider
// strings are not hard-coded.
if (true) return BA.ObjectToBoolean(_c.RunMethod2("isProviderEnabled",BA.ObjectToString(_c.GetField("GPS_PROVIDER")),"java.lang.String")) || BA.ObjectToBoolean(_c.RunMethod2("isProviderEnabled",BA.ObjectToString(_c.GetField("NETWORK_PROVIDER")),"java.lang.String")) || BA.ObjectToBoolean(_c.RunMethod2("isProviderEnabled",BA.ObjectToString(_c.GetField("NETWORK_PROVIDER")),"java.lang.String"));
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.LogImpl("",BA.ObjectToString(Common.LastException(ba)),0);
 };
if (true) return false;
return false;
}
/**
 * True when a news row with this ID exists; a failure is logged and gives false.
 */
public static boolean  _isnewsexists(BA ba,int _id) throws Exception{
boolean _ret = false;
SQL.CursorWrapper _c1 = null;
_ret = false;
try {
_c1 = new SQL.CursorWrapper();
_c1.setObject(mostCurrent._main._sql1.ExecQuery("Select ID FROM tblNews Where ID = "+BA.NumberToString(_id)));
if (_c1.getRowCount()>0) { 
_ret = true;}
else {
_ret = false;};
_c1.Close();
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.LogImpl("",Common.LastException(ba).getMessage(),0);
 };
if (true) return _ret;
return false;
}
/**
 * Compares the screen diagonal against 6 inches: the 4.59-inch example above gives false, while a
 * 7-inch screen gives true.
 */
public static boolean  _istablet(BA ba) throws Exception{
if (true) return _getdevicephysicalsize(ba)>6;
return false;
}
/**
 * True when a tip row with this ID exists; a failure is logged and gives false.
 */
public static boolean  _istipsexists(BA ba,int _id) throws Exception{
boolean _ret = false;
SQL.CursorWrapper _c1 = null;
_ret = false;
try {
_c1 = new SQL.CursorWrapper();
_c1.setObject(mostCurrent._main._sql1.ExecQuery("Select ID FROM tblTips Where ID = "+BA.NumberToString(_id)));
if (_c1.getRowCount()>0) { 
_ret = true;}
else {
_ret = false;};
_c1.Close();
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.LogImpl("",Common.LastException(ba).getMessage(),0);
 };
if (true) return _ret;
return false;
}
/**
 * True when a zone row with this ID exists; a failure gives false without logging.
 */
public static boolean  _iszoneareaexists(BA ba,int _id) throws Exception{
boolean _ret = false;
SQL.CursorWrapper _c1 = null;
_ret = false;
try {
_c1 = new SQL.CursorWrapper();
_c1.setObject(mostCurrent._main._sql1.ExecQuery("Select ID FROM tblZoneArea Where ID = "+BA.NumberToString(_id)));
if (_c1.getRowCount()>0) { 
_ret = true;}
else {
_ret = false;};
_c1.Close();
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);_ret = false;
 };
if (true) return _ret;
return false;
}
/**
 * Decodes an encoded polyline and appends one point per latitude/longitude pair to result, which
 * must already be initialized and is not cleared. For example, "A@" decodes to a single point at
 * 0.00001, -0.00001.
 */
public static String  _mapsdecodepolyline(BA ba,String _enc,List _result) throws Exception{
int _len = 0;
int _index = 0;
int _lat = 0;
int _lng = 0;
int _shift = 0;
int _value = 0;
int _b = 0;
int _dlat = 0;
int _dlng = 0;
double _l1 = 0;
double _l2 = 0;
_mapspointitem _li = null;
// Each coordinate delta is encoded as 5-bit chunks offset by 63; a set lowest bit marks a negative value
_len = _enc.length();
_index = (int) (0);
_lat = (int) (0);
_lng = (int) (0);
while (_index<_len) {
_shift = (int) (0);
_value = (int) (0);
while (true) {
// Each character minus 63 gives a 6-bit chunk. Input that ends mid-value makes substring run past
// the end and throw, and nothing here catches it.
_b = (int) (Common.Asc(BA.ObjectToChar(_enc.substring(_index,(int) (_index+1))))-63);
_index = (int) (_index+1);
_value = (int) (Bit.Or(_value,Bit.ShiftLeft(Bit.And(_b,31),_shift)));
_shift = (int) (_shift+5);
 // Bit 5 (value 32) marks a continuation; for example, '_' gives 32, so another chunk follows.
 if (_b<32) break;
 }
;
// Zigzag decoding: an even value v gives v/2, and an odd value gives Not(v>>1). So 2 gives 1, 1
// gives -1 and 3 gives -2.
_dlat = (int) (Bit.And(_value,1)==1 ? Bit.Not(Bit.ShiftRight(_value,1)) : Bit.ShiftRight(_value,1));
// Each pair is a delta from the previous point, so the coordinates are running sums.
_lat = (int) (_lat+_dlat);
_shift = (int) (0);
_value = (int) (0);
while (true) {
_b = (int) (Common.Asc(BA.ObjectToChar(_enc.substring(_index,(int) (_index+1))))-63);
_index = (int) (_index+1);
_value = (int) (Bit.Or(_value,Bit.ShiftLeft(Bit.And(_b,31),_shift)));
_shift = (int) (_shift+5);
 if (_b<32) break;
 }
;
_dlng = (int) (Bit.And(_value,1)==1 ? Bit.Not(Bit.ShiftRight(_value,1)) : Bit.ShiftRight(_value,1));
_lng = (int) (_lng+_dlng);
// The integers carry five decimal places, so 3850000 becomes 38.5.
_l1 = _lat/(double)100000;
_l2 = _lng/(double)100000;
_li = new _mapspointitem();
_li.Initialize();
_li.iPassed = (int) (0);
_li.dLatitude = _l1;
_li.dLongitude = _l2;
_result.Add((Object)(_li));
 }
;
return "";
}
/**
 * Parses text of the form "yyyy-MM-dd HH:mm:ss" into ticks. Text that does not split into exactly
 * two parts on single spaces, or that fails to parse, gives 0.
 */
public static long  _parsedate(BA ba,String _full) throws Exception{
String[] _dt = null;
long _ret = 0L;
_dt = new String[(int) (0)];
Arrays.fill(_dt,"");
_ret = 0L;
try {
// These setters change the process-wide DateTime formats, which stay in effect for every later
// DateTime call in the app.
DateTime.setDateFormat("yyyy-MM-dd");
DateTime.setTimeFormat("HH:mm:ss");
// Two consecutive spaces produce an empty part and three items, so such input gives 0.
_dt = Regex.Split(" ",_full);
if (_dt.length==2) { 
_ret = DateTime.DateTimeParse(_dt[(int) (0)],_dt[(int) (1)]);
 };
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e); };
if (true) return _ret;
return 0L;
}
/**
 * Returns the text after the single space, without checking it against the time format; any other
 * split gives an empty string.
 */
public static String  _parsetime(BA ba,String _full) throws Exception{
String[] _dt = null;
String _ret = "";
_dt = new String[(int) (0)];
Arrays.fill(_dt,"");
_ret = "";
try {
DateTime.setDateFormat("yyyy-MM-dd");
DateTime.setTimeFormat("HH:mm:ss");
_dt = Regex.Split(" ",_full);
if (_dt.length==2) { 
_ret = _dt[(int) (1)];
 }else {
_ret = "";
 };
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);_ret = "";};
if (true) return _ret;
return "";
}
/**
 * Sets salgo, which en and de decode into their cipher transformation; neither works until this
 * has run.
 */
public static String  _process_globals() throws Exception{
_salgo = "REVTZWRlL0VDQi9QS0NTNVBhZGRpbmc=";
return "";
}
/**
 * Calls the label's setLineSpacing(add, mult) by reflection; the line height becomes height × mult
 * + add, so add 0 and mult 1.2 gives 20% taller lines.
 */
public static String  _setlinespacing(BA ba,LabelWrapper _lbl,double _spacingadd,double _spacingmult) throws Exception{
Reflection _r = null;
_r = new Reflection();
_r.Target = (Object)(_lbl.getObject());
_r.RunMethod3("setLineSpacing",BA.NumberToString(_spacingadd),"java.lang.float",BA.NumberToString(_spacingmult),"java.lang.float");
return "";
}
/**
 * Applies the same raw pixel padding to all four sides; no dip conversion is done.
 */
public static String  _setpadding(BA ba,ConcreteViewWrapper _iv,int _padding) throws Exception{
JavaObject _jo = null;
_jo = new JavaObject();
_jo.setObject(_iv.getObject());
_jo.RunMethod("setPadding",new Object[]{(Object)(_padding),(Object)(_padding),(Object)(_padding),(Object)(_padding)});
return "";
}
/**
 * The arguments follow the View.setPadding order: left, top, right, bottom, in pixels.
 */
public static String  _setpadding2(BA ba,ConcreteViewWrapper _iv,int _left,int _top,int _right,int _bottom) throws Exception{
JavaObject _jo = null;
_jo = new JavaObject();
_jo.setObject(_iv.getObject());
_jo.RunMethod("setPadding",new Object[]{(Object)(_left),(Object)(_top),(Object)(_right),(Object)(_bottom)});
return "";
}
/**
 * Encodes the UTF-8 bytes of s as Base64, the inverse of frombase64; a failure gives an empty
 * string.
 */
public static String  _tobase64(BA ba,String _s) throws Exception{
Base64 _b64 = null;
String _b = "";
_b64 = new Base64();
_b = "";
try {
_b = _b64.EncodeStoS(_s,"UTF8");
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
if (true) return "";
 };
if (true) return _b;
return "";
}
/**
 * Only Facility is bound as a parameter; Status, LastUpdate and ID are written into the SQL text
 * as numbers. When no row has the ID, nothing changes and no error is raised.
 */
public static String  _updatefacilities(BA ba,_facilitiesstructure _facilities) throws Exception{
try {
mostCurrent._main._sql1.ExecNonQuery2("Update tblFacilities Set Facility = ?,Status ="+BA.NumberToString(_facilities.Status)+", LastUpdate ="+BA.NumberToString(_facilities.LastUpdate)+" Where ID = "+BA.NumberToString(_facilities.ID),Common.ArrayToList(new Object[]{(Object)(_facilities.Facility)}));
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.LogImpl("",Common.LastException(ba).getMessage(),0);
 };
return "";
}
/**
 * FuelType and the text LastUpdate are bound; Group is written to the FuelGroup column.
 */
public static String  _updatefueltype(BA ba,_fueltypestructure _ft) throws Exception{
try {
mostCurrent._main._sql1.ExecNonQuery2("Update tblFuelType Set FuelType = ?,Status ="+BA.NumberToString(_ft.Status)+", LastUpdate = ?, FuelGroup ="+BA.NumberToString(_ft.Group)+" Where ID = "+BA.NumberToString(_ft.ID),Common.ArrayToList(new Object[]{(Object)(_ft.FuelType),(Object)(_ft.LastUpdate)}));
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.LogImpl("",Common.LastException(ba).getMessage(),0);
 };
return "";
}
/**
 * Matches by CustomerCode and rewrites every other column, including ID. The seven bound values
 * must stay in the order of the "?" marks: GSID, Name, Tel, Address, Grade, Brand, then
 * CustomerCode for the WHERE clause.
 */
public static String  _updategasstation(BA ba,_gasstationstructure _gs) throws Exception{
try {
mostCurrent._main._sql1.ExecNonQuery2("Update tblGasStation Set GSID = ? , ID = "+BA.NumberToString(_gs.ID)+" , Name = ? , AreaID = "+BA.NumberToString(_gs.AreaID)+" , ZoneID = "+BA.NumberToString(_gs.ZoneID)+" , FuelType = "+BA.NumberToString(_gs.FuelType)+" , Tel = ? , Address = ? , Status = "+BA.NumberToString(_gs.Status)+" , Lat ="+BA.NumberToString(_gs.Lat)+" , Lon ="+BA.NumberToString(_gs.Lon)+" , Grade = ?, Facility ="+BA.NumberToString(_gs.Facility)+", Brand = ? , ReferenceID = "+BA.NumberToString(_gs.ReferenceID)+" , LastUpdate = "+BA.NumberToString(_gs.LastUpdate)+" Where CustomerCode = ?",Common.ArrayToList(new Object[]{(Object)(_gs.GSID),(Object)(_gs.Name),(Object)(_gs.Tel),(Object)(_gs.Address),(Object)(_gs.Grade),(Object)(_gs.Brand),(Object)(_gs.CustomerCode)}));
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.LogImpl("",Common.LastException(ba).getMessage(),0);
 };
return "";
}
/**
 * Title, Message and Link are bound; Status and LastUpdate go into the SQL text, and the row is
 * matched by ID.
 */
public static String  _updatenews(BA ba,_newsstructure _n) throws Exception{
try {
mostCurrent._main._sql1.ExecNonQuery2("Update tblNews Set Title = ? , Message = ? , Link = ? , Status = "+BA.NumberToString(_n.Status)+" , LastUpdate = "+BA.NumberToString(_n.LastUpdate)+" Where ID = "+BA.NumberToString(_n.ID),Common.ArrayToList(new Object[]{(Object)(_n.Title),(Object)(_n.Message),(Object)(_n.Link)}));
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.LogImpl("",Common.LastException(ba).getMessage(),0);
 };
return "";
}
/**
 * Title and Message are bound; the numeric fields go into the SQL text, and the row is matched by
 * ID.
 */
public static String  _updatetips(BA ba,_tipsstructure _t) throws Exception{
try {
mostCurrent._main._sql1.ExecNonQuery2("Update tblTips Set Title = ? , Message = ? , Status = "+BA.NumberToString(_t.Status)+" , LastUpdate = "+BA.NumberToString(_t.LastUpdate)+" Where ID = "+BA.NumberToString(_t.ID),Common.ArrayToList(new Object[]{(Object)(_t.Title),(Object)(_t.Message)}));
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.LogImpl("",Common.LastException(ba).getMessage(),0);
 };
return "";
}
/**
 * Title and the text LastUpdate are bound; ParentID and Status go into the SQL text, and the row
 * is matched by ID.
 */
public static String  _updatezonearea(BA ba,_zoneareastructure _za) throws Exception{
try {
mostCurrent._main._sql1.ExecNonQuery2("Update tblZoneArea Set Title = ? , ParentID ="+BA.NumberToString(_za.ParentID)+", Status ="+BA.NumberToString(_za.Status)+", LastUpdate = ? Where ID = "+BA.NumberToString(_za.ID),Common.ArrayToList(new Object[]{(Object)(_za.Title),(Object)(_za.LastUpdate)}));
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.LogImpl("",Common.LastException(ba).getMessage(),0);
 };
return "";
}
}
