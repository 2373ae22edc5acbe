/*
 * Logs each broadcast it receives, then passes the same context and intent to a new analytics
 * CampaignTrackingReceiver, which does the campaign tracking.
 */
package raltafen.fineweather.widget.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.analytics.CampaignTrackingReceiver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RefReceiver extends BroadcastReceiver {

    Logger logger = LoggerFactory.getLogger(RefReceiver.class);
    @Override
    public void onReceive(Context context, Intent intent) {
        logger.debug("referer received: " + intent);
        new CampaignTrackingReceiver().onReceive(context, intent);
    }
}
