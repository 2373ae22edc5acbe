/*
 * Save action of the rename dialog: a non-empty label becomes the current location's name and is
 * saved. It then refreshes the drawer list and the action bar title and queues a widget update
 * before the dialog closes.
 */
package raltafen.fineweather.widget.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import raltafen.fineweather.widget.FineApp;
import raltafen.fineweather.widget.jobs.WidgetUpdateJob;

class LabelSaveClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;
    final com.rey.material.widget.EditText input;
    final com.rey.material.app.Dialog dialog;

    LabelSaveClickListener(NavigationDrawerFragment fragment, com.rey.material.widget.EditText input, com.rey.material.app.Dialog dialog) {
        this.fragment = fragment;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String location = input.getText().toString();
        android.support.v7.app.AppCompatActivity activity = (android.support.v7.app.AppCompatActivity) fragment.getActivity();
        // Empty text keeps the dialog open and shows a toast; whitespace such as " " has length 1,
        // passes TextUtils.isEmpty and is saved.
        if (!TextUtils.isEmpty(location)) {
            fragment.currentLocation.locName = location;
            fragment.currentLocation.save();
            fragment.locationAdapter.notifyDataSetChanged();
            // The title reads "name, country", for example "Home, France", and is skipped when the
            // activity has no support action bar.
            if (activity.getSupportActionBar() != null) {
                activity.getSupportActionBar().setTitle(fragment.currentLocation.locName + ", " + fragment.currentLocation.locCountry);
            }
            // Queued on the app's job manager in the background so widgets pick up the new label.
            FineApp.getInstance().getJobManager().addJobInBackground(new WidgetUpdateJob());
            dialog.dismiss();
        } else {
            Toast.makeText(activity, "Label cannot be empty", Toast.LENGTH_SHORT).show();
        }
    }
}
