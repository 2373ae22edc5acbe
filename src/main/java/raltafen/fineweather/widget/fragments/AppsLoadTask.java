/*
 * Builds, off the UI thread, the list of apps offered as tap actions and marks the one the widget
 * config uses now. onPreExecute shows the fragment's progress view. doInBackground gathers
 * launcher activities plus the first installed default app, sorts them by label and finds the
 * selected index. onPostExecute hides the progress view, installs a new AppsAdapter and scrolls to
 * the selection. The index is written to the fragment before the adapter exists, so the first
 * scroll already lands on it.
 */
package raltafen.fineweather.widget.fragments;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import raltafen.fineweather.widget.models.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class AppsLoadTask extends AsyncTask<Void, Void, List<AppEntry>> {
  final ChooserActionTabFragment fragment;
  private ArrayList<AppEntry> apps;

  AppsLoadTask(ChooserActionTabFragment chooserActionTabFragment) {
    fragment = chooserActionTabFragment;
  }

  @Override protected void onPreExecute() {
    fragment.progressView.setVisibility(View.VISIBLE);
  }

  @Override protected List<AppEntry> doInBackground(Void... params) {

    List<AppEntry> res = null;

    try {

      // Insertion-ordered set; entries equal on package and label are kept once, so an app with
      // several launcher activities appears only once.
      Set<AppEntry> appsSet = new LinkedHashSet<>();

      Intent intent = new Intent(Intent.ACTION_MAIN, null);
      intent.addCategory(Intent.CATEGORY_LAUNCHER);

      PackageManager pm = fragment.getActivity().getPackageManager();
      List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);

      for (ResolveInfo resInfo : list) {

        //exclude current app
        if (!resInfo.activityInfo.packageName.equalsIgnoreCase("raltafen.fineweather.widget")){

          AppEntry entry = new AppEntry(fragment, resInfo.activityInfo.packageName,
                  (resInfo.activityInfo.applicationInfo.loadLabel(pm)).toString(),
                  resInfo.activityInfo.applicationInfo.loadIcon(pm));

            appsSet.add(entry);
        }
      }

      intent = new Intent(Intent.ACTION_MAIN).
              addCategory(Intent.CATEGORY_LAUNCHER);

      // add the first default app that is installed
      for (int i = 0; i < ChooserActionTabFragment.DEFAULT_APPS.length; i++) {

        String appName = ChooserActionTabFragment.DEFAULT_APPS[i][0];
        String packageName = ChooserActionTabFragment.DEFAULT_APPS[i][1];
        String activityName = ChooserActionTabFragment.DEFAULT_APPS[i][2];

        try {

          ComponentName cn = new ComponentName(packageName, activityName);
          // Throws NameNotFoundException when the component is not installed, which moves on to
          // the next candidate; the break after adding keeps only the first one found.
          ActivityInfo activityInfo = pm.getActivityInfo(cn, PackageManager.GET_META_DATA);

          intent.setComponent(cn);

          AppEntry entry = new AppEntry(fragment,
                  cn.getPackageName(), "Default: " +
                  activityInfo.loadLabel(pm),
                  activityInfo.loadIcon(pm));

          // Only default entries carry an activity name, so only they can match a
          // "package/activity" tap setting.
          entry.activityName = activityName;

          appsSet.add(entry);

          break;
        }
        catch (PackageManager.NameNotFoundException e){

          fragment.logger.debug(appName + " does not exists");
        }
      }

      String tapTarget = null;

      // A tap target that matches neither constant leaves tapTarget null, and the search below is
      // skipped.
      switch (fragment.tapTarget){

        case Constants.HOUR_TAP_ACTION_INT:

          tapTarget = fragment.config.hourTap;

          break;

        case Constants.MIN_TAP_ACTION_INT:

          tapTarget = fragment.config.minuteTap;

          break;
      }

      res = new ArrayList<>(appsSet);

      apps = (ArrayList<AppEntry>) res;

      // sorted before searching so the index matches the adapter's order
      Collections.sort(apps);

      if (!TextUtils.isEmpty(tapTarget)){

        for (int i = 0; i < apps.size(); i++){

          AppEntry entry = apps.get(i);

          String packagePlusActivity = entry.packageName;

          // A setting with a slash must match package plus activity, ignoring case; otherwise a
          // bare package matches, e.g. "com.x.clock" selects the first sorted entry with that
          // package.
          if (tapTarget.contains("/")
                  && (packagePlusActivity + "/" + entry.activityName).equalsIgnoreCase(tapTarget)) {

            //set selected here, before adapter is set -> will guarantee scroll to the right index
            fragment.selectedPosition = i;

            break;
          }
          else
            if (entry.packageName.equalsIgnoreCase(tapTarget)){

              //set selected here, before adapter is set -> will guarantee scroll to the right index
              fragment.selectedPosition = i;

              break;
            }
        }
      }

    } catch (Exception e) {}

    // Any exception is swallowed, so a failure before the list is built returns null instead of a
    // list.
    return apps;
  }

  @Override protected void onPostExecute(List<AppEntry> appEntries) {

    fragment.progressView.setVisibility(View.GONE);
    fragment.recyclerView.setAdapter(fragment.appsAdapter = new ChooserActionTabFragment.AppsAdapter(fragment, appEntries));

    // -1 marks no selection; the scroll runs after setAdapter so the list has items to reach.
    if (fragment.selectedPosition != -1){

      fragment.recyclerView.scrollToPosition(fragment.selectedPosition);
    }

  }
}
