/*
 * Handles a preset string picked in the select-preset dialog during widget configuration. It shows
 * the activity's layout again and closes the dialog. For a non-empty pick, it also stores the raw
 * config on the widget, queues a background widget update job, refreshes the preview and rebuilds
 * the pager's adapter and tab strip.
 */
package raltafen.fineweather.widget.activities;

import android.text.TextUtils;
import android.view.View;

import raltafen.fineweather.widget.FineApp;
import raltafen.fineweather.widget.adapters.ChooserPagerAdapter;
import raltafen.fineweather.widget.dialogs.SelectPresetDialog;
import raltafen.fineweather.widget.dialogs.StringResultListener;
import raltafen.fineweather.widget.jobs.WidgetUpdateJob;

class ConfigPresetListener implements StringResultListener {
    final ConfigWidgetActivity activity;
    final SelectPresetDialog dialog;

    ConfigPresetListener(ConfigWidgetActivity activity, SelectPresetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onStringPicked(String picked) {
        activity.relativeLayout.setVisibility(View.VISIBLE);
        dialog.dismiss();
        // TextUtils.isEmpty also covers null, so a null or empty pick only closes the dialog and
        // leaves the widget unchanged.
        if (!TextUtils.isEmpty(picked)) {
            activity.widget.setWidgetConfigRaw(picked);
            FineApp.getInstance().getJobManager().addJobInBackground(new WidgetUpdateJob(activity.widget));
            activity.showPreview();
            activity.viewPager.setAdapter(new ChooserPagerAdapter(activity.getSupportFragmentManager()));
            // The tab strip is bound to the pager again so its tabs follow the new adapter.
            activity.tabs.setViewPager(activity.viewPager);
        }
    }
}
