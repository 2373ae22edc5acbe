/*
 * Toggles a widget item's visibility between VISIBLE and GONE, then redraws the preview and
 * refreshes the item list.
 */
package raltafen.fineweather.widget.fragments;

import android.view.View;

import raltafen.fineweather.widget.activities.ConfigWidgetActivity;

class VisibilityClickListener implements View.OnClickListener {
    final ChooserItemsVisibilityFragment.ItemsAdapter.ViewHolder holder;
    final ChooserItemsVisibilityFragment.ItemsAdapter adapter;

    VisibilityClickListener(ChooserItemsVisibilityFragment.ItemsAdapter.ViewHolder holder, ChooserItemsVisibilityFragment.ItemsAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // VISIBLE becomes GONE, and any other value, including INVISIBLE, becomes VISIBLE.
        holder.params.visibility = holder.params.visibility == View.VISIBLE ? View.GONE : View.VISIBLE;
        ((ConfigWidgetActivity) holder.adapter.fragment.getActivity()).updatePreview();
        // Refreshes the fragment's adapter, reached through the holder, so every row rebinds with
        // the new state.
        holder.adapter.fragment.adapter.notifyDataSetChanged();
    }
}
