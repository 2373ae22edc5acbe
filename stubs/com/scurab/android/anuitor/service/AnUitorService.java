// Stand-in for com.scurab.android.anuitor.service.AnUitorService (AnUitor, a UI inspector for debug
// builds), which is not served to this build: starting it does nothing.
package com.scurab.android.anuitor.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class AnUitorService extends Service {

    private static final String TAG = "AnUitorService";

    public static void startService(Context context, int port) {
        Log.d(TAG, "stand-in: UI inspector not started (port " + port + ")");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
