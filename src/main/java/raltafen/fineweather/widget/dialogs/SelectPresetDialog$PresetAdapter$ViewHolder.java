/*
 * Holds one preset row's image and its clickable container. The constructor binds the views before
 * anything else, because the next line sets a PresetClickListener on container, which would still
 * be null otherwise; the listener is given this holder and its adapter.
 */
package raltafen.fineweather.widget.dialogs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import raltafen.fineweather.widget.R;

import butterknife.Bind;
import butterknife.ButterKnife;

public class SelectPresetDialog$PresetAdapter$ViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.bg_image)
    ImageView imageView;

    @Bind(R.id.container)
    View container;

    final SelectPresetDialog$PresetAdapter adapter;

    public SelectPresetDialog$PresetAdapter$ViewHolder(SelectPresetDialog$PresetAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        ButterKnife.bind(this, itemView);
        container.setOnClickListener(new PresetClickListener(this, adapter));
    }

}
