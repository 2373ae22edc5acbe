/*
 * Forwards a click to the target fragment's onDecreaseBtnClick; the ButterKnife base class drops
 * rapid repeat clicks before doClick runs.
 */
package raltafen.fineweather.widget.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DecreaseClickListener extends DebouncingOnClickListener {
  final ChooserClocksBackgroundFragment$$ViewBinder binder;
  final ChooserClocksBackgroundFragment target;

  DecreaseClickListener(ChooserClocksBackgroundFragment$$ViewBinder binder, ChooserClocksBackgroundFragment target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onDecreaseBtnClick();
  }
}
