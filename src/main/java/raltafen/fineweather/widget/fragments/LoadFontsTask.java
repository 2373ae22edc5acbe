/*
 * Loads the font list off the main thread, then fills the chooser's grid with it. doInBackground
 * collects the bundled fonts under the "fonts" asset folder, then the files in the app's typefaces
 * directory, each with its loaded Typeface. onPostExecute hides the progress view and builds the
 * adapter. It selects the first entry whose path matches the configured clock font ignoring case,
 * and scrolls there.
 */
package raltafen.fineweather.widget.fragments;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class LoadFontsTask extends AsyncTask {
    final ChooserFontFragment fragment;

    LoadFontsTask(ChooserFontFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.loadFonts();
    }

    @Override
    protected void onPostExecute(Object result) {
        // doInBackground always returns the List built by loadFonts, which this cast relies on.
        this.applyFonts(((List<FontEntry>) result));
    }

    @Override
    protected void onPreExecute() {
        this.fragment.progressView.setVisibility(View.VISIBLE);
    }

    protected List<FontEntry> loadFonts(Void... params) {
        List<FontEntry> fonts = new ArrayList<>();
        try {
            // bundled fonts from the assets
            String[] assetFonts = this.fragment.getActivity().getAssets().list("fonts");
            int i = 0;
            while (i < assetFonts.length) {
                String name = assetFonts[i];
                // Asset entries get relative paths such as "fonts/abc.ttf", imported ones absolute
                // paths; applyFonts compares these against the configured font.
                String assetPath = "fonts" + File.separator + name;
                fonts.add(new FontEntry(this.fragment, name, assetPath, Typeface.createFromAsset(this.fragment.getActivity().getAssets(), assetPath)));
                i++;
            }
            // fonts imported by the user into the app's files dir
            File typefacesDir = new File(this.fragment.getActivity().getFilesDir().getAbsolutePath() + File.separator + "typefaces");
            // list() returns null when the directory does not exist, e.g. before any import, and
            // then nothing is added.
            String[] importedFonts = typefacesDir.list();
            if (importedFonts != null) {
                int count = importedFonts.length;
                int j = 0;
                while (j < count) {
                    String fileName = importedFonts[j];
                    File fontFile = new File(typefacesDir, fileName);
                    fonts.add(new FontEntry(this.fragment, fileName, fontFile.getAbsolutePath(), Typeface.createFromFile(fontFile)));
                    j++;
                }
            }
            return fonts;
        } catch (IOException e) {
            e.printStackTrace();
            return fonts;
        }
    }

    protected void applyFonts(List<FontEntry> fonts) {
        this.fragment.progressView.setVisibility(View.GONE);
        this.fragment.adapter = this.fragment.new TypefacesAdapter(this.fragment, fonts);
        int size = fonts.size();
        int i = 0;
        while (i < size) {
            // Stops at the first match, so with duplicate paths the earlier asset entry wins; with
            // no match, selectedPosition is left unchanged.
            if ((fonts.get(i).path.equalsIgnoreCase(this.fragment.clockConfig.clocksFont.textFont))) {
                this.fragment.selectedPosition = i;
                break;
            }
            i++;
        }
        this.fragment.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.fragment.recyclerView.setLayoutManager(new GridLayoutManager(this.fragment.getActivity(), 2));
        this.fragment.recyclerView.setAdapter(this.fragment.adapter);
        // -1 means nothing is selected, and then no scrolling happens.
        if ((this.fragment.selectedPosition != -1)) {
            this.fragment.recyclerView.scrollToPosition(this.fragment.selectedPosition);
        }
    }
}
