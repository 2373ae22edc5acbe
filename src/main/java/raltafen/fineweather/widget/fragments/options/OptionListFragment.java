/*
 * Shows one row per WidgetUiPrefs$Options value, labelled by its key's string resource, and
 * through showPresets offers the JSON files under the clock_presets assets. A picked file is read
 * whole and stored in default shared preferences under "preset" plus the widget id from the
 * arguments. The presets list is shared by showPresets and onClick, so a dialog index only holds
 * against the list as last filled.
 */
package raltafen.fineweather.widget.fragments.options;

import android.app.AlertDialog;
import android.app.ListFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ArrayAdapter;

import raltafen.fineweather.widget.base.CommonExtras;
import raltafen.fineweather.widget.base.WidgetUiPrefs$Options;
import raltafen.fineweather.widget.dialogs.OptionsDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Lists the options of the widget named in its arguments; its presets are the clock presets of
 * the assets, and the picked one is stored for the widget (preference "preset" plus the widget
 * id).
 */
public class OptionListFragment extends ListFragment implements OptionsDialog, DialogInterface.OnClickListener {
    final List<String> presets = new ArrayList<String>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        List<String> labels = new ArrayList<String>();
        for (WidgetUiPrefs$Options option : WidgetUiPrefs$Options.values()) {
            labels.add(getString(option.key));
        }
        setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, labels));
    }

    @Override
    public void showPresets() {
        // Clearing first keeps repeated calls from listing each file twice.
        presets.clear();
        try {
            for (String file : getActivity().getAssets().list("clock_presets")) {
                // Only names ending in ".json" are offered; a failing listing leaves the list
                // empty, so the dialog shows no items.
                if (file.endsWith(".json")) {
                    presets.add(file);
                }
            }
        } catch (IOException e) {
            // no presets to offer
        }
        new AlertDialog.Builder(getActivity()).setItems(presets.toArray(new String[0]), this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The "\\A" delimiter matches only at the start of input, so next() returns the whole file
        // as one token.
        try (InputStream in = getActivity().getAssets().open("clock_presets/" + presets.get(which));
             Scanner scanner = new Scanner(in, "UTF-8")) {
            // With widget id 7 the preference key becomes "preset7".
            int widgetId = getArguments().getInt(CommonExtras.WidgetId.value);
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                    .putString("preset" + widgetId, scanner.useDelimiter("\\A").next()).apply();
        } catch (IOException e) {
            // the preset stays unchanged
        }
    }
}
