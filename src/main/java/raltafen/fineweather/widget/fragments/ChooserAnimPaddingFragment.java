/*
 * Shows a two-row list where the user adjusts the clock widget's top and bottom padding. The
 * fragment inflates the list layout, binds its views, takes the widget config from the host
 * activity and attaches a SizesAdapter. Each row's holder wires its smaller and larger buttons to
 * listeners that receive the holder and the adapter.
 */
package raltafen.fineweather.widget.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.activities.ConfigWidgetActivity;
import raltafen.fineweather.widget.models.widgetconfigs.ClockWidgetConfig;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rey.material.widget.Button;

public class ChooserAnimPaddingFragment extends Fragment {
  @Bind(R.id.recycler_view) RecyclerView recyclerView;
  private SizesAdapter sizesAdapter;
  ClockWidgetConfig config;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View paddingFragmentView = inflater.inflate(R.layout.recycler_view_fragment, container, false);
    ButterKnife.bind(this, paddingFragmentView);
    // Requires the host to be a ConfigWidgetActivity whose widget config is a ClockWidgetConfig;
    // otherwise the casts throw ClassCastException.
    config = (ClockWidgetConfig) ((ConfigWidgetActivity) getActivity()).getWidgetInfo().getConfig();

    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    sizesAdapter = new SizesAdapter(this);
    recyclerView.setAdapter(sizesAdapter);

    return paddingFragmentView;
  }

  public static class SizesAdapter extends RecyclerView.Adapter<SizesAdapter.ViewHolder> {
    public static class ViewHolder extends RecyclerView.ViewHolder {
      @Bind(R.id.text_color_txt) TextView textView;
      @Bind(R.id.text_smaller) Button buttonSmaller;
      @Bind(R.id.text_larger) Button buttonLarger;
      /**
       * Which padding this row edits: 0 for top and 1 for bottom. It is set in
       * bindPaddingViewHolder, so it holds the default 0 until the holder is first bound.
       */
      public int paddingPosition;
      final SizesAdapter adapter;
      public ViewHolder(SizesAdapter adapter,View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Views must be bound before the listeners are set, since the button fields are null until
        // then.
        ButterKnife.bind(this, itemView);
        buttonSmaller.setOnClickListener(new PaddingDecreaseListener(this, adapter));
        buttonLarger.setOnClickListener(new PaddingIncreaseListener(this, adapter));
      }
    }

    final ChooserAnimPaddingFragment fragment;

    public SizesAdapter(ChooserAnimPaddingFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
      bindPaddingViewHolder(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return createPaddingViewHolder(parent, viewType);
    }

    @Override public int getItemCount() {
      // Fixed row count: row 0 is the top padding and row 1 the bottom padding, matching the
      // switch in bindPaddingViewHolder.
      return 2;
    }

    @Override public int getItemViewType(int position) {
      // Each position gets its own view type, so RecyclerView never reuses the top-padding holder
      // for the bottom row or the reverse.
      return position;
    }

    public ViewHolder createPaddingViewHolder(ViewGroup parent, int viewType) {
      return new ViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_padding_layout, parent, false));
    }

    public void bindPaddingViewHolder(ViewHolder holder, int position) {
      switch (position) {
        case 0:
          holder.textView.setText(R.string.top_padding);
          holder.paddingPosition = position;
          break;
        case 1:
          holder.textView.setText(R.string.bottom_padding);
          holder.paddingPosition = position;
          break;
      }
    }
  }
}
