/*
 * Forwards each received broadcast to a newly created Google Analytics CampaignTrackingReceiver,
 * which handles the campaign referral data.
 */
package raltafen.fineweather.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.analytics.CampaignTrackingReceiver;

public class RefReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        CampaignTrackingReceiver gar = new CampaignTrackingReceiver();
        gar.onReceive(context, intent);

    }
}
