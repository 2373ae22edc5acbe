package raltafen.fineweather.widget.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler that forwards a debounced tap to the fragment's radius handler; the binder
 * reference is stored but never read.
 */
class RadiusClickListener2 extends DebouncingOnClickListener {
  final ChooserClocksBackgroundFragment$$ViewBinder binder;
  final ChooserClocksBackgroundFragment fragment;

  RadiusClickListener2(ChooserClocksBackgroundFragment$$ViewBinder finder, ChooserClocksBackgroundFragment target) {
    binder = finder;
    fragment = target;
  }

  @Override
  public void doClick(View view) {
    fragment.onRadiusBtnClick();
  }
}
