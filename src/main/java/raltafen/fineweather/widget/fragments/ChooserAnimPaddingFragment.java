package raltafen.fineweather.widget.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.activities.ConfigWidgetActivity;
import raltafen.fineweather.widget.models.widgetconfigs.ClockWidgetConfig;

import butterknife.Bind;
import butterknife.ButterKnife;

/**
 * Lists the two padding rows (top and bottom) of a clock widget config and edits them in place on
 * the shared config.
 */
public class ChooserAnimPaddingFragment extends Fragment {
  @Bind(R.id.recycler_view) RecyclerView recyclerView;
  private ChooserAnimPaddingFragment$SizesAdapter sizesAdapter;
  ClockWidgetConfig config;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View paddingFragmentView = inflater.inflate(R.layout.recycler_view_fragment, container, false);
    ButterKnife.bind(this, paddingFragmentView);
    // The host must be a ConfigWidgetActivity whose config is a ClockWidgetConfig, or this cast
    // throws.
    config = (ClockWidgetConfig) ((ConfigWidgetActivity) getActivity()).getWidgetInfo().getConfig();

    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    sizesAdapter = new ChooserAnimPaddingFragment$SizesAdapter(this);
    recyclerView.setAdapter(sizesAdapter);

    return paddingFragmentView;
  }
}
