package raltafen.fineweather.widget.util;

/**
 * Called when billing setup has finished, successfully or not.
 */
public interface IabSetupListener {
    /**
     * Both outcomes arrive through this one call, so check result.isSuccess() here.
     */
    void onIabSetupFinished(IabResult result);
}
