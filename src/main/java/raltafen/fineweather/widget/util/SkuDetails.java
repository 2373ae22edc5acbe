/*
 * Holds one product-details JSON string, keeping both the raw text and the fields read from it.
 * optString yields an empty string for a missing key, so only malformed JSON makes the constructor
 * throw.
 */
package raltafen.fineweather.widget.util;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    /**
     * Supplied by the caller rather than read from the JSON.
     */
    String item;
    String type;
    String price;
    String title;
    String description;
    String productId;
    String json;

    public SkuDetails(String item, String jsonSkuDetails) throws JSONException {
        this.item = item;
        json = jsonSkuDetails;
        JSONObject o = new JSONObject(json);
        productId = o.optString("productId");
        type = o.optString("type");
        price = o.optString("price");
        title = o.optString("title");
        description = o.optString("description");
    }

    public String getProductId() {
        return productId;
    }

    @Override
    public String toString() {
        return "SkuDetails:" + json;
    }
}
