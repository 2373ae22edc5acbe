package raltafen.fineweather.widget.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.util.IabHelper;
import raltafen.fineweather.widget.util.IabInventoryListener;
import raltafen.fineweather.widget.util.IabPurchase;
import raltafen.fineweather.widget.util.IabPurchaseListener;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pnikosis.materialishprogress.ProgressWheel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The premium offer: asks the store whether premium is owned, keeps the licence in step with the
 * answer, and sells premium through the billing helper.
 */
public class PremiumActivity extends android.support.v7.app.AppCompatActivity {

    @Bind(R.id.premium_buy_btn) Button buyBtn;
    @Bind(R.id.premium_progress) ProgressWheel progressView;

    Logger logger = LoggerFactory.getLogger(PremiumActivity.class);
    IabHelper iabHelper;
    boolean isPremium;
    IabInventoryListener inventoryListener = new PremiumInventoryListener(this);
    IabPurchaseListener purchaseListener = new PremiumPurchaseListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.premium_activity);
        ButterKnife.bind(this);
        // Created once; each onStart and each buy tap runs setup again on this helper.
        iabHelper = new IabHelper(this);
    }

    /**
     * Each start sets up billing and queries the inventory, so the licence follows the store.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (iabHelper != null) {
            iabHelper.startSetup(new PremiumIabSetupListener(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper gets the purchase flow's result first; whatever it doesn't claim goes to the
        // superclass.
        if (iabHelper == null || !iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (iabHelper != null) {
            // Disposed and nulled, so a click arriving after this does nothing.
            iabHelper.dispose();
            iabHelper = null;
        }
        super.onDestroy();
    }

    /**
     * "Buy": the purchase is launched from the setup callback, once billing is ready.
     */
    @OnClick(R.id.premium_buy_btn)
    void onClick(View view) {
        if (iabHelper == null) return;
        iabHelper.startSetup(new PremiumPurchaseStartListener(this));
    }

    /**
     * A purchase counts only when it carries back the developer payload it was launched with
     * (PremiumPurchaseStartListener launches with "").
     */
    boolean verifyPurchase(IabPurchase purchase) {
        return "".equals(purchase.getDeveloperPayload());
    }

    /**
     * An owned premium can't be bought again: the button then says so and stays off.
     */
    void updateUi() {
        buyBtn.setEnabled(!isPremium);
        buyBtn.setText(isPremium ? R.string.premium_owned : R.string.premium_buy);
    }

    void showError(String message) {
        // Errors are logged as well; plain messages are only shown.
        logger.error(message);
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
