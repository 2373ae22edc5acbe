/*
 * Collects candidate background image paths off the main thread, then installs them in the
 * fragment's RecyclerView. The progress view is shown before loading and hidden afterwards.
 * Entries come from the glass keys, bundled common_bgs assets and the internal custom_bg_clock
 * folder, and the entry matching the configured image path is preselected.
 */
package raltafen.fineweather.widget.fragments;

import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import raltafen.fineweather.widget.adapters.BgImageAdapter;
import raltafen.fineweather.widget.models.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class LoadBgImagesTask extends AsyncTask<Void, Void, List<String>> {
    final ChooserClocksBackgroundFragment fragment;
    /**
     * Stays -1 when no entry matches; written in the background phase and read in applyImages
     * after the task hands the result back.
     */
    private int selectedIndex = -1;

    LoadBgImagesTask(ChooserClocksBackgroundFragment target) {
        this.fragment = target;
    }

    @Override
    protected void onPreExecute() {
        this.fragment.progressView.setVisibility(View.VISIBLE);
    }

    protected List<String> loadImagePaths(Void... voids) {
        List<String> imagePaths = new ArrayList<>();
        try {
            for (String key : Constants.glassBgMap.keySet()) {
                imagePaths.add(key);
            }
            String[] commonAssets = this.fragment.getActivity().getAssets().list("common_bgs");
            for (int i = 0; i < commonAssets.length; i++) {
                imagePaths.add("file:///android_asset/common_bgs/" + commonAssets[i]);
            }
            File customBgDir = new File(this.fragment.getActivity().getFilesDir().getAbsolutePath() + File.separator + "custom_bg_clock");
            String[] customBgs = customBgDir.list();
            // list() returns null when the folder does not exist or cannot be read, which simply
            // adds nothing.
            if (customBgs != null) {
                for (String bg : customBgs) {
                    imagePaths.add(Uri.fromFile(new File(customBgDir, bg)).toString());
                }
            }
            // The loop never breaks, so with duplicate matches the last index wins.
            for (int index = 0; index < imagePaths.size(); index++) {
                if (imagePaths.get(index).equals(this.fragment.clockConfig.clocksBg.imagePath)) {
                    this.selectedIndex = index;
                }
            }
        } catch (Exception e) {
            // An exception ends collection early but still returns whatever was gathered.
            this.fragment.logger.error("error ", e);
        }
        return imagePaths;
    }

    protected void applyImages(List<String> imagePaths) {
        this.fragment.progressView.setVisibility(View.GONE);
        this.fragment.recyclerView.setAdapter(this.fragment.bgAdapter = new BgImageAdapter(imagePaths, this.selectedIndex));
        this.fragment.bgAdapter.setListener(new BackgroundPathListener(this));
        if (this.selectedIndex != -1) {
            this.fragment.recyclerView.scrollToPosition(this.selectedIndex);
        }
    }

    @Override
    protected List<String> doInBackground(Void... voids) {
        return loadImagePaths(voids);
    }

    @Override
    protected void onPostExecute(List<String> strings) {
        applyImages(strings);
    }
}
