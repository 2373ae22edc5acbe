// Stand-in for the Play Store's purchase screen, which the billing stand-in (InAppBillingService)
// hands out as its BUY_INTENT: it shows nothing and finishes at once, with RESULT_CANCELED, or,
// only while a test has switched purchases on, with RESULT_OK and the purchase data of the item,
// which is owned from then on.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;

public class PurchaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        String purchaseData = null;
        try {
            purchaseData = InAppBillingService.sell(request.getStringExtra("packageName"),
                    request.getStringExtra("productId"), request.getStringExtra("developerPayload"));
        } catch (JSONException e) {
            // no sale
        }
        if (purchaseData == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
                    .putExtra("INAPP_PURCHASE_DATA", purchaseData).putExtra("INAPP_DATA_SIGNATURE", ""));
        }
        finish();
    }
}
