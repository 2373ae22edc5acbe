/*
 * Forwards a click to the target fragment's onOpacityBtnClick; the ButterKnife base class drops
 * rapid repeat clicks before doClick runs.
 */
package raltafen.fineweather.widget.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OpacityClickListener extends DebouncingOnClickListener {
  final ChooserBackgroundFragment$$ViewBinder binder;
  final ChooserBackgroundFragment target;

  OpacityClickListener(ChooserBackgroundFragment$$ViewBinder binder, ChooserBackgroundFragment target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onOpacityBtnClick();
  }
}
