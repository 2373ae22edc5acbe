/*
 * Shows hour conditions as HourView items with stable ids taken from each condition, and tracks
 * one selected hour. Besides RecyclerView's own bookkeeping it keeps views, mapping each position
 * to the hour container that currently shows it, filled during onBindViewHolder. selectPosition
 * uses that map to change the selected state of the old and new views directly instead of
 * rebinding, and returns whether the selection changed. Clicks go from HourViewHolder to the
 * HourClickListener set before holders were created.
 */
package raltafen.fineweather.widget.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import raltafen.fineweather.widget.models.WeatherHourCondition;
import raltafen.fineweather.widget.ui.widgets.HourView;

import java.util.ArrayList;
import java.util.List;

public class HourAdapter extends RecyclerView.Adapter<HourViewHolder> {

    /**
     * Position to hour container; a position has an entry only while a bound view shows that hour.
     */
    private SparseArray<View> views = new SparseArray<>();

    private List<WeatherHourCondition> conditions = new ArrayList<>();
    /**
     * -1 means no hour is selected.
     */
    private int selectedPosition = -1;
    /**
     * Passed to applyHourCondition on every bind; no method of this class changes it, so it stays
     * false.
     */
    private boolean detailed = false;
    private HourClickListener listener;

    public HourAdapter() {
        // Stable ids make RecyclerView call getItemId, which reads each condition's id.
        setHasStableIds(true);
    }

    public WeatherHourCondition getCondition(int index) {
        return conditions.get(index);
    }

    public boolean selectPosition(int position) {
        boolean dataChanged = true;
        // Asking for the position already selected, including -1 again, changes nothing and
        // returns false.
        if (selectedPosition == position) {
            dataChanged = false;
        }
        else {
            int oldPosition = selectedPosition;
            // -1 clears the selection; with hour 3 selected, only the view at 3 is unselected, and
            // only if it is still bound.
            if (position == -1) {
                selectedPosition = -1;
                if (oldPosition >= 0 && views.get(oldPosition) != null)
                    views.get(oldPosition).setSelected(false);
            } else {
                selectedPosition = position;
                if (oldPosition >= 0 && views.get(oldPosition) != null)
                    views.get(oldPosition).setSelected(false);
                // The new position must have a bound view in the map, since the looked-up view is
                // used without a null check.
                views.get(selectedPosition).setSelected(true);
            }
        }
        return dataChanged;
    }


    @Override
    public long getItemId(int position) {
        return conditions.get(position).getId();
    }

    public void setListener(HourClickListener listener) {
        this.listener = listener;
    }

    public void setConditions(List<WeatherHourCondition> conditions) {
        // Copies the entries into the adapter's own list, so later changes to the caller's list
        // don't reach the adapter.
        this.conditions.clear();
        this.conditions.addAll(conditions);
        notifyDataSetChanged();
    }

    @Override
    public HourViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HourView hourView = new HourView(parent.getContext());
        return new HourViewHolder(hourView, listener);
    }

    @Override
    public void onBindViewHolder(HourViewHolder holder, int position) {
        holder.position = position;
        final WeatherHourCondition condition = conditions.get(position);
        holder.hourView.applyHourCondition(condition, detailed);

        // A recycled holder's view leaves the position it showed before, so each entry points at
        // the view that shows that hour, and an hour scrolled away has none.
        int stale = views.indexOfValue(holder.hourView.getHourContainer());
        if (stale >= 0)
            views.removeAt(stale);
        // put replaces any older entry at this position; a view that showed hour 2 and now shows
        // hour 14 ends with one entry, at 14.
        views.put(position, holder.hourView.getHourContainer());

        // A recycled view takes the selected state of the hour it now shows.
        if (selectedPosition == position)
            holder.hourView.setSelected(true);
        else
            holder.hourView.setSelected(false);

    }

    @Override
    public int getItemCount() {
        return conditions.size();
    }
}
