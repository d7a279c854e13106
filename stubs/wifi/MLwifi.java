// Stand-in for the MLwifi library: whether the device is on line, i.e. has an active network
// that is connected, read through ConnectivityManager.
package wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import anywheresoftware.b4a.BA;

public class MLwifi {

    @SuppressWarnings("deprecation")
    public boolean isOnLine(BA ba) {
        ConnectivityManager cm = (ConnectivityManager) ba.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
            return false;
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }
}
