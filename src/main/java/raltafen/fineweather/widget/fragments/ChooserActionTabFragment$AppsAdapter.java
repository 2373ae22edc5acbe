package raltafen.fineweather.widget.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import raltafen.fineweather.widget.R;

import java.util.List;

/**
 * The apps a tap can launch, the fragment's selected one marked.
 */
public class ChooserActionTabFragment$AppsAdapter extends RecyclerView.Adapter<ChooserActionTabFragment$AppsAdapter$ViewHolder> {
  final ChooserActionTabFragment fragment;
  final List<AppEntry> apps;

  ChooserActionTabFragment$AppsAdapter(ChooserActionTabFragment fragment, List<AppEntry> apps) {
    this.fragment = fragment;
    this.apps = apps;
  }

  @Override
  public ChooserActionTabFragment$AppsAdapter$ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ChooserActionTabFragment$AppsAdapter$ViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item, parent, false));
  }

  @Override
  public void onBindViewHolder(ChooserActionTabFragment$AppsAdapter$ViewHolder holder, int position) {
    holder.entry = apps.get(position);
    holder.label.setText(holder.entry.label);
    holder.icon.setImageDrawable(holder.entry.icon);
    holder.itemView.setSelected(fragment.selectedPosition == position);
  }

  /**
   * AppsLoadTask hands over no list when loading failed.
   */
  @Override
  public int getItemCount() {
    return apps == null ? 0 : apps.size();
  }
}
