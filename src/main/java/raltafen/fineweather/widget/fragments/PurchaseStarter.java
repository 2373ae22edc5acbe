/*
 * Setup callback that, when billing setup succeeds and the fragment still has a billing helper,
 * launches the premium purchase; its outcome reaches the fragment's purchaseFinishedListener.
 */
package raltafen.fineweather.widget.fragments;

import raltafen.fineweather.widget.util.IabResult;
import raltafen.fineweather.widget.util.IabSetupListener;

/**
 * Once billing is ready, starts the purchase of premium.
 */
class PurchaseStarter implements IabSetupListener {
    final PremiumFragment fragment;

    PurchaseStarter(PremiumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        if (!result.isSuccess()) {
            PremiumFragment.complain(fragment, "Problem setting up in-app billing: " + result);
            return;
        }
        if (fragment.billingHelper == null) return;
        // 10001 is the request code handed to the billing helper, with an empty payload string.
        fragment.billingHelper.launchPurchase(fragment.getActivity(), "fineweather_premium", 10001,
                fragment.purchaseFinishedListener, "");
    }
}
