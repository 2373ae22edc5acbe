/*
 * Builds a list screen where each row toggles whether one part of the widget being configured is
 * shown. onCreateView reads the widget info from the hosting ConfigWidgetActivity and fills in any
 * missing ViewParams on its config. It then pairs a label with each ViewParams as VisibilityItem
 * rows for ItemsAdapter. The adapter sets each row icon's selected state from that ViewParams and
 * gives each holder a VisibilityClickListener. The big clock widget gets four extra rows after the
 * six shared ones.
 */
package raltafen.fineweather.widget.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.activities.ConfigWidgetActivity;
import raltafen.fineweather.widget.models.FNWidgetInfo;
import raltafen.fineweather.widget.models.widgetconfigs.ClockWidgetConfig;
import raltafen.fineweather.widget.models.widgetconfigs.SmallWidgetConfig;
import raltafen.fineweather.widget.models.widgetconfigs.ViewParams;
import raltafen.fineweather.widget.widgetproviders.BigClock_4_2_Widget;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class ChooserItemsVisibilityFragment extends Fragment {

    ItemsAdapter adapter;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Set in onCreateView by casting the widget info's config, so that config must be a
     * SmallWidgetConfig, and a ClockWidgetConfig when isBigClock is true, or the casts throw
     * ClassCastException.
     */
    private SmallWidgetConfig config;
    /**
     * True when the widget info's class name matches BigClock_4_2_Widget, and it selects the extra
     * null checks and rows.
     */
    private boolean isBigClock;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.recycler_view_fragment, container, false);
        ButterKnife.bind(this, res);

        // Casting getActivity() ties this fragment to ConfigWidgetActivity as its host, and any
        // other activity throws ClassCastException here.
        FNWidgetInfo fnWidgetInfo = ((ConfigWidgetActivity) getActivity()).getWidgetInfo();
        isBigClock = fnWidgetInfo.widgetClass.equals(BigClock_4_2_Widget.class.getName());
        config = (SmallWidgetConfig) fnWidgetInfo.getConfig();

        if (config.temperature == null) {
            config.temperature = new ViewParams();
        }

        // A null wind is read as sunriseSunset, wind and location all being absent, so all three
        // get fresh ViewParams, replacing any that were already set.
        if (config.wind == null){
            config.sunriseSunset = new ViewParams();
            config.wind = new ViewParams();
            config.location = new ViewParams();
        }

        if (isBigClock){
            ClockWidgetConfig bigClockConfig = (ClockWidgetConfig) config;

            // The clock uses the same grouping: a null date leads to new date, moon, realFeelTemp
            // and precipitation ViewParams.
            if (bigClockConfig.date == null){
                bigClockConfig.date = new ViewParams();
                bigClockConfig.moon = new ViewParams();
                bigClockConfig.realFeelTemp = new ViewParams();
                bigClockConfig.precipitation = new ViewParams();
            }
        }

        if (config.timeOfLastUpdateView == null){
            config.timeOfLastUpdateView = new ViewParams();
        }

        if (config.currWeatherCondition == null){
            config.currWeatherCondition = new ViewParams();
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Row order follows insertion: rows 0 to 5 are shared by every widget, and date, moon,
        // real feel and precipitation follow as rows 6 to 9 for the big clock, ten rows in all.
        List<VisibilityItem> items = new ArrayList<>();
        items.add(new VisibilityItem(this, getResources().getString(R.string.custom_sun), config.sunriseSunset));
        items.add(new VisibilityItem(this, getResources().getString(R.string.custom_wind), config.wind));
        items.add(new VisibilityItem(this, getResources().getString(R.string.custom_location), config.location));
        items.add(new VisibilityItem(this, getResources().getString(R.string.custom_last_update), config.timeOfLastUpdateView));
        items.add(new VisibilityItem(this, getResources().getString(R.string.custom_conditions), config.currWeatherCondition));
        items.add(new VisibilityItem(this, getResources().getString(R.string.custom_temp), config.temperature));

        // The big clock widget has extra items
        if (isBigClock){
            ClockWidgetConfig bigClockConfig = (ClockWidgetConfig) config;
            items.add(new VisibilityItem(this, getResources().getString(R.string.custom_date), bigClockConfig.date));
            items.add(new VisibilityItem(this, getResources().getString(R.string.custom_moon), bigClockConfig.moon));
            items.add(new VisibilityItem(this, getResources().getString(R.string.custom_real_feel), bigClockConfig.realFeelTemp));
            items.add(new VisibilityItem(this, getResources().getString(R.string.custom_precipitation), bigClockConfig.precipitation));
        }

        adapter = new ItemsAdapter(this, items);
        recyclerView.setAdapter(adapter);

        return res;
    }

    /**
     * Shows the list passed in, and nothing here adds or removes rows afterwards.
     */
    class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.ViewHolder> {

        private List<VisibilityItem> items;
        final ChooserItemsVisibilityFragment fragment;

        public ItemsAdapter(ChooserItemsVisibilityFragment fragment, List<VisibilityItem> items) {
            this.fragment = fragment;
            this.items = items;
        }

        public class ViewHolder extends RecyclerView.ViewHolder{

            final ItemsAdapter adapter;

            @Bind(R.id.text_lable_txt)
            TextView textView;

            @Bind(R.id.vis_option)
            ImageView visView;

            /**
             * Set on each bind to the ViewParams of the row now shown, because a recycled holder
             * moves between rows.
             */
            public ViewParams params;

            public ViewHolder(ItemsAdapter adapter, View itemView) {
                super(itemView);

                this.adapter = adapter;

                ButterKnife.bind(this, itemView);

                // The listener is attached once per holder and receives the holder itself, so it
                // can reach whatever params the latest bind stored.
                visView.setOnClickListener(new VisibilityClickListener(this, adapter));
            }
        }

        @Override
        public ItemsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_visibility_layout, parent, false);
            ViewHolder vh = new ViewHolder(this, v);

            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            viewHolder.params = items.get(position).params;
            viewHolder.textView.setText(items.get(position).label);
            // The icon is selected exactly when the row's visibility equals View.VISIBLE, so
            // INVISIBLE and GONE both show it unselected.
            viewHolder.visView.setSelected(items.get(position).params.visibility == View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

    }
}
