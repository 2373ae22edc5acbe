/*
 * Decides when to ask for an app rating and builds the prompt. shouldShowRateDialog counts
 * launches in the "apprater" preferences and returns true once there have been at least 7 launches
 * and 2 days since the first one, unless "dontshowagain" is set. The dialog offers rate, never and
 * later buttons. Never calls disableRatePrompt, and later resets the launch count.
 */
package raltafen.fineweather.widget.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import raltafen.fineweather.widget.R;

public class RateAppDialog extends DialogFragment {
    /**
     * Static, and set only when shouldShowRateDialog returns true.
     */
    static String packageName;
    /**
     * Kept so that the button listeners can dismiss the dialog.
     */
    com.rey.material.app.Dialog rateDialog;

    public RateAppDialog() {
    }

    /**
     * Each call counts as one launch.
     */
    public static boolean shouldShowRateDialog(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Once "dontshowagain" is true, nothing is counted and the method returns false on every
        // call.
        if (!prefs.getBoolean("dontshowagain", false)) {
            SharedPreferences.Editor editor = prefs.edit();

            // Increment launch counter
            long launch_count = prefs.getLong("launch_count", 0) + 1;
            editor.putLong("launch_count", launch_count);

            // Get date of first launch
            Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
            // 0 means no first launch is stored yet, so the current time becomes the first launch.
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                editor.putLong("date_firstlaunch", date_firstLaunch);
            }

            // Wait for at least 7 launches and 2 days since the first launch
            if (launch_count >= 7) {
                // 2 * 24 * 60 * 60 * 1000 is 172,800,000 ms, which fits in an int before it is
                // added to the long; e.g. a 7th launch 3 days after the first returns true.
                if (System.currentTimeMillis() >= date_firstLaunch +
                        (2 * 24 * 60 * 60 * 1000)) {
                    packageName = context.getApplicationInfo().packageName;
                    // The count is not reset here, so every later call also returns true until
                    // "later" resets it or "never" sets dontshowagain.
                    editor.apply();
                    return true;
                }
            }

            // The new count, and the first-launch time on the first call, are saved even when
            // false is returned.
            editor.apply();
        }

        return false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        rateDialog = new com.rey.material.app.Dialog(getActivity());

        TextView view = new TextView(getActivity());
        view.setText(R.string.rate_this_app_please);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        // getDimension already returns pixels, so the size is given in PX to avoid scaling it
        // twice.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.vote_txt_size));

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rateDialog.cancelable(false).title(R.string.rate_app).canceledOnTouchOutside(true)
                .elevation(5F).dimAmount(0.80f).contentMargin(40).addContentView(view, lp);


        //positive btn
        rateDialog.positiveAction(getResources().getString(R.string.dialog_rate)).positiveActionClickListener(new RateNowListener(this));
        //negative btn
        rateDialog.negativeAction(getResources().getString(R.string.dialog_never)).negativeActionClickListener(new RateNeverListener(this));
        //neutral btn
        rateDialog.neutralAction(R.string.later).neutralActionClickListener(new RateLaterListener(this));

        return rateDialog;
    }

    /**
     * Setting dontshowagain makes shouldShowRateDialog return false from then on.
     */
    final void disableRatePrompt() {
        SharedPreferences.Editor editor = getActivity().getApplicationContext()
                .getSharedPreferences("apprater", Context.MODE_PRIVATE).edit();
        if (editor != null) {
            editor.putBoolean("dontshowagain", true);
            editor.apply();
        }
    }
}
