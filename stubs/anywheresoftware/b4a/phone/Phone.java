// Stand-in for B4A's Phone library: device settings and telephony facts (Settings.Secure,
// TelephonyManager, android.os.Build), and its nested PhoneWakeState (a partial wake lock through
// PowerManager) and PhoneVibrate (the Vibrator service).
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import anywheresoftware.b4a.BA;

public class Phone {

    /** A Settings.Secure value by name (e.g. "android_id"), or null when it is not set. */
    public String GetSettings(String name) {
        return Settings.Secure.getString(BA.applicationContext.getContentResolver(), name);
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) BA.applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** "GSM", "CDMA", "SIP" or "NONE". */
    public String GetPhoneType() {
        switch (telephony().getPhoneType()) {
            case TelephonyManager.PHONE_TYPE_GSM:
                return "GSM";
            case TelephonyManager.PHONE_TYPE_CDMA:
                return "CDMA";
            case TelephonyManager.PHONE_TYPE_SIP:
                return "SIP";
            default:
                return "NONE";
        }
    }

    public String GetNetworkOperatorName() {
        return telephony().getNetworkOperatorName();
    }

    /**
     * The data network type's name ("LTE", "UMTS", "EDGE", ... or "UNKNOWN"). Where reading it
     * needs READ_PHONE_STATE and the app lacks it, the type is unknown to the app: "UNKNOWN".
     */
    public String GetNetworkType() {
        int type;
        try {
            type = telephony().getNetworkType();
        } catch (SecurityException e) {
            type = TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "1xRTT";
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "CDMA";
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "EDGE";
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "EHRPD";
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return "EVDO_0";
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return "EVDO_A";
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return "EVDO_B";
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "GPRS";
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return "HSDPA";
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return "HSPA";
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "HSPAP";
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return "HSUPA";
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "IDEN";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "LTE";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "NR";
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "UMTS";
            default:
                return "UNKNOWN";
        }
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getProduct() {
        return Build.PRODUCT;
    }

    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** Keeps the CPU running (a partial wake lock) until released. */
    public static class PhoneWakeState {
        private PowerManager.WakeLock partialLock;

        /** Takes the partial wake lock (once; a second call keeps the same lock). */
        public void PartialLock(BA ba) {
            if (partialLock == null) {
                PowerManager pm = (PowerManager) ba.context.getSystemService(Context.POWER_SERVICE);
                partialLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "B4A:PartialLock");
                partialLock.setReferenceCounted(false);
            }
            if (!partialLock.isHeld())
                partialLock.acquire();
        }

        public void ReleasePartialLock() {
            if (partialLock != null && partialLock.isHeld())
                partialLock.release();
        }
    }

    /** Vibrates the device. */
    public static class PhoneVibrate {
        public void Vibrate(BA ba, long timeMs) {
            Vibrator v = (Vibrator) ba.context.getSystemService(Context.VIBRATOR_SERVICE);
            if (v == null)
                return;
            if (Build.VERSION.SDK_INT >= 26)
                v.vibrate(VibrationEffect.createOneShot(timeMs, VibrationEffect.DEFAULT_AMPLITUDE));
            else
                v.vibrate(timeMs);
        }
    }
}
