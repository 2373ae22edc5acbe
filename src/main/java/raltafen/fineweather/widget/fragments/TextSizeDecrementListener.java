/*
 * Minus button for a text row: lowers textSize by one and redraws the widget preview.
 */
package raltafen.fineweather.widget.fragments;

import android.view.View;

import raltafen.fineweather.widget.activities.ConfigWidgetActivity;

class TextSizeDecrementListener implements View.OnClickListener {
    final ChooserTextSizeAndColorFragment.TextColorsAdapter.ViewHolder holder;
    final ChooserTextSizeAndColorFragment.TextColorsAdapter adapter;

    TextSizeDecrementListener(ChooserTextSizeAndColorFragment.TextColorsAdapter.ViewHolder holder, ChooserTextSizeAndColorFragment.TextColorsAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Keeps the size at 1 or more: a size of 2 becomes 1, and at 1 the click is ignored with
        // no preview refresh.
        if (holder.textParams.textSize - 1 > 0) {
            holder.textParams.textSize -= 1;
            ((ConfigWidgetActivity) holder.adapter.fragment.getActivity()).updatePreview();
        }
    }
}
