/*
 * Runs one HTTP GET in doInBackground and compares the reply's first line with the success word
 * given to the constructor. The progress bar is shown before the request and hidden after it, both
 * on the UI thread. A match stores the licence and refreshes the fragment; any other answer, null
 * included, alerts with the failure message.
 */
package raltafen.fineweather.widget.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the licence server at the given address; only its answer naming the success word stores
 * the licence, any other answer or none shows the failure message.
 */
class PromoCodeTask extends AsyncTask<String, Void, String> {
    final PremiumFragment fragment;
    final Context context;
    final ProgressBar progressBar;
    final String successAnswer;
    final String failureMessage;

    PromoCodeTask(PremiumFragment fragment, Context context, ProgressBar progressBar, String successAnswer,
                  String failureMessage) {
        this.fragment = fragment;
        this.context = context;
        this.progressBar = progressBar;
        this.successAnswer = successAnswer;
        this.failureMessage = failureMessage;
    }

    @Override
    protected void onPreExecute() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // Both timeouts are 30 seconds, so a silent server ends in an IOException and thus a
            // null answer rather than a task that never finishes.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                // Only the first line of a 200 reply counts; any other status yields null.
                return connection.getResponseCode() == HttpURLConnection.HTTP_OK ? in.readLine() : null;
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String answer) {
        progressBar.setVisibility(View.GONE);
        // Calling equals on successAnswer keeps a null answer from throwing; it falls to the
        // failure branch.
        if (successAnswer.equals(answer)) {
            PremiumFragment.savePremiumLicense(fragment);
            fragment.refreshPremiumState();
        } else {
            PremiumFragment.alert(fragment, failureMessage);
        }
    }
}
