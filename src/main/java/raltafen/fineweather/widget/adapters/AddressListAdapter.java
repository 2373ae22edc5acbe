/*
 * A list adapter that shows reverse-geocoded addresses as one text row each, and marks one row as
 * selected by setting that row's activated state. Calling setSelectedPosition moves the mark and
 * asks the list to redraw, so getView re-applies it to the visible rows.
 */
package raltafen.fineweather.widget.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.models.responses.ReverseGeocodingResponse.AddressResponse;

import java.util.List;

public class AddressListAdapter extends BaseAdapter {
    private List<AddressResponse> addresses;
    /**
     * Defaults to 0, so the first row shows as activated until a selection is set.
     */
    private int selectedPosition;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public AddressListAdapter(List<AddressResponse> addresses) {
        this.addresses = addresses;
    }
    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int i) {
        return getAddress(i);
    }

    /**
     * Typed form of getItem, so callers get an AddressResponse without casting.
     */
    public AddressResponse getAddress(int i) {
        return addresses.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so ids are not stable if the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and the recycled view is ignored.
        TextView tv = (TextView) LayoutInflater
                            .from(viewGroup.getContext())
                            .inflate(R.layout.simple_selectable_list_item, viewGroup, false);

        tv.setActivated(i == selectedPosition);
        tv.setText(addresses.get(i).toString());

        return tv;
    }
}
