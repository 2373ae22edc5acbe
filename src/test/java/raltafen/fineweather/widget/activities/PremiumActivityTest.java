package raltafen.fineweather.widget.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import raltafen.fineweather.widget.FineApp;
import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.models.Constants;
import raltafen.fineweather.widget.settings.AppSettings;
import raltafen.fineweather.widget.util.DeviceUtils;

import com.android.vending.billing.InAppBillingService;
import com.android.vending.billing.PurchaseActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The premium screen against the billing stand-in: unpaid by default, paid only after the test's
 * own setPurchaseAllowed(true) and a purchase through the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumActivityTest {

    /**
     * The purchase switch is set on the class, so it is reset after each test. Otherwise an
     * allowed purchase would leak into the next test.
     */
    @After
    public void unpaidStore() {
        InAppBillingService.setPurchaseAllowed(false);
    }

    private PremiumActivity open() {
        return Robolectric.buildActivity(PremiumActivity.class).setup().get();
    }

    /**
     * Taps "Buy", runs the store's purchase screen that the tap starts for a result, and hands that
     * result back to the screen as Android does; the looper run re-arms ButterKnife's click debounce.
     */
    private void buy(PremiumActivity activity) {
        activity.buyBtn.performClick();
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), started.getComponent().getClassName());
        PurchaseActivity store = Robolectric.buildActivity(PurchaseActivity.class, started).setup().get();
        // The store screen finishes as soon as it is set up, leaving its result code and intent
        // behind.
        assertTrue(store.isFinishing());
        // The request code comes from the recorded intent-sender request, so the screen can match
        // the result to its purchase.
        shadowOf(activity).callOnActivityResult(request.requestCode, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean licenceExists() {
        Context context = FineApp.getAppContext();
        // The licence is a file in the app's files dir named by the device hash. These tests check
        // only that it exists.
        return new File(context.getFilesDir(), DeviceUtils.getDeviceHash(context)).exists();
    }

    @Test
    public void allowedPurchaseOpensPremiumGates() throws Exception {
        InAppBillingService.setPurchaseAllowed(true);
        PremiumActivity activity = open();
        buy(activity);
        assertTrue(activity.isPremium);
        assertEquals(activity.getString(R.string.thanks_and_relaunch), ShadowToast.getTextOfLatestToast());
        assertTrue(AppSettings.getInstance().isAlertsAllowed());
        assertTrue(AppSettings.getInstance().isAutoUpdateAllowed());
        // a manual interval means no background updates, premium or not
        Context context = FineApp.getAppContext();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(Constants.UPDATE_INTERVAL, Constants.MANUAL_INTERVAL).commit();
        assertFalse(AppSettings.getInstance().isAutoUpdateAllowed());
        // a licence file that the purchase did not write opens nothing
        try (FileOutputStream out = context.openFileOutput(DeviceUtils.getDeviceHash(context), 0)) {
            // Mode 0 is MODE_PRIVATE without MODE_APPEND, so the purchase's licence is replaced.
            // The file still exists; only its content changed.
            out.write(new byte[16]);
        }
        assertFalse(AppSettings.getInstance().isAlertsAllowed());
    }

    @Test
    public void inventoryWithoutSkuRemovesLicence() {
        InAppBillingService.setPurchaseAllowed(true);
        buy(open());
        // A newly opened screen decides premium on its own, not from the instance that made the
        // purchase.
        assertTrue(open().isPremium);
        assertTrue(licenceExists());
        // The store owns nothing again (a refund): the next inventory query takes the licence away.
        InAppBillingService.setPurchaseAllowed(false);
        // Opening the screen runs the inventory query that finds no SKU.
        PremiumActivity activity = open();
        assertFalse(activity.isPremium);
        assertFalse(licenceExists());
        assertFalse(AppSettings.getInstance().isAlertsAllowed());
    }

    @Test
    public void unpaidPurchaseIsCanceledAndGrantsNothing() {
        PremiumActivity activity = open();
        // Unpaid, the buy button stays usable.
        assertTrue(activity.buyBtn.isEnabled());
        buy(activity);
        // The toast text doubles as the failure message, so a mismatch shows what was actually
        // shown.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("Purchase canceled"));
        assertFalse(activity.isPremium);
        assertFalse(licenceExists());
        assertFalse(AppSettings.getInstance().isAlertsAllowed());
    }
}
