package raltafen.fineweather.widget.fragments;

import android.view.View;

import raltafen.fineweather.widget.util.IabInventory;
import raltafen.fineweather.widget.util.IabInventoryListener;
import raltafen.fineweather.widget.util.IabPurchase;
import raltafen.fineweather.widget.util.IabResult;

/**
 * Stores the licence when premium is among the owned items; then the screen shows the state, the
 * purchase button is enabled, and without premium a licence stored otherwise is looked for.
 */
class InventoryFinishedListener implements IabInventoryListener {
    final PremiumFragment fragment;

    InventoryFinishedListener(PremiumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, IabInventory inventory) {
        // The progress bar hides before any early return, so it never stays visible after a failed
        // query.
        fragment.progressBar.setVisibility(View.GONE);
        // With no billing helper left, the result is ignored.
        if (fragment.billingHelper == null) return;
        if (result.isFailure()) {
            PremiumFragment.complain(fragment, "Failed to query inventory: " + result);
            return;
        }
        IabPurchase premium = inventory.getPurchase("fineweather_premium");
        // Set on every successful query, even when premium is not owned.
        fragment.premiumChecked = true;
        if (premium != null && PremiumFragment.verifyDeveloperPayload(premium)) {
            PremiumFragment.savePremiumLicense(fragment);
        }
        fragment.refreshPremiumState();
        // The button is enabled only after a successful query.
        fragment.purchaseButton.setEnabled(true);
        PremiumFragment.checkLicenseIfNotPremium(fragment);
    }
}
