/*
 * Runs on the UI thread to fill the saved-location spinner. It shows the container, binds the
 * names from LoadSavedLocationsTask through a standard ArrayAdapter, and attaches a
 * SavedLocationSelectListener that maps positions back to availLocs.
 */
package raltafen.fineweather.widget.dialogs;

import android.view.View;
import android.widget.ArrayAdapter;

import raltafen.fineweather.widget.models.FNLocation;

import java.util.List;

class SpinnerSetupRunnable implements Runnable {
    final LoadSavedLocationsTask task;
    /**
     * Parallel to availLocs, so the name at index i belongs to the location at index i.
     */
    final List<String> displayItems;
    final List<FNLocation> availLocs;

    SpinnerSetupRunnable(LoadSavedLocationsTask task, List<String> displayItems, List<FNLocation> availLocs) {
        this.task = task;
        this.displayItems = displayItems;
        this.availLocs = availLocs;
    }

    @Override
    public void run() {
        task.dialog.spinnerContainer.setVisibility(View.VISIBLE);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(
                task.dialog.getActivity(), android.R.layout.simple_spinner_item, displayItems);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        task.dialog.savedLocSpinner.setAdapter(spinnerArrayAdapter);
        // Android Spinners report their first selection after layout, so the first saved location
        // can become selected without a tap.
        task.dialog.savedLocSpinner.setOnItemSelectedListener(new SavedLocationSelectListener(this));
    }
}
