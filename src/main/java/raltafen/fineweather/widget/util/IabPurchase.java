package raltafen.fineweather.widget.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the billing service reports it, read from its purchase data JSON.
 */
public class IabPurchase {
    String sku;
    String developerPayload;

    public IabPurchase(String jsonPurchaseInfo) throws JSONException {
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        // Only unparseable JSON throws. A missing field is read as an empty string.
        sku = o.optString("productId");
        developerPayload = o.optString("developerPayload");
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
