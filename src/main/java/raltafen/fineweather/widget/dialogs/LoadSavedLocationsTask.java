/*
 * Loads every saved FNLocation with ActiveAndroid and removes those an FNWidgetInfo already uses.
 * If any remain, it posts their names and the locations to a SpinnerSetupRunnable on the UI
 * thread.
 */
package raltafen.fineweather.widget.dialogs;

import raltafen.fineweather.widget.models.FNLocation;
import raltafen.fineweather.widget.models.FNWidgetInfo;

import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

class LoadSavedLocationsTask implements Runnable {
    final AddLocationDialog dialog;

    LoadSavedLocationsTask(AddLocationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        List<FNLocation> allLocs = new Select()
                .from(FNLocation.class).execute();
        List<FNWidgetInfo> info = new Select().from(FNWidgetInfo.class).execute();
        for (int i = 0; i < info.size(); i++) {
            FNWidgetInfo winfo = info.get(i);
            // contains and remove compare with FNLocation's equals, and remove drops only the
            // first equal entry.
            if (allLocs.contains(winfo.fnLocation))
                allLocs.remove(winfo.fnLocation);
        }

        // When no free locations remain, nothing is posted and the spinner isn't set up.
        if (!allLocs.isEmpty()) {
            // displayItems[i] is the name of allLocs[i]; SavedLocationSelectListener relies on
            // this index match.
            final List<String> displayItems = new ArrayList<>(allLocs.size());
            for (int i = 0; i < allLocs.size(); i++) {
                displayItems.add(allLocs.get(i).locName);
            }

            // Views may be changed only on the UI thread, so the adapter setup is posted there.
            dialog.getActivity().runOnUiThread(new SpinnerSetupRunnable(this, displayItems, allLocs));
        }
    }
}
