/*
 * Builds the About dialog: the app name and the running package's version name fill the about
 * message, shown under one OK button.
 */
package raltafen.fineweather.widget.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import raltafen.fineweather.widget.R;

/**
 * Names the app and the version that runs.
 */
public class AboutDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String version;
        try {
            version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup leaves null, which String.valueOf below prints as the text "null"
            // instead of throwing.
            version = null;
        }
        return new AlertDialog.Builder(getActivity()).setTitle(R.string.title_about)
                .setMessage(getString(R.string.about_message, getString(R.string.app_name), String.valueOf(version)))
                .setPositiveButton(android.R.string.ok, null).create();
    }
}
