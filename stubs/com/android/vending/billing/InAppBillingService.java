// Stand-in for the Play Store's in-app billing service (com.android.vending.billing
// .IInAppBillingService, API version 3), which can't be had here: a plain object, with the calls
// that util/IabHelper makes. It answers as the store does for an account that has bought
// nothing: in-app billing is supported, no item is owned, and a purchase ends "user canceled".
// There is no purchase screen: getBuyIntent answers with what that screen would hand back.
// No store signs anything here: purchase data comes with an empty signature.
//
// TEST-ONLY: setPurchaseAllowed(true) is for tests alone; the app never calls it. While it is on,
// a purchase succeeds and its item is owned from then on; setPurchaseAllowed(false) returns the
// store to an account that owns nothing.
package com.android.vending.billing;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class InAppBillingService {

    private static final int RESULT_OK = 0;
    private static final int RESULT_USER_CANCELED = 1;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;
    private static final int RESULT_ERROR = 6;

    private static boolean purchaseAllowed;
    /** Purchase data JSON of the owned items, by SKU. */
    private static final Map<String, String> owned = new LinkedHashMap<String, String>();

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

    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                               String developerPayload) {
        Bundle b = new Bundle();
        synchronized (InAppBillingService.class) {
            if (!purchaseAllowed) {
                b.putInt("RESPONSE_CODE", RESULT_USER_CANCELED);
                return b;
            }
            String json;
            try {
                json = new JSONObject()
                        .put("packageName", packageName)
                        .put("productId", sku)
                        .put("purchaseTime", System.currentTimeMillis())
                        .put("purchaseState", 0)
                        .put("developerPayload", developerPayload)
                        .put("purchaseToken", UUID.randomUUID().toString())
                        .toString();
            } catch (JSONException e) {
                b.putInt("RESPONSE_CODE", RESULT_ERROR);
                return b;
            }
            owned.put(sku, json);
            b.putInt("RESPONSE_CODE", RESULT_OK);
            b.putString("INAPP_PURCHASE_DATA", json);
            b.putString("INAPP_DATA_SIGNATURE", "");
        }
        return b;
    }
}
