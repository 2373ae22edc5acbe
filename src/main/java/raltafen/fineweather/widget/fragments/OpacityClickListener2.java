package raltafen.fineweather.widget.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler that forwards a debounced tap to the fragment's opacity handler; the binder
 * reference is stored but never used here.
 */
class OpacityClickListener2 extends DebouncingOnClickListener {
  final ChooserClocksBackgroundFragment$$ViewBinder binder;
  final ChooserClocksBackgroundFragment fragment;

  OpacityClickListener2(ChooserClocksBackgroundFragment$$ViewBinder finder, ChooserClocksBackgroundFragment target) {
    binder = finder;
    fragment = target;
  }

  @Override
  public void doClick(View view) {
    fragment.onOpacityBtnClick();
  }
}
