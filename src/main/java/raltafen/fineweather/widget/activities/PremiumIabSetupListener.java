/*
 * Continues premium setup once in-app billing has started. A failed setup is shown as an error. On
 * success with a helper still present, it enables the buy button and queries the inventory, whose
 * answer goes to the activity's inventoryListener.
 */
package raltafen.fineweather.widget.activities;

import raltafen.fineweather.widget.util.IabResult;
import raltafen.fineweather.widget.util.IabSetupListener;

class PremiumIabSetupListener implements IabSetupListener {
    final PremiumActivity activity;

    PremiumIabSetupListener(PremiumActivity pa) {
        activity = pa;
    }

    @Override
    public void onIabSetupFinished(final IabResult result) {
        if (!result.isSuccess()) {
            activity.showError("Problem setting up in-app billing: " + result);
            return;
        }
        if (activity.iabHelper == null) return;
        activity.buyBtn.setEnabled(true);
        activity.iabHelper.queryInventory(activity.inventoryListener);
    }
}
