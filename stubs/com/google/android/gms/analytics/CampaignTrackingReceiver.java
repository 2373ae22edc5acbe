// Stand-in for com.google.android.gms.analytics.CampaignTrackingReceiver (Google Play services
// analytics), which is not served to this build: it receives the install referrer and records nothing.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignTrackingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
