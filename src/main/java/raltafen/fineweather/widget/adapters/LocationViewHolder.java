/*
 * Holds one FNLocationView and turns its taps, long presses and context menu requests into actions
 * on a location. Taps and long presses go to the LocationActionListener with the position last
 * written by LocationAdapter.onBindViewHolder. The context menu reads the adapter's location at
 * that same position to choose between enable and disable wording for its auto and alert items.
 */
package raltafen.fineweather.widget.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;

import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.ui.widgets.FNLocationView;

public class LocationViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener,
        View.OnCreateContextMenuListener, View.OnLongClickListener {

    public LocationViewHolder(final LocationAdapter adapter, View itemView, LocationActionListener listener) {
        super(itemView);
        this.adapter = adapter;
        // The item view must be an FNLocationView, since it is cast here.
        locationView = (FNLocationView) itemView;
        this.listener = listener;
        locationView.setOnClickListener(this);
        locationView.setOnLongClickListener(this);
        locationView.setOnCreateContextMenuListener(this);
    }

    final LocationAdapter adapter;
    public FNLocationView locationView;
    public int position;

    private final LocationActionListener listener;

    @Override
    public void onClick(View v) {
        listener.onLocationClicked(position);
    }

    @Override
    public boolean onLongClick(View v) {
        listener.onLocationLongClicked(position);
        // Returning false leaves the long press unconsumed, so the view goes on to open the
        // context menu built below.
        return false;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle(R.string.select_action);
        // Items carry only ids from R.id; the location they apply to is the one at this holder's
        // stored position.
        menu.add(Menu.NONE, R.id.location_rename, Menu.NONE, R.string.rename);

        // Labels follow the current flags: an auto location offers disabling auto, others enabling
        // it, and the primary flag picks between stopping and starting alert watching.
        if (adapter.locations.get(position).isAuto) {
            menu.add(Menu.NONE, R.id.location_set_auto, Menu.NONE, R.string.disable_auto);
        } else {
            menu.add(Menu.NONE, R.id.location_set_auto, Menu.NONE, R.string.enable_auto);
        }

        if (adapter.locations.get(position).isPrimary) {
            menu.add(Menu.NONE, R.id.location_set_primary, Menu.NONE, R.string.do_not_watch_for_alerts);
        }
        else {
            menu.add(Menu.NONE, R.id.location_set_primary, Menu.NONE, R.string.watch_for_alerts);
        }

        menu.add(Menu.NONE, R.id.location_delete, Menu.NONE, R.string.delete);
    }
}
