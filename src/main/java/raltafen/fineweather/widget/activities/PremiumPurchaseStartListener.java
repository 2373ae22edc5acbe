/*
 * Starts the premium purchase once billing setup finishes. A failed setup is shown as an error. On
 * success with a helper still present, it launches the fineweather_premium purchase with request
 * code 10001, sends the result to the activity's purchaseListener, and logs a start-checkout event
 * to Answers.
 */
package raltafen.fineweather.widget.activities;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.StartCheckoutEvent;

import raltafen.fineweather.widget.util.IabResult;
import raltafen.fineweather.widget.util.IabSetupListener;

class PremiumPurchaseStartListener implements IabSetupListener {
    final PremiumActivity activity;

    PremiumPurchaseStartListener(PremiumActivity pa) {
        activity = pa;
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        if (!result.isSuccess()) {
            activity.showError("Problem setting up in-app billing: " + result);
            return;
        }
        if (activity.iabHelper == null) return;
        activity.iabHelper.launchPurchase(activity, "fineweather_premium", 10001,
                activity.purchaseListener, "");
        Answers.getInstance().logStartCheckout(new StartCheckoutEvent());
    }
}
