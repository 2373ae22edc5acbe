/*
 * Setup callback that, after a successful billing setup, asks the billing helper for the owned
 * items and routes the answer to the fragment's inventoryListener; a failed setup is only
 * reported.
 */
package raltafen.fineweather.widget.fragments;

import raltafen.fineweather.widget.util.IabResult;
import raltafen.fineweather.widget.util.IabSetupListener;

/**
 * Once billing is ready, reads the owned items; a failed setup is reported.
 */
class SetupFinishedListener implements IabSetupListener {
    final PremiumFragment fragment;

    SetupFinishedListener(PremiumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        if (!result.isSuccess()) {
            PremiumFragment.complain(fragment, "Problem setting up in-app billing: " + result);
            return;
        }
        // Tested after the success check, so a failed setup is still reported even without a
        // helper.
        if (fragment.billingHelper == null) return;
        fragment.billingHelper.queryInventory(fragment.inventoryListener);
    }
}
