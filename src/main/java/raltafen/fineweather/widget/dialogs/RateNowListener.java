package raltafen.fineweather.widget.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * "Rate now" button: it opens the app's store page and turns off all future prompts.
 */
class RateNowListener implements android.view.View.OnClickListener {
    final RateAppDialog dialog;

    RateNowListener(RateAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(android.view.View view) {
        // Prompts are turned off before the store is opened, so they stay off even when no store
        // app exists.
        dialog.disableRatePrompt();
        try {
            dialog.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + RateAppDialog.packageName)));
        } catch (ActivityNotFoundException e) {
            // no store app on this device
        }
        // The dialog closes whether or not the store page opened.
        dialog.rateDialog.dismiss();
    }
}
