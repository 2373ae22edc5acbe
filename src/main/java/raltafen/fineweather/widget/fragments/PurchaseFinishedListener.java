/*
 * Handles the end of a billing purchase flow, checking in order that the fragment still has a
 * billing helper, the result succeeded, the payload verifies, and the SKU is
 * "fineweather_premium".
 */
package raltafen.fineweather.widget.fragments;

import raltafen.fineweather.widget.util.IabPurchase;
import raltafen.fineweather.widget.util.IabPurchaseListener;
import raltafen.fineweather.widget.util.IabResult;

/**
 * A verified purchase of premium stores the licence and shows the new state; a failed one is
 * reported.
 */
class PurchaseFinishedListener implements IabPurchaseListener {
    final PremiumFragment fragment;

    PurchaseFinishedListener(PremiumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPurchaseFinished(IabResult result, IabPurchase purchase) {
        // With no billingHelper on the fragment the result is ignored without any message.
        if (fragment.billingHelper == null) return;
        if (result.isFailure()) {
            PremiumFragment.complain(fragment, "Error purchasing: " + result);
            return;
        }
        if (!PremiumFragment.verifyDeveloperPayload(purchase)) {
            PremiumFragment.complain(fragment, "Error purchasing. Authenticity verification failed.");
            return;
        }
        // A verified purchase of any other SKU passes every check but stores nothing and shows
        // nothing.
        if (purchase.getSku().equals("fineweather_premium")) {
            PremiumFragment.savePremiumLicense(fragment);
            PremiumFragment.alert(fragment, "Thank you for upgrading to premium!");
            fragment.refreshPremiumState();
        }
    }
}
