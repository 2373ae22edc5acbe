/*
 * Raises the top or bottom animation padding by 4 for the holder's row, then refreshes the widget
 * preview.
 */
package raltafen.fineweather.widget.fragments;

import android.view.View;

import raltafen.fineweather.widget.activities.ConfigWidgetActivity;

class PaddingIncreaseListener implements View.OnClickListener {
  final ChooserAnimPaddingFragment.SizesAdapter.ViewHolder holder;
  final ChooserAnimPaddingFragment.SizesAdapter adapter;

  PaddingIncreaseListener(ChooserAnimPaddingFragment.SizesAdapter.ViewHolder holder, ChooserAnimPaddingFragment.SizesAdapter adapter) {
    this.holder = holder;
    this.adapter = adapter;
  }

  @Override public void onClick(View v) {

    // Position 0 is the top padding and any other position is the bottom; no upper limit is
    // checked.
    if (holder.paddingPosition  == 0)
      holder.adapter.fragment.config.animPaddingTop += 4;
    else
      holder.adapter.fragment.config.animPaddingBottom += 4;

    ((ConfigWidgetActivity)holder.adapter.fragment.getActivity()).updatePreview();
  }
}
