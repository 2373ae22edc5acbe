package raltafen.fineweather.widget.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import raltafen.fineweather.widget.R;

/**
 * One app row; entry is the app bound to it last.
 */
public class ChooserActionTabFragment$AppsAdapter$ViewHolder extends RecyclerView.ViewHolder {
  final ChooserActionTabFragment$AppsAdapter adapter;
  final ImageView icon;
  final TextView label;
  AppEntry entry;

  public ChooserActionTabFragment$AppsAdapter$ViewHolder(ChooserActionTabFragment$AppsAdapter adapter, View itemView) {
    super(itemView);
    this.adapter = adapter;
    icon = (ImageView) itemView.findViewById(R.id.app_icon);
    label = (TextView) itemView.findViewById(R.id.app_label);
    itemView.setOnClickListener(new AppItemClickListener(this, adapter));
  }
}
