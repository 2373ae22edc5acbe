/*
 * Forwards each debounced click to the fragment's onRadiusBtnClick; ButterKnife's
 * DebouncingOnClickListener collapses rapid repeat taps, and the binder reference is only stored.
 */
package raltafen.fineweather.widget.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ClockRadiusClickListener extends DebouncingOnClickListener {
  final ChooserClocksBackgroundFragment$$ViewBinder binder;
  final ChooserClocksBackgroundFragment fragment;

  ClockRadiusClickListener(ChooserClocksBackgroundFragment$$ViewBinder binder, ChooserClocksBackgroundFragment target) {
    this.binder = binder;
    fragment = target;
  }

  @Override
  public void doClick(View view) {
    fragment.onRadiusBtnClick();
  }
}
