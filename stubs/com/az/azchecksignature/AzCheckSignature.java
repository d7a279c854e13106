// Stand-in for the AzCheckSignature library: a number derived from the app's signing certificate
// (the hash code of the first signer's certificate bytes), read through PackageManager.
package com.az.azchecksignature;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import anywheresoftware.b4a.BA;

import java.util.Arrays;

public class AzCheckSignature {

    /**
     * Arrays.hashCode of the bytes of the app's first signing certificate (Signature.hashCode());
     * 0, the hash of no bytes, when the package reports no signature.
     */
    @SuppressWarnings("deprecation")
    public int getAppSig(BA ba) throws PackageManager.NameNotFoundException {
        PackageManager pm = ba.context.getPackageManager();
        String pkg = ba.context.getPackageName();
        Signature[] sigs = null;
        if (Build.VERSION.SDK_INT >= 28) {
            PackageInfo pi = pm.getPackageInfo(pkg, PackageManager.GET_SIGNING_CERTIFICATES);
            if (pi.signingInfo != null)
                sigs = pi.signingInfo.getApkContentsSigners();
        }
        if (sigs == null || sigs.length == 0)
            sigs = pm.getPackageInfo(pkg, PackageManager.GET_SIGNATURES).signatures;
        if (sigs == null || sigs.length == 0)
            return Arrays.hashCode((byte[]) null);
        return Arrays.hashCode(sigs[0].toByteArray());
    }
}
