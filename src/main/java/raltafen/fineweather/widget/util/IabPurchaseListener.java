package raltafen.fineweather.widget.util;

/**
 * Called when a purchase has finished; the purchase is null when it failed.
 */
public interface IabPurchaseListener {
    /**
     * On failure, result's message, not purchase, tells what went wrong.
     */
    void onPurchaseFinished(IabResult result, IabPurchase purchase);
}
