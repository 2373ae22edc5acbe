package raltafen.fineweather.widget.fragments;

import android.view.View;

import raltafen.fineweather.widget.settings.AppSettings;
import raltafen.fineweather.widget.util.IabInventory;
import raltafen.fineweather.widget.util.IabInventoryListener;
import raltafen.fineweather.widget.util.IabPurchase;
import raltafen.fineweather.widget.util.IabResult;

/**
 * Stores the licence when premium is among the owned items and drops it when it is not; then the
 * screen shows the state and the purchase button is enabled.
 */
class InventoryFinishedListener implements IabInventoryListener {
    final PremiumFragment fragment;

    InventoryFinishedListener(PremiumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, IabInventory inventory) {
        fragment.progressBar.setVisibility(View.GONE);
        if (fragment.billingHelper == null) return;
        if (result.isFailure()) {
            PremiumFragment.complain(fragment, "Failed to query inventory: " + result);
            return;
        }
        IabPurchase premium = inventory.getPurchase("fineweather_premium");
        fragment.premiumChecked = true;
        if (premium != null && PremiumFragment.verifyDeveloperPayload(premium)) {
            PremiumFragment.savePremiumLicense(fragment);
        } else {
            AppSettings.getInstance().deleteCache();
        }
        fragment.refreshPremiumState();
        fragment.purchaseButton.setEnabled(true);
        PremiumFragment.checkLicenseIfNotPremium(fragment);
    }
}
