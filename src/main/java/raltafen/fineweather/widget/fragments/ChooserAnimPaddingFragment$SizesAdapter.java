package raltafen.fineweather.widget.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import raltafen.fineweather.widget.R;

/**
 * Fixed two-row list: position 0 is top padding, position 1 is bottom padding.
 */
public class ChooserAnimPaddingFragment$SizesAdapter extends RecyclerView.Adapter<ChooserAnimPaddingFragment$SizesAdapter$ViewHolder> {
  final ChooserAnimPaddingFragment fragment;

  public ChooserAnimPaddingFragment$SizesAdapter(ChooserAnimPaddingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onBindViewHolder(ChooserAnimPaddingFragment$SizesAdapter$ViewHolder holder, int position) {
    bindPaddingViewHolder(holder, position);
  }

  @Override
  public ChooserAnimPaddingFragment$SizesAdapter$ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createPaddingViewHolder(parent, viewType);
  }

  @Override public int getItemCount() {
    return 2;
  }

  /**
   * Returning the position as view type keeps the two rows from being recycled into each other.
   */
  @Override public int getItemViewType(int position) {
    return position;
  }

  public ChooserAnimPaddingFragment$SizesAdapter$ViewHolder createPaddingViewHolder(ViewGroup parent, int viewType) {
    return new ChooserAnimPaddingFragment$SizesAdapter$ViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_padding_layout, parent, false));
  }

  /**
   * Positions outside 0 and 1 leave the holder untouched; getItemCount keeps them from occurring.
   */
  public void bindPaddingViewHolder(ChooserAnimPaddingFragment$SizesAdapter$ViewHolder holder, int position) {
    switch (position) {
      case 0:
        holder.textView.setText(R.string.top_padding);
        holder.paddingPosition = position;
        break;
      case 1:
        holder.textView.setText(R.string.bottom_padding);
        holder.paddingPosition = position;
        break;
    }
  }
}
