/*
 * Shows a list of background image strings in a RecyclerView and tracks a single selected
 * position. Each ViewHolder binds its views with ButterKnife and gives its container a
 * BackgroundClickListener, which writes this adapter's selectedPosition directly, rebinds the list
 * and reports the chosen string to the listener. onBindViewHolder draws each entry from a bundled
 * resource or through Picasso, then marks the container selected only at selectedPosition.
 */
package raltafen.fineweather.widget.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import raltafen.fineweather.widget.FineApp;
import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.models.Constants;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class BgImageAdapter extends RecyclerView.Adapter<BgImageAdapter.ViewHolder> {

    List<String> backgrounds = new ArrayList<>();

    /**
     * -1 means nothing is selected; the constructor takes the starting value from the caller and
     * the click listener changes it afterwards.
     */
    int selectedPosition = -1;

    BackgroundSelectionListener listener;
    private final Picasso picasso;

    public BgImageAdapter(List<String> backgrounds, int selectedPosition) {
        // The caller's list object itself is kept, so addBackground also adds to that list.
        this.backgrounds = backgrounds;
        this.selectedPosition = selectedPosition;
        // The Picasso instance comes from the application object once, at construction.
        picasso = FineApp.getInstance().getRequestQueue();
    }

    public void setListener(BackgroundSelectionListener listener) {
        this.listener = listener;
    }

    public void addBackground(String bgName) {
        backgrounds.add(bgName);
        notifyDataSetChanged();
    }

    @Override
    public BgImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bg_image_item, parent, false);

        return new BgImageAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BgImageAdapter.ViewHolder holder, int position) {

        final String backgroundURL = backgrounds.get(position);
        // Strings containing .9.png are keys into Constants.glassBgMap, which gives a drawable
        // resource id; every other string is handed to Picasso as an image address.
        if (backgroundURL.contains(".9.png")) {
            holder.imageView.setImageResource(Constants.glassBgMap.get(backgroundURL));
        } else {
            picasso.load(backgroundURL).into(holder.imageView);
        }

        // Both branches are needed because a recycled holder would otherwise keep the selected
        // state of the entry it showed before.
        if (selectedPosition == position)
            holder.container.setSelected(true);
        else
            holder.container.setSelected(false);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        final BgImageAdapter adapter;
        @Bind(R.id.bg_image)
        ImageView imageView;

        @Bind(R.id.container)
        View container;

        public ViewHolder(View itemView) {
            super(itemView);
            // Captures the enclosing adapter so the click listener can read and write its fields.
            this.adapter = BgImageAdapter.this;
            ButterKnife.bind(this, itemView);
            container.setOnClickListener(new BackgroundClickListener(this, adapter));
        }
    }

    @Override
    public int getItemCount() {
        return backgrounds.size();
    }
}
