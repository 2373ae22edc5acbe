/*
 * Runs LicenseCrypto.isPremium on a background thread and, back on the UI thread, refreshes the
 * premium screen only on a true result; a false result changes nothing.
 */
package raltafen.fineweather.widget.fragments;

import android.content.Context;
import android.os.AsyncTask;

import raltafen.fineweather.widget.util.products.LicenseCrypto;

/**
 * Checks the stored licence off the UI thread; a valid one updates the screen.
 */
class LicenseCheckTask extends AsyncTask<Void, Void, Boolean> {
    final PremiumFragment fragment;
    final Context context;

    LicenseCheckTask(PremiumFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return LicenseCrypto.isPremium(context);
    }

    @Override
    protected void onPostExecute(Boolean premium) {
        // isAdded skips the refresh when the fragment was detached while the check ran.
        if (premium && fragment.isAdded()) {
            fragment.refreshPremiumState();
        }
    }
}
