/*
 * The later button closes the rating dialog and sets launch_count to 0, so 7 more launches are
 * needed before the prompt returns. date_firstlaunch is left unchanged.
 */
package raltafen.fineweather.widget.dialogs;

import android.content.Context;
import android.content.SharedPreferences;

import raltafen.fineweather.widget.FineApp;

class RateLaterListener implements android.view.View.OnClickListener {
    final RateAppDialog dialog;

    RateLaterListener(RateAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(android.view.View view) {
        dialog.rateDialog.dismiss();
        SharedPreferences.Editor editor = FineApp.getAppContext()
                .getSharedPreferences("apprater", Context.MODE_PRIVATE).edit();
        editor.putLong("launch_count", 0).apply();
    }
}
