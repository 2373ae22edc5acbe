/*
 * Forwards a click to the target fragment's onIncreaseBtnClick; the ButterKnife base class drops
 * rapid repeat clicks before doClick runs.
 */
package raltafen.fineweather.widget.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class IncreaseClickListener extends DebouncingOnClickListener {
  final ChooserClocksBackgroundFragment$$ViewBinder binder;
  final ChooserClocksBackgroundFragment target;

  IncreaseClickListener(ChooserClocksBackgroundFragment$$ViewBinder binder, ChooserClocksBackgroundFragment target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onIncreaseBtnClick();
  }
}
