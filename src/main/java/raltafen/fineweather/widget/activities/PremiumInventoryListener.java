/*
 * Decides premium status from the billing inventory. After hiding the progress view, it stops if
 * the helper is gone or the query failed. Otherwise the user counts as premium only when a
 * fineweather_premium purchase exists and passes verifyPurchase. The settings cache is then saved
 * or deleted to match, and the UI is refreshed.
 */
package raltafen.fineweather.widget.activities;

import android.view.View;

import raltafen.fineweather.widget.settings.AppSettings;
import raltafen.fineweather.widget.util.IabInventory;
import raltafen.fineweather.widget.util.IabInventoryListener;
import raltafen.fineweather.widget.util.IabPurchase;
import raltafen.fineweather.widget.util.IabResult;

class PremiumInventoryListener implements IabInventoryListener {
    final PremiumActivity activity;

    PremiumInventoryListener(PremiumActivity pa) {
        activity = pa;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, IabInventory inventory) {
        // The progress view is hidden before any early return, so it does not stay visible after
        // an error.
        activity.progressView.setVisibility(View.GONE);
        if (activity.iabHelper == null) return;
        if (result.isFailure()) {
            activity.showError("Failed to query inventory: " + result);
            return;
        }
        IabPurchase premiumPurchase = inventory.getPurchase("fineweather_premium");
        activity.isPremium = (premiumPurchase != null && activity.verifyPurchase(premiumPurchase));
        // A missing or unverified purchase deletes the cache, so no earlier premium state stays
        // saved.
        if (activity.isPremium) {
            AppSettings.getInstance().saveCache();
        } else {
            AppSettings.getInstance().deleteCache();
        }
        activity.updateUi();
    }
}
