/*
 * AsyncTask that reads each .json file in the Constants.CLOCK_PRESETS asset folder on a background
 * thread and wraps it in a PresetItem with a matching .png icon name. Afterwards, on the UI
 * thread, it hides the progress view and shows the list in the dialog's RecyclerView.
 */
package raltafen.fineweather.widget.dialogs;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.view.View;

import raltafen.fineweather.widget.models.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PresetLoadTask extends AsyncTask<Void, Void, List<PresetItem>> {
    final SelectPresetDialog dialog;

    public PresetLoadTask(SelectPresetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected List<PresetItem> doInBackground(Void... voids) {
        Context mContext = dialog.getActivity();
        AssetManager assetManager = mContext.getAssets();
        List<PresetItem> presets = new ArrayList<>();
        try {
            // list returns bare file names, so the folder is put in front of each name when the
            // file is opened.
            String[] files = assetManager.list(Constants.CLOCK_PRESETS);
            for (String file : files) {
                // Only names ending in .json become presets; any other file is skipped.
                if (file.endsWith(".json")) {
                    InputStream is = assetManager.open(Constants.CLOCK_PRESETS + "/" + file);
                    int size = is.available();
                    byte[] buffer = new byte[size];
                    is.read(buffer);
                    is.close();
                    String jsonString = new String(buffer, "UTF-8");
                    // The icon name drops ".json" and adds ".png", e.g. "digital.json" gives
                    // "digital.png"; replace removes every ".json" in the name.
                    presets.add(new PresetItem(dialog, file, jsonString, file.replace(".json", "") + ".png"));
                }
            }
        } catch (IOException e) {
            // An IOException stops the scan, but presets read before it are still returned.
            e.printStackTrace();
        }
        return presets;
    }

    @Override
    protected void onPostExecute(List<PresetItem> presetItems) {
        // Runs on the UI thread after doInBackground, so views may be changed here.
        showPresets(presetItems);
    }

    protected void showPresets(List<PresetItem> result) {
        dialog.progressView.setVisibility(View.INVISIBLE);
        // Each load replaces the list with a new adapter over the result.
        dialog.recyclerView.setAdapter(new SelectPresetDialog$PresetAdapter(dialog, result));
    }
}
