/*
 * Collects, off the UI thread, every background image the chooser can offer and marks the one the
 * config uses now. The list is built in a fixed order: glass keys from Constants.glassBgMap, then
 * bundled asset images for the big or small clock, then user-imported files from the matching
 * folder in app storage. onPostExecute installs a BgImageAdapter with the selected index, attaches
 * a BgImageSelectListener and scrolls to the selection.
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

class BackgroundLoadTask extends AsyncTask<Void, Void, List<String>> {
  final ChooserBackgroundFragment fragment;
  /**
   * Index in the result list of the configured background; it stays -1 when nothing matches.
   */
  private int selectedIndex = -1;

  BackgroundLoadTask(ChooserBackgroundFragment chooserBackgroundFragment) {
    fragment = chooserBackgroundFragment;
  }

  @Override protected void onPreExecute() {
    fragment.progressView.setVisibility(View.VISIBLE);
  }

  @Override protected List<String> doInBackground(Void... params) {

    List<String> res = new ArrayList<>();

    try {

      for (String key : Constants.glassBgMap.keySet())
        res.add(key);

      String[] bgs = null;

      String location = "";

      if (fragment.isBigClock){

        location = "clock_w_bgs";
        bgs = fragment.getActivity().getAssets().list(location);
      }
      else{

        location = "small_bgs";
        bgs = fragment.getActivity().getAssets().list(location);
      }

      for (int i = 0; i < bgs.length; i++)
        res.add("file:///android_asset/" + location + File.separator + bgs[i]);

      //add user customs
      if (fragment.isBigClock) {

        File picDir = new File(fragment.getActivity().getFilesDir().getAbsolutePath() + File.separator + "custom_bg_common");
        bgs = picDir.list();
      }
      else{

        File picDir = new File(fragment.getActivity().getFilesDir().getAbsolutePath() + File.separator + "custom_bg_common_small");
        bgs = picDir.list();
      }

      // File.list returns null when the folder does not exist, e.g. before any import, so the
      // custom step is skipped.
      if (bgs != null) {

        for (int i = 0; i < bgs.length; i++) {

          File newFile = new File(fragment.isBigClock ?
                  new File(fragment.getActivity().getFilesDir().getAbsolutePath() + File.separator + "custom_bg_common") :
                  new File(fragment.getActivity().getFilesDir().getAbsolutePath() + File.separator + "custom_bg_common_small"),
                  bgs[i]);

          res.add(Uri.fromFile(newFile).toString());
        }
      }

      // The loop does not break, so if a path appears twice the last matching index wins.
      for (int i = 0; i < res.size(); i++){

        String bg = res.get(i);
        String vBg = fragment.config.background.imagePath;

        if (bg.equals(vBg)){

          selectedIndex = i;
        }
      }

    }catch (Exception e){

      // On failure the paths gathered so far are still returned and shown.
      fragment.logger.error("error ", e);
    }

    return res;
  }

  @Override protected void onPostExecute(List<String> paths) {

    fragment.progressView.setVisibility(View.GONE);

    fragment.imageAdapter = new BgImageAdapter(paths, selectedIndex);
    fragment.recyclerView.setAdapter(fragment.imageAdapter);

    fragment.imageAdapter.setListener(new BgImageSelectListener(this));

    if (selectedIndex != -1)
      fragment.recyclerView.scrollToPosition(selectedIndex);
  }
}
