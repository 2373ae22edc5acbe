/*
 * Handles a tap on a row of the app chooser. It records the row as selected and stores the chosen
 * app as the hour or minute tap action in the widget config. It then refreshes the preview and
 * redraws the list so the highlight moves.
 */
package raltafen.fineweather.widget.fragments;

import android.text.TextUtils;
import android.view.View;

import raltafen.fineweather.widget.activities.ConfigWidgetActivity;
import raltafen.fineweather.widget.models.Constants;

class AppItemClickListener implements View.OnClickListener {

   final ChooserActionTabFragment.AppsAdapter.ViewHolder holder;
  final ChooserActionTabFragment.AppsAdapter adapter;

  AppItemClickListener(ChooserActionTabFragment.AppsAdapter.ViewHolder holder, ChooserActionTabFragment.AppsAdapter adapter) {
    this.holder = holder;
    this.adapter = adapter;
  }

  @Override
  public void onClick(View v) {

    // Tapping the row that is already selected returns early, so the config and preview are not
    // rewritten.
    if (holder.adapter.fragment.selectedPosition == holder.getAdapterPosition())
        return;

    holder.adapter.fragment.selectedPosition = holder.getAdapterPosition();

    String setting = holder.entry.packageName;

    // An activity name is appended after a slash, e.g. "pkg/pkg.Main"; AppsLoadTask matches this
    // form when it restores the selection.
    if (!TextUtils.isEmpty(holder.entry.activityName))
        setting = setting + "/" + holder.entry.activityName;

    switch (holder.adapter.fragment.tapTarget){

      case Constants.HOUR_TAP_ACTION_INT:

        holder.adapter.fragment.config.hourTap = setting;

        break;

      case Constants.MIN_TAP_ACTION_INT:

        holder.adapter.fragment.config.minuteTap = setting;

        break;
    }

    ((ConfigWidgetActivity)holder.adapter.fragment.getActivity()).updatePreview();

    holder.adapter.fragment.appsAdapter.notifyDataSetChanged();
  }
}
