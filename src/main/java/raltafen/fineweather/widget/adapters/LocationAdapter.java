/*
 * Shows saved FNLocation entries with stable ids and a selected position, and also edits the
 * stored locations themselves. Deleting, toggling the auto flag and toggling the primary flag
 * delete or save the FNLocation records at once. Toggling auto also starts LocationService, making
 * a location primary queues an AlertCheckJob, and removing the last location posts new
 * WeatherSettings on the EventBus. LocationViewHolder reads the locations list directly for its
 * context menu and gets the LocationActionListener that was set before holders were created.
 */
package raltafen.fineweather.widget.adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import raltafen.fineweather.widget.FineApp;
import raltafen.fineweather.widget.data.WeatherSettings;
import raltafen.fineweather.widget.jobs.AlertCheckJob;
import raltafen.fineweather.widget.models.FNLocation;
import raltafen.fineweather.widget.services.LocationService;
import raltafen.fineweather.widget.ui.widgets.FNLocationView;

import java.util.ArrayList;
import java.util.List;

public class LocationAdapter extends RecyclerView.Adapter<LocationViewHolder> {

    /**
     * Package-visible so LocationViewHolder can read the entry under a context menu.
     */
    List<FNLocation> locations = new ArrayList<>();
    /**
     * -1 means no location is selected.
     */
    private int selectedPosition = -1;
    private LocationActionListener listener;

    public LocationAdapter() {
        setHasStableIds(true);
    }

    public FNLocation getLocation(int index) {
        return locations.get(index);
    }

    public boolean selectPosition(int position) {
        boolean dataChanged = true;
        // Returns false without rebinding when the position is already selected.
        if (selectedPosition == position) {
            dataChanged = false;
        } else {
            selectedPosition = position;
            notifyDataSetChanged();
        }
        return dataChanged;
    }

    public FNLocation getSelectedLocation() {
        // Null when nothing is selected or the list is empty; a selection past the end, such as 4
        // in a three-item list, falls back to the first location.
        if (locations.isEmpty() || selectedPosition < 0)
            return null;
        return selectedPosition < locations.size() ? locations.get(selectedPosition) : locations.get(0);
    }

    @Override
    public long getItemId(int position) {
        // The FNLocation id serves as the stable item id that setHasStableIds asked for.
        return locations.get(position).getId();
    }

    public void selectLocationById(long id) {
        // When no id matches, the selection keeps its old value, yet the list is still rebound.
        for (int i = 0; i < locations.size(); i++)
            if (locations.get(i).getId() == id) {
                selectedPosition = i;
                break;
            }
        notifyDataSetChanged();
    }

    /**
     * Deletes the stored record before removing it from the list; a selection below it moves up
     * with its location. When the last location goes, fresh WeatherSettings are posted through
     * EventBus.
     */
    public void deleteLocationAt(int index) {
        locations.get(index).delete();
        locations.remove(index);
        // Deleting index 1 while 3 is selected moves the selection to 2, the same location;
        // deleting the selected index leaves the number alone, so it then points at the following
        // location.
        if (index < selectedPosition)
            selectedPosition--;
        notifyDataSetChanged();

        if (locations.isEmpty()) {
            EventBus.getDefault().post(new WeatherSettings());
        }
    }

    public void deleteLocation(FNLocation location) {
        // The location must be in the list: indexOf returns -1 otherwise, and deleteLocationAt
        // passes that index straight to get.
        deleteLocationAt(locations.indexOf(location));
    }

    public void setAutoLocation(FNLocation location) {
        // Toggle: an auto location loses the flag; otherwise every auto flag in the list is
        // cleared and saved first, leaving this location the only auto one among them.
        if (location.isAuto) {
            location.isAuto = false;
            location.save();
        } else {
            for (int i = 0; i < locations.size(); i++) {
                FNLocation l = locations.get(i);
                if (l.isAuto) {
                    l.isAuto = false;
                    l.save();
                }
            }

            location.isAuto = true;
            location.save();
        }
        notifyDataSetChanged();

        // LocationService is started in both branches, after the flags have been saved.
        FineApp.getAppContext().startService(new Intent(FineApp.getAppContext(), LocationService.class));
    }

    public void setPrimaryLocation(FNLocation location) {
        // Same toggle as setAutoLocation for the primary flag, but the list is not rebound
        // afterwards.
        if (location.isPrimary) {
            location.isPrimary = false;
            location.save();
        } else {
            for (int i = 0; i < locations.size(); i++) {
                FNLocation l = locations.get(i);
                if (l.isPrimary) {
                    l.isPrimary = false;
                    l.save();
                }
            }
            location.isPrimary = true;
            location.save();

            // An alert check is queued only when a location becomes primary, not when it stops
            // being primary.
            FineApp.getInstance().getJobManager().addJobInBackground(new AlertCheckJob(location));
        }
    }

    public void replaceLocation(FNLocation location) {
        // Starts at 0, so a location whose id matches no entry overwrites the first one.
        int indexToReplace = 0;

        for (int i = 0; i < locations.size(); i++) {
            FNLocation l = locations.get(i);
            // getId returns an object here, so equals compares the id values rather than
            // references.
            if (location.getId().equals(l.getId())) {
                indexToReplace = i;
                break;
            }
        }
        locations.set(indexToReplace, location);
        notifyDataSetChanged();
    }

    public void setListener(LocationActionListener listener) {
        this.listener = listener;
    }

    public void setLocations(List<FNLocation> locations) {
        // Copies the entries, so the caller's list is not shared with the adapter.
        this.locations.clear();
        this.locations.addAll(locations);
        notifyDataSetChanged();
    }

    public void addLocation(FNLocation location) {
        locations.add(location);
        // Only the new last row is announced, so the other rows are not rebound.
        notifyItemInserted(locations.size() - 1);
    }

    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FNLocationView locationView = new FNLocationView(parent.getContext());
        // The holder gets this adapter so its context menu can read the location it shows.
        return new LocationViewHolder(this, locationView, listener);
    }

    @Override
    public void onBindViewHolder(LocationViewHolder holder, int position) {
        holder.position = position;
        final FNLocation location = locations.get(position);
        holder.locationView.applyLocation(location);

        // While nothing is selected, views keep whatever selected state they already had.
        if (selectedPosition != -1) {
            if (selectedPosition == position)
                holder.locationView.setSelected(true);
            else
                holder.locationView.setSelected(false);
        }

    }

    @Override
    public int getItemCount() {
        return locations.size();
    }
}
