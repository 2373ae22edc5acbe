package raltafen.fineweather.widget.adapters;

import android.view.View;

/**
 * Listener for clicks on a background. If a background other than the selected one
 * is clicked, it becomes the selection and is reported to the adapter's listener.
 */
class BackgroundClickListener implements View.OnClickListener {

    final BgImageAdapter.ViewHolder holder;
    final BgImageAdapter adapter;

    BackgroundClickListener(BgImageAdapter.ViewHolder holder, BgImageAdapter adapter){
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Clicking the item that is already selected does nothing and reports nothing.
        if (holder.adapter.selectedPosition != holder.getAdapterPosition()) {
            holder.adapter.selectedPosition = holder.getAdapterPosition();
            holder.container.setSelected(true);
            // A full refresh is needed so the previously selected item gets rebound and loses its
            // selected state.
            holder.adapter.notifyDataSetChanged();

            if (holder.adapter.listener != null) {
                // Reads the adapter position again after the refresh, so the reported background
                // matches the new selection.
                holder.adapter.listener.onBackgroundSelected(holder.adapter.backgrounds.get(holder.adapter.selectedPosition));
            }
        }
    }
}
