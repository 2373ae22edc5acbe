/*
 * First page of the forecast pager: a RecyclerView of days over a cropped sky background, where
 * tapping a day moves the pager to that day's page. The list stays hidden until animateIn marks
 * dayIndex as shown in shownDays. A page that was already shown is displayed at once.
 */
package raltafen.fineweather.widget.fragments;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.adapters.ForecastAdapter;
import raltafen.fineweather.widget.data.AnimationParams;

public class ForecastListFragment extends BaseDayFragment {
    private RecyclerView recyclerView;
    private ForecastAdapter adapter;

    public ForecastListFragment() {
    }

    @Override
    protected void onAlreadyShown() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.fragment_forecast, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        imageView.setImageResource(R.drawable.sky_cr_large_cr);
        imageView.post(new CropScaleRunnable(this, imageView));

        adapter = new ForecastAdapter(weatherHolder);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // shownDays is keyed by dayIndex. When it is true, the reveal has already run and the list
        // appears immediately with showDetails(false), while animateIn passes true.
        if (shownDays.get(dayIndex)) {
            recyclerView.setVisibility(View.VISIBLE);
            adapter.showDetails(false);
        } else {
            hideCards();
        }

        // Taps go to ForecastPagerListener, which offsets list positions by defaultPages to get
        // pager pages.
        adapter.setDayClickListener(new ForecastPagerListener(this));

        return view;
    }

    @Override
    protected void hideCards() {
        recyclerView.setVisibility(View.INVISIBLE);
    }

    /**
     * Ignores item: the list just becomes visible, and recording dayIndex in shownDays makes later
     * onCreateView calls show it directly instead of hiding it.
     */
    @Override
    protected void animateIn(AnimationParams item) {
        recyclerView.setVisibility(View.VISIBLE);
        adapter.showDetails(true);
        shownDays.put(dayIndex, true);
    }
}
