// Stand-in for the Phone library's PackageManager: the version code and name of an installed
// package, read through Android's PackageManager.
package anywheresoftware.b4a.phone;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class PackageManagerWrapper {

    private static PackageInfo info(String packageName) throws PackageManager.NameNotFoundException {
        return BA.applicationContext.getPackageManager().getPackageInfo(packageName, 0);
    }

    @SuppressWarnings("deprecation")
    public int GetVersionCode(String packageName) throws PackageManager.NameNotFoundException {
        return info(packageName).versionCode;
    }

    public String GetVersionName(String packageName) throws PackageManager.NameNotFoundException {
        return info(packageName).versionName;
    }
}
