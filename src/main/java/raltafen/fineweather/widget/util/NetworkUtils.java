/*
 * Reports whether a network is active and connected right now, asking the connectivity service
 * through FineApp's application context; having no active network counts as unavailable.
 */
package raltafen.fineweather.widget.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import raltafen.fineweather.widget.FineApp;

public class NetworkUtils {

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) FineApp.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
