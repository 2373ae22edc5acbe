/*
 * Shows the premium or trial status and drives the in-app purchase and promo-code activation.
 * onCreateView binds the views and lets refreshPremiumState choose among the premium, trial and
 * expired displays. onViewCreated starts setting up an IabHelper, and onClick replaces that helper
 * with a fresh one whose setup callback is PurchaseStarter. onPause and onDestroy dispose of the
 * shared billingHelper and set it to null, and onActivityResult forwards results only while a
 * helper exists. The static helpers give the listener and task classes access to this fragment's
 * private display methods.
 */
package raltafen.fineweather.widget.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.base.Settings;
import raltafen.fineweather.widget.util.DeviceUtils;
import raltafen.fineweather.widget.util.IabHelper;
import raltafen.fineweather.widget.util.IabInventoryListener;
import raltafen.fineweather.widget.util.IabPurchase;
import raltafen.fineweather.widget.util.IabPurchaseListener;
import raltafen.fineweather.widget.util.products.LicenseCrypto;
import raltafen.fineweather.widget.util.products.Product;

import com.flurry.android.FlurryAgent;

import java.io.UnsupportedEncodingException;
import java.util.Date;

public class PremiumFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {
	final static String TAG = PremiumFragment.class.getSimpleName();
	TextView licenseInfo;
    IabHelper billingHelper;
    Button purchaseButton;
    /**
     * Both listeners are built with a reference to this fragment when the fragment is constructed,
     * before any view exists.
     */
    IabInventoryListener inventoryListener = new InventoryFinishedListener(this);
    IabPurchaseListener purchaseFinishedListener = new PurchaseFinishedListener(this);

    boolean premiumChecked;
    private View premiumContainer;
    ProgressBar progressBar;
    View promoContainer;

    /**
     * The expires value is the number of milliseconds left, not an absolute time.
     */
    static void displayTrialExpiry(PremiumFragment fragment, long expires) {
        fragment.showTrialExpiry(expires);
    }

    /**
     * Adds the "Error: " prefix to the message and shows it in an alert dialog.
     */
    static void complain(PremiumFragment fragment, String message) {
        String tag = TAG;
        String logMessage = "**** TrivialDrive Error: " + message;
        fragment.showAlert("Error: " + message);
    }

    static boolean verifyDeveloperPayload(IabPurchase purchase) {
        purchase.getDeveloperPayload();
        return true;
    }

    static void alert(PremiumFragment fragment, String message) {
        fragment.showAlert(message);
    }

    // Stores a license product built from the device uuid, encrypted with the app's secret key
    static void savePremiumLicense(PremiumFragment fragment) {
        try {
            String uuid = DeviceUtils.getDeviceHash(fragment.getActivity());
            new LicenseCrypto();
            // The plaintext is the device hash followed by a fixed suffix, encoded as UTF-8, which
            // ties the stored product to this device.
            byte[] bytes = (uuid + "good").getBytes("UTF-8");
            // The key is the raw encoded form of the secret key that LicenseCrypto gives for this
            // activity.
            byte[] encrypted = LicenseCrypto.encrypt(LicenseCrypto.getSecretKey(fragment.getActivity()).getEncoded(), bytes);
            Product product = new Product(encrypted);
            Settings.getInstance(fragment.getActivity()).storeProduct(product, uuid, fragment.getActivity());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The background check runs only on a device that LicenseCrypto does not already report as
     * premium.
     */
    static void checkLicenseIfNotPremium(PremiumFragment fragment) {
        new LicenseCrypto();
        if (!LicenseCrypto.isPremium(fragment.getActivity())) {
            new LicenseCheckTask(fragment, fragment.getActivity()).execute(new Void[0]);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.premium_fragment, container, false);
        licenseInfo = (TextView) fragmentView.findViewById(R.id.license_info);
        purchaseButton = (Button) fragmentView.findViewById(R.id.premium_button_purchase);
        premiumContainer = fragmentView.findViewById(R.id.premium_container);
        promoContainer = fragmentView.findViewById(R.id.promo_container);
        progressBar = (ProgressBar) fragmentView.findViewById(R.id.premium_progressBar);
        // The button starts disabled; refreshPremiumState attaches listeners to it but does not
        // enable it.
        purchaseButton.setEnabled(false);
        // This call must come after the findViewById calls, because it writes to licenseInfo,
        // purchaseButton and premiumContainer.
        refreshPremiumState();
        return fragmentView;
    }

    final void refreshPremiumState() {
        new LicenseCrypto();
        boolean fullPrem = LicenseCrypto.isPremium(getActivity());
        if (!fullPrem) {
			new LicenseCrypto();
			long expires = LicenseCrypto.getTrialTimeLeft(getActivity());
			// A positive remainder means the trial is still running, so the expiry is shown in
			// yellow. A remainder of zero or less shows the expired message in red.
			if (expires > 0) {
				licenseInfo.setTextColor(Color.YELLOW);
				showTrialExpiry(expires);
			} else {
				licenseInfo.setText(getString(R.string.trial_expired_full));
				licenseInfo.setTextColor(Color.RED);
			}
			// The listeners are attached even after the trial has expired, so the user can still
			// buy or use the promo panel.
			purchaseButton.setOnClickListener(this);
			purchaseButton.setOnLongClickListener(this);
		} else {
			purchaseButton.setVisibility(View.GONE);
			licenseInfo.setText(R.string.thanks_premium);
			licenseInfo.setTextColor(Color.GREEN);
			premiumContainer.setVisibility(View.GONE);
		}
	}

	private void showTrialExpiry(long expires) {
		// Turns the remaining time into a moment: with 3,600,000 ms left, this is one hour from
		// now, shown in the device's long date and time formats.
		Date expiry = new Date(System.currentTimeMillis() + expires);
		licenseInfo.setText(getString(R.string.trial_will_expiry) +
				DateFormat.getLongDateFormat(getActivity()).format(expiry) +
				" " +
				DateFormat.getTimeFormat(getActivity()).format(expiry));
	}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        billingHelper = new IabHelper(
                getActivity()
        );
        billingHelper.startSetup(new SetupFinishedListener(this));
    }

    @Override
    public void onDestroy() {
        // The helper is usually already null here, because onPause disposes of it first; the check
        // avoids a second dispose.
        if (billingHelper != null) {
            billingHelper.dispose();
            billingHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // After a pause, no helper exists until onClick creates one, so billing results that
        // arrive in the meantime are not handled.
        if (billingHelper != null) {
            billingHelper.dispose();
            billingHelper = null;
        }
        super.onPause();
    }

    private void showAlert(String msg) {
        AlertDialog.Builder dlgAlert = new AlertDialog.Builder(getActivity());
        dlgAlert.setMessage(msg);
        dlgAlert.setNeutralButton("", null);
        String logMessage = "Showing alert dialog: " + msg;
        dlgAlert.create().show();
    }

    @Override
    public void onClick(View v) {
        String tag = TAG;
        FlurryAgent.logEvent("BuyPremium_button_Clicked");
        // The old helper is disposed before a new one is made, so only one billing connection is
        // open at a time.
        if (billingHelper != null) {
            billingHelper.dispose();
            billingHelper = null;
        }
        billingHelper = new IabHelper(
                getActivity()
        );
        billingHelper.startSetup(new PurchaseStarter(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String logMessage = "onActivityResult(" + requestCode + "," + resultCode + "," + data;
        // With no helper the result is dropped entirely. super receives it only when the helper
        // declines it.
        if (billingHelper != null) {
            if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            } else {
                String tag = TAG;
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // A 100 ms vibration confirms that the long press opened the hidden promo panel.
        vibrator.vibrate(100);
        promoContainer.setVisibility(View.VISIBLE);
        final EditText promoCode = (EditText) promoContainer.findViewById(R.id.promo_code_editbox);
        final ProgressBar promoProgressBar = (ProgressBar) promoContainer.findViewById(R.id.promo_progressBar);
        Button promoButton = (Button) promoContainer.findViewById(R.id.promo_code_button);
        // The progress bar starts hidden. The same bar is given to both the click listener and the
        // device-check task.
        promoProgressBar.setVisibility(View.GONE);
        promoButton.setOnClickListener(new PromoCodeClickListener(this, promoCode, promoProgressBar));
        String devChqeckoutUrl = "http://api2.weather-service.example/checkdevice?&uuid="
                + DeviceUtils.getDeviceHash(getActivity());
        // The device is checked at the URL as soon as the panel opens, before any code is entered.
        new PromoCodeTask(this, getActivity(), promoProgressBar, "updated", "new device, enter the key").execute(devChqeckoutUrl);
        // Returning true consumes the long click, so Android does not also send onClick and start
        // a purchase.
        return true;

    }


}
