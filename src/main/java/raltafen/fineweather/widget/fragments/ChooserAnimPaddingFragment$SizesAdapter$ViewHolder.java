package raltafen.fineweather.widget.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import raltafen.fineweather.widget.R;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rey.material.widget.Button;

/**
 * One padding row; paddingPosition tells the click listeners whether to change top (0) or bottom
 * (1).
 */
public class ChooserAnimPaddingFragment$SizesAdapter$ViewHolder extends RecyclerView.ViewHolder {
  @Bind(R.id.text_color_txt) TextView textView;
  @Bind(R.id.text_smaller) Button buttonSmaller;
  @Bind(R.id.text_larger) Button buttonLarger;
  public int paddingPosition;
  final ChooserAnimPaddingFragment$SizesAdapter adapter;
  public ChooserAnimPaddingFragment$SizesAdapter$ViewHolder(ChooserAnimPaddingFragment$SizesAdapter adapter,View itemView) {
    super(itemView);
    this.adapter = adapter;
    // Views must be bound before the listeners are attached, or the buttons are still null.
    ButterKnife.bind(this, itemView);
    buttonSmaller.setOnClickListener(new PaddingDecreaseListener(this, adapter));
    buttonLarger.setOnClickListener(new PaddingIncreaseListener(this, adapter));
  }
}
