package raltafen.fineweather.widget.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.android.vending.billing.InAppBillingService;

import java.util.ArrayList;

import org.json.JSONException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Talks to the store's in-app billing service (API version 3): setup, the query of owned items,
 * the purchase of an item and its result. Callbacks run on the caller's thread.
 */
public class IabHelper {
    /**
     * Negative codes are this helper's own; the service's codes are zero or higher.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_USER_CANCELLED = -1005;

    static final int API_VERSION = 3;
    static final String ITEM_TYPE_INAPP = "inapp";
    static final String RESPONSE_CODE = "RESPONSE_CODE";
    static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
    static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";

    private final Logger logger = LoggerFactory.getLogger(IabHelper.class);

    Context context;
    InAppBillingService service;
    /**
     * Set only by a successful startSetup and cleared by dispose; queryInventory and
     * launchPurchase throw while it is false.
     */
    boolean setupDone;
    /**
     * The request code of the purchase in flight; handleActivityResult ignores results with any
     * other.
     */
    int requestCode;
    IabPurchaseListener purchaseListener;

    public IabHelper(Context ctx) {
        // Holds the application context so the helper does not keep an activity alive.
        context = ctx.getApplicationContext();
    }

    /**
     * Connects to the billing service and checks that it sells in-app items. A helper already set
     * up reports success again, so a caller can start from a setup callback at any time.
     */
    public void startSetup(IabSetupListener listener) {
        if (!setupDone) {
            service = new InAppBillingService(context);
            int response = service.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP);
            // A failed check leaves the helper not set up, so a later startSetup tries again.
            if (response != BILLING_RESPONSE_RESULT_OK) {
                service = null;
                listener.onIabSetupFinished(new IabResult(response, "In-app billing not supported"));
                return;
            }
            setupDone = true;
        }
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Billing ready"));
    }

    public void queryInventory(IabInventoryListener listener) {
        checkSetupDone("queryInventory");
        // On failure the listener gets the error result and a null inventory, so it must check the
        // result before using the inventory.
        IabInventory inventory = new IabInventory();
        try {
            queryPurchases(inventory);
        } catch (ApiException e) {
            listener.onQueryInventoryFinished(e.getError(), null);
            return;
        }
        listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Owned items read"), inventory);
    }

    void queryPurchases(IabInventory inventory) throws ApiException {
        // A null continuation token asks for the first page of owned items.
        Bundle ownedItems = service.getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP, null);
        int response = getResponseCodeFromBundle(ownedItems);
        if (response != BILLING_RESPONSE_RESULT_OK) {
            throw new ApiException(response, "Owned items could not be read");
        }
        ArrayList<String> purchaseDataList = ownedItems.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
        if (purchaseDataList == null) {
            throw new ApiException(IABHELPER_BAD_RESPONSE, "No purchase list in the answer");
        }
        // One unreadable entry fails the whole query; no partial inventory is handed out.
        for (String purchaseData : purchaseDataList) {
            try {
                inventory.addPurchase(new IabPurchase(purchaseData));
            } catch (JSONException e) {
                throw new ApiException(IABHELPER_BAD_RESPONSE, "Unreadable purchase", e);
            }
        }
    }

    /**
     * Asks the service to buy an item and starts the store's purchase screen that it answers with.
     * That screen's result comes back to the activity for requestCode, which hands it to
     * handleActivityResult; extraData is the developer payload that the purchase carries back.
     */
    public void launchPurchase(Activity act, String sku, int requestCode, IabPurchaseListener listener,
                               String extraData) {
        checkSetupDone("launchPurchase");
        Bundle buyIntentBundle = service.getBuyIntent(API_VERSION, context.getPackageName(), sku,
                ITEM_TYPE_INAPP, extraData);
        int response = getResponseCodeFromBundle(buyIntentBundle);
        if (response != BILLING_RESPONSE_RESULT_OK) {
            logger.error("No purchase screen for " + sku + ", response " + response);
            listener.onPurchaseFinished(new IabResult(response, "Purchase not started"), null);
            return;
        }
        // Read only after an OK response, which is when the bundle carries the purchase intent.
        PendingIntent buyIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
        // Stored before the screen starts, since its result arrives only after this method
        // returns.
        this.requestCode = requestCode;
        purchaseListener = listener;
        try {
            // The empty Intent and the zero flags add nothing to the purchase screen's intent.
            act.startIntentSenderForResult(buyIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            // Cleared so a later result with the same request code is not taken as this
            // purchase's.
            purchaseListener = null;
            listener.onPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Purchase screen not started"), null);
        }
    }

    /**
     * Reads the result of a purchase started by launchPurchase; false when the result is not one.
     * The data signature is not checked: the app holds no store public key to check it with.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Another request code, or no purchase waiting, means the result is not this helper's; the
        // caller keeps handling it.
        if (requestCode != this.requestCode || purchaseListener == null) {
            return false;
        }
        IabPurchaseListener listener = purchaseListener;
        // Cleared before calling back, so each purchase is reported once even when the listener
        // starts another.
        purchaseListener = null;
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "Purchase canceled"), null);
            return true;
        }
        // With data, a missing response code counts as OK; with no data at all the result counts
        // as a bad response.
        int responseCode = data == null ? IABHELPER_BAD_RESPONSE : data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
        String purchaseData = data == null ? null : data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
        // The purchase data is required even with RESULT_OK and an OK code; a purchase is only
        // handed out when it is present.
        if (resultCode != Activity.RESULT_OK || responseCode != BILLING_RESPONSE_RESULT_OK || purchaseData == null) {
            listener.onPurchaseFinished(new IabResult(responseCode, "Purchase failed"), null);
            return true;
        }
        try {
            listener.onPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Purchased"), new IabPurchase(purchaseData));
        } catch (JSONException e) {
            listener.onPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Unreadable purchase"), null);
        }
        return true;
    }

    /**
     * Lets go of the service; the helper can't be used afterwards.
     */
    public void dispose() {
        setupDone = false;
        service = null;
        // A purchase result arriving after this finds no listener and is ignored.
        purchaseListener = null;
    }

    void checkSetupDone(String operation) {
        if (!setupDone) {
            // Thrown to the caller, not passed to any listener.
            throw new IllegalStateException("Billing not set up before " + operation);
        }
    }

    int getResponseCodeFromBundle(Bundle b) {
        // A bundle without RESPONSE_CODE counts as OK.
        return b.getInt(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
    }
}
