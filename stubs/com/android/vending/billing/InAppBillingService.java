// Stand-in for the Play Store's in-app billing service (com.android.vending.billing
// .IInAppBillingService, API version 3), which can't be had here: a plain object, with the calls
// that util/IabHelper makes. It answers as the store does for an account that has bought
// nothing: in-app billing is supported and no item is owned. A purchase goes through the store's
// purchase screen, given back as the BUY_INTENT of getBuyIntent: here the stand-in PurchaseActivity
// beside this file. No store signs anything here: purchase data comes with an empty signature.
//
// TEST-ONLY: setPurchaseAllowed(true) is for tests alone; the app never calls it. While it is on,
// the purchase screen sells the item and it is owned from then on; setPurchaseAllowed(false)
// returns the store to an account that owns nothing.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class InAppBillingService {

    private static final int RESULT_OK = 0;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;

    private static boolean purchaseAllowed;
    /** Purchase data JSON of the owned items, by SKU. */
    private static final Map<String, String> owned = new LinkedHashMap<String, String>();

    private final Context context;

    public InAppBillingService(Context context) {
        this.context = context;
    }

    /**
     * TEST-ONLY: lets purchases through (true), or returns to an account that owns nothing (false).
     */
    public static synchronized void setPurchaseAllowed(boolean allowed) {
        purchaseAllowed = allowed;
        if (!allowed) {
            owned.clear();
        }
    }

    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 && "inapp".equals(type) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
    }

    /**
     * The type and continuationToken are ignored: every owned item comes back in one answer with
     * no INAPP_CONTINUATION_TOKEN. The store lists only items of the asked type, in pages.
     */
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> items = new ArrayList<String>();
        ArrayList<String> data = new ArrayList<String>();
        ArrayList<String> signatures = new ArrayList<String>();
        synchronized (InAppBillingService.class) {
            for (Map.Entry<String, String> e : owned.entrySet()) {
                items.add(e.getKey());
                data.add(e.getValue());
                signatures.add("");
            }
        }
        Bundle b = new Bundle();
        b.putInt("RESPONSE_CODE", RESULT_OK);
        b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
        b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return b;
    }

    /** Answers with the purchase screen for the item, which the app starts for its result. */
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                               String developerPayload) {
        Intent screen = new Intent(context, PurchaseActivity.class)
                .putExtra("packageName", packageName)
                .putExtra("productId", sku)
                .putExtra("developerPayload", developerPayload);
        // Always answers OK, even for an item already owned. The store answers ITEM_ALREADY_OWNED
        // (7) there.
        Bundle b = new Bundle();
        b.putInt("RESPONSE_CODE", RESULT_OK);
        b.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen, PendingIntent.FLAG_UPDATE_CURRENT));
        return b;
    }

    /**
     * The purchase screen's sale: the purchase data of the item now owned, or null while purchases
     * are not let through.
     */
    static synchronized String sell(String packageName, String sku, String developerPayload) throws JSONException {
        if (!purchaseAllowed) {
            return null;
        }
        String json = new JSONObject()
                .put("packageName", packageName)
                .put("productId", sku)
                .put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", 0)
                .put("developerPayload", developerPayload)
                .put("purchaseToken", UUID.randomUUID().toString())
                .toString();
        owned.put(sku, json);
        return json;
    }
}
