/*
 * Font row click handler: selects the tapped typeface, stores its path as the clock font in
 * clockConfig, redraws the preview and refreshes the list so the selection mark moves.
 */
package raltafen.fineweather.widget.fragments;

import android.view.View;

import raltafen.fineweather.widget.activities.ConfigWidgetActivity;

class TypefaceClickListener implements View.OnClickListener {
    final ChooserFontFragment.TypefacesAdapter.ViewHolder holder;
    final ChooserFontFragment.TypefacesAdapter adapter;

    TypefaceClickListener(ChooserFontFragment.TypefacesAdapter.ViewHolder holder, ChooserFontFragment.TypefacesAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Tapping the already selected row does nothing, which avoids a needless preview rebuild;
        // selectedPosition is set first because the next line looks up the typeface through it.
        if (holder.adapter.fragment.selectedPosition != holder.getAdapterPosition()) {
            holder.adapter.fragment.selectedPosition = holder.getAdapterPosition();
            holder.adapter.fragment.clockConfig.clocksFont.textFont = holder.adapter.typefaces.get(holder.adapter.fragment.selectedPosition).path;
            ((ConfigWidgetActivity) holder.adapter.fragment.getActivity()).updatePreview();
            holder.adapter.notifyDataSetChanged();
        }
    }
}
