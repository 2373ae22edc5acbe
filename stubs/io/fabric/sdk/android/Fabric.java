// Stand-in for io.fabric.sdk.android.Fabric (Fabric), which is not served to this build: with() only
// logs the kits it is given; nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    private static final String TAG = "Fabric";

    private static Fabric singleton;

    private Fabric() {
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric();
            for (Kit kit : kits) {
                Log.d(TAG, "stand-in kit " + kit.getClass().getName());
            }
        }
        return singleton;
    }
}
