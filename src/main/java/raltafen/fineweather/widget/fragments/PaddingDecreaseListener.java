/*
 * Lowers the top or bottom animation padding by 4 for the row the holder stands for, then
 * refreshes the preview.
 */
package raltafen.fineweather.widget.fragments;

import android.view.View;

import raltafen.fineweather.widget.activities.ConfigWidgetActivity;

class PaddingDecreaseListener implements View.OnClickListener {
  final ChooserAnimPaddingFragment.SizesAdapter.ViewHolder holder;
  final ChooserAnimPaddingFragment.SizesAdapter adapter;

  PaddingDecreaseListener(ChooserAnimPaddingFragment.SizesAdapter.ViewHolder holder, ChooserAnimPaddingFragment.SizesAdapter adapter) {
    this.holder = holder;
    this.adapter = adapter;
  }

  @Override public void onClick(View v) {

    // Position 0 edits the top padding; any other position edits the bottom.
    if (holder.paddingPosition  == 0){

      // The step is refused unless the result stays above zero, so 4 stays 4 while 6 becomes 2.
      if (holder.adapter.fragment.config.animPaddingTop - 4 > 0)
        holder.adapter.fragment.config.animPaddingTop -= 4;
    }else {

      if (holder.adapter.fragment.config.animPaddingBottom - 4 > 0)
        holder.adapter.fragment.config.animPaddingBottom -= 4;
    }

    ((ConfigWidgetActivity)holder.adapter.fragment.getActivity()).updatePreview();
  }
}
