/*
 * Turns a click into a promo-code check: it builds the query from the device hash and the typed
 * code, then hands it to PromoCodeTask, which takes the answer "updated" as success and shows
 * "wrong key" otherwise.
 */
package raltafen.fineweather.widget.fragments;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import raltafen.fineweather.widget.util.DeviceUtils;

/**
 * Asks the licence server whether the typed promo code unlocks premium on this device.
 */
class PromoCodeClickListener implements View.OnClickListener {
    final PremiumFragment fragment;
    final EditText promoCode;
    final ProgressBar progressBar;

    PromoCodeClickListener(PremiumFragment fragment, EditText promoCode, ProgressBar progressBar) {
        this.fragment = fragment;
        this.promoCode = promoCode;
        this.progressBar = progressBar;
    }

    @Override
    public void onClick(View v) {
        // The typed code is trimmed, then Uri.encode escapes characters such as spaces or
        // ampersands so they cannot break the query.
        String url = "http://api2.weather-service.example/checkkey?&uuid="
                + DeviceUtils.getDeviceHash(fragment.getActivity())
                + "&key=" + Uri.encode(promoCode.getText().toString().trim());
        new PromoCodeTask(fragment, fragment.getActivity(), progressBar, "updated", "wrong key").execute(url);
    }
}
