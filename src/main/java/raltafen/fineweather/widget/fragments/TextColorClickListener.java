/*
 * Click handler on a text-color row that opens the color picker for that row's params; it reaches
 * the fragment through the holder's own adapter, not the stored adapter field.
 */
package raltafen.fineweather.widget.fragments;

import android.view.View;

class TextColorClickListener implements View.OnClickListener {
    final ChooserTextSizeAndColorFragment.TextColorsAdapter.ViewHolder holder;
    final ChooserTextSizeAndColorFragment.TextColorsAdapter adapter;

    TextColorClickListener(ChooserTextSizeAndColorFragment.TextColorsAdapter.ViewHolder holder, ChooserTextSizeAndColorFragment.TextColorsAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.fragment.showColorPicker(holder.params);
    }
}
