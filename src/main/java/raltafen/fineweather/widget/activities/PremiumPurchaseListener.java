/*
 * Handles the end of a purchase flow. Errors and purchases that fail verifyPurchase are reported
 * through showError. A verified fineweather_premium purchase sets the activity's premium flag,
 * shows a thank-you message and a relaunch toast, saves the settings cache and logs a purchase
 * event to Answers.
 */
package raltafen.fineweather.widget.activities;

import android.widget.Toast;

import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.settings.AppSettings;
import raltafen.fineweather.widget.util.IabPurchase;
import raltafen.fineweather.widget.util.IabPurchaseListener;
import raltafen.fineweather.widget.util.IabResult;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.PurchaseEvent;

class PremiumPurchaseListener implements IabPurchaseListener {
    final PremiumActivity activity;

    PremiumPurchaseListener(PremiumActivity pa) {
        activity = pa;
    }

    @Override
    public void onPurchaseFinished(IabResult result, IabPurchase purchase) {
        if (activity.iabHelper == null) return;
        if (result.isFailure()) {
            activity.showError("Error purchasing: " + result);
            return;
        }
        if (!activity.verifyPurchase(purchase)) {
            activity.showError("Error purchasing. Authenticity verification failed.");
            return;
        }
        // A verified purchase of any other SKU changes nothing here.
        if (purchase.getSku().equals("fineweather_premium")) {
            activity.showMessage("Thank you for upgrading to premium!");
            activity.isPremium = true;
            Toast.makeText(activity, R.string.thanks_and_relaunch, Toast.LENGTH_LONG).show();
            // Saving the cache records premium status the same way a successful inventory check
            // does.
            AppSettings.getInstance().saveCache();
            Answers.getInstance().logPurchase(new PurchaseEvent());
        }
    }
}
