/*
 * Shows a list of PresetItem entries in a RecyclerView. onCreateViewHolder inflates a preset_item
 * row and wraps it in a holder that knows this adapter, and onBindViewHolder loads the item's
 * image into that row's ImageView with Picasso. The list passed to the constructor replaces the
 * empty initial one, and its size is the item count.
 */
package raltafen.fineweather.widget.dialogs;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import raltafen.fineweather.widget.FineApp;
import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.models.Constants;

import java.util.ArrayList;
import java.util.List;

public class SelectPresetDialog$PresetAdapter extends RecyclerView.Adapter<SelectPresetDialog$PresetAdapter$ViewHolder> {

    List<PresetItem> presets = new ArrayList<>();
    private com.squareup.picasso.Picasso picasso;

	final SelectPresetDialog dialog;

    public SelectPresetDialog$PresetAdapter(SelectPresetDialog selectPresetDialog, List presetItemList) {
		this.dialog = selectPresetDialog;
        // The given list is stored as is, not copied; a null list makes getItemCount throw.
        presets = presetItemList;
        // The Picasso instance comes from the app's getRequestQueue().
        picasso = FineApp.getInstance().getRequestQueue();
	}

    @Override
    public SelectPresetDialog$PresetAdapter$ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.preset_item, parent, false);
        return new SelectPresetDialog$PresetAdapter$ViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(SelectPresetDialog$PresetAdapter$ViewHolder holder, int position) {
        PresetItem preset = presets.get(position);

        // The asset path joins the asset prefix, the presets folder constant, a slash and the
        // item's iconFile.
        picasso.load(Constants.FILE_ANDROID_ASSET + Constants.CLOCK_PRESETS + "/" + preset.iconFile).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return presets.size();
    }

}
