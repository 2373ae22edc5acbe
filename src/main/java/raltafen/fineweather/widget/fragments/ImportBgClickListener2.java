package raltafen.fineweather.widget.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler that forwards a debounced tap to the fragment's import action; the binder
 * reference is kept but never read.
 */
class ImportBgClickListener2 extends DebouncingOnClickListener {
  final ChooserClocksBackgroundFragment$$ViewBinder binder;
  final ChooserClocksBackgroundFragment fragment;

  ImportBgClickListener2(ChooserClocksBackgroundFragment$$ViewBinder finder, ChooserClocksBackgroundFragment target) {
    binder = finder;
    fragment = target;
  }

  @Override
  public void doClick(View view) {
    fragment.onImportBgClicked();
  }
}
