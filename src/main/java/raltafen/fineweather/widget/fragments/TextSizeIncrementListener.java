/*
 * Plus button for a text row: raises textParams.textSize by one and asks ConfigWidgetActivity to
 * redraw the preview.
 */
package raltafen.fineweather.widget.fragments;

import android.view.View;

import raltafen.fineweather.widget.activities.ConfigWidgetActivity;

class TextSizeIncrementListener implements View.OnClickListener {
    final ChooserTextSizeAndColorFragment.TextColorsAdapter.ViewHolder holder;
    final ChooserTextSizeAndColorFragment.TextColorsAdapter adapter;

    TextSizeIncrementListener(ChooserTextSizeAndColorFragment.TextColorsAdapter.ViewHolder holder, ChooserTextSizeAndColorFragment.TextColorsAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // No upper limit is applied here; each click adds exactly one, so 12 becomes 13.
        holder.textParams.textSize += 1;
        ((ConfigWidgetActivity) holder.adapter.fragment.getActivity()).updatePreview();
    }
}
