package raltafen.fineweather.widget.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;

    static final int API_VERSION = 3;
    static final String ITEM_TYPE_INAPP = "inapp";
    static final String RESPONSE_CODE = "RESPONSE_CODE";
    static final String RESPONSE_INAPP_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";
    static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";

    private final Logger logger = LoggerFactory.getLogger(IabHelper.class);

    Context context;
    InAppBillingService service;
    boolean setupDone;
    int requestCode;
    IabPurchaseListener purchaseListener;

    public IabHelper(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static String getResponseDesc(int code) {
        switch (code) {
            case BILLING_RESPONSE_RESULT_OK:
                return "0:OK";
            case BILLING_RESPONSE_RESULT_USER_CANCELED:
                return "1:User Canceled";
            case BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE:
                return "3:Billing Unavailable";
            case BILLING_RESPONSE_RESULT_ERROR:
                return "6:Error";
            case IABHELPER_BAD_RESPONSE:
                return "-1002:Bad response received";
            case IABHELPER_USER_CANCELLED:
                return "-1005:User cancelled";
            case IABHELPER_UNKNOWN_PURCHASE_RESPONSE:
                return "-1006:Unknown purchase response";
            default:
                return code + ":Unknown";
        }
    }

    /**
     * Connects to the billing service and checks that it sells in-app items. A helper already set
     * up reports success again, so a caller can start from a setup callback at any time.
     */
    public void startSetup(IabSetupListener listener) {
        if (setupDone) {
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            return;
        }
        service = new InAppBillingService();
        int response = service.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP);
        if (response != BILLING_RESPONSE_RESULT_OK) {
            service = null;
            listener.onIabSetupFinished(new IabResult(response, "Error checking for billing v3 support."));
            return;
        }
        setupDone = true;
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public void queryInventory(IabInventoryListener listener) {
        checkSetupDone("queryInventory");
        IabInventory inventory = new IabInventory();
        try {
            queryPurchases(inventory);
        } catch (ApiException e) {
            listener.onQueryInventoryFinished(e.getError(), null);
            return;
        }
        listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK,
                "Inventory refresh successful."), inventory);
    }

    void queryPurchases(IabInventory inventory) throws ApiException {
        Bundle ownedItems = service.getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP, null);
        int response = getResponseCodeFromBundle(ownedItems);
        if (response != BILLING_RESPONSE_RESULT_OK) {
            throw new ApiException(response, "Error refreshing inventory (querying owned items).");
        }
        ArrayList<String> purchaseDataList = ownedItems.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
        ArrayList<String> signatureList = ownedItems.getStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST);
        if (!ownedItems.containsKey(RESPONSE_INAPP_ITEM_LIST) || purchaseDataList == null
                || signatureList == null) {
            throw new ApiException(IABHELPER_BAD_RESPONSE,
                    "Bundle returned from getPurchases() doesn't contain required fields.");
        }
        for (int i = 0; i < purchaseDataList.size(); i++) {
            try {
                inventory.addPurchase(new IabPurchase(ITEM_TYPE_INAPP, purchaseDataList.get(i),
                        signatureList.get(i)));
            } catch (JSONException e) {
                throw new ApiException(IABHELPER_BAD_RESPONSE, "Error parsing purchase data.", e);
            }
        }
    }

    /**
     * Asks the service to buy an item. The store's answer comes back as an activity result for
     * requestCode, which handleActivityResult reads; extraData is the developer payload that the
     * purchase carries back.
     */
    public void launchPurchase(Activity act, String sku, int requestCode, IabPurchaseListener listener,
                               String extraData) {
        checkSetupDone("launchPurchase");
        Bundle buyIntentBundle = service.getBuyIntent(API_VERSION, context.getPackageName(), sku,
                ITEM_TYPE_INAPP, extraData);
        int response = getResponseCodeFromBundle(buyIntentBundle);
        if (response != BILLING_RESPONSE_RESULT_OK) {
            logger.error("Unable to buy item, error response: " + getResponseDesc(response));
            listener.onPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
            return;
        }
        this.requestCode = requestCode;
        purchaseListener = listener;
        // The stand-in service has no purchase screen to start: its answer holds what that
        // screen hands back, and is read as that activity result.
        handleActivityResult(requestCode, Activity.RESULT_OK, new Intent().putExtras(buyIntentBundle));
    }

    /**
     * Reads the result of a purchase started by launchPurchase; false when the result is not one.
     * The data signature is not checked: the app holds no store public key to check it with.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode || purchaseListener == null) {
            return false;
        }
        IabPurchaseListener listener = purchaseListener;
        purchaseListener = null;
        if (data == null) {
            listener.onPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
            return true;
        }
        int responseCode = data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
        String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
        String dataSignature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);
        if (resultCode == Activity.RESULT_OK && responseCode == BILLING_RESPONSE_RESULT_OK) {
            if (purchaseData == null || dataSignature == null) {
                listener.onPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE,
                        "IAB returned null purchaseData or dataSignature"), null);
                return true;
            }
            IabPurchase purchase;
            try {
                purchase = new IabPurchase(ITEM_TYPE_INAPP, purchaseData, dataSignature);
            } catch (JSONException e) {
                listener.onPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE,
                        "Failed to parse purchase data."), null);
                return true;
            }
            listener.onPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        } else if (resultCode == Activity.RESULT_OK) {
            listener.onPurchaseFinished(new IabResult(responseCode, "Problem purchasing item."), null);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
        } else {
            listener.onPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE,
                    "Unknown purchase response."), null);
        }
        return true;
    }

    /**
     * Lets go of the service; the helper can't be used afterwards.
     */
    public void dispose() {
        setupDone = false;
        service = null;
        purchaseListener = null;
    }

    void checkSetupDone(String operation) {
        if (!setupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    int getResponseCodeFromBundle(Bundle b) {
        return b.getInt(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
    }
}
