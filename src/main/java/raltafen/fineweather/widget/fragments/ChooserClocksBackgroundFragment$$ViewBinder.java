/*
 * Wires the clock-background chooser's layout views into the fragment's fields and routes clicks
 * on five buttons to its handler methods. bind looks up each id in source, stores the view in the
 * matching field (cast where the field has a narrower type than View) and gives each button a
 * debouncing click listener that calls the matching handler on target. unbind nulls the same seven
 * fields.
 */
package raltafen.fineweather.widget.fragments;

import android.view.View;

import raltafen.fineweather.widget.R;

import butterknife.ButterKnife;

public class ChooserClocksBackgroundFragment$$ViewBinder<T extends raltafen.fineweather.widget.fragments.ChooserClocksBackgroundFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if the layout lacks one of these ids, findRequiredView fails with
   * the quoted field description in its message instead of leaving the field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    // castView converts the view to the field's declared type, RecyclerView here. increaseSize,
    // decreaseSize and importBgBtn are plain View fields, so they take the view as is.
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.increase_size_btn, "field 'increaseSize' and method 'onIncreaseBtnClick'");
    target.increaseSize = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a fast double tap runs onIncreaseBtnClick once, not twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onIncreaseBtnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.decrease_size_btn, "field 'decreaseSize' and method 'onDecreaseBtnClick'");
    target.decreaseSize = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onDecreaseBtnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.opacity_pick_btn, "field 'opacityPickBtn' and method 'onOpacityBtnClick'");
    target.opacityPickBtn = finder.castView(view, R.id.opacity_pick_btn, "field 'opacityPickBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onOpacityBtnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.corner_rad_btn, "field 'radiusBtn' and method 'onRadiusBtnClick'");
    target.radiusBtn = finder.castView(view, R.id.corner_rad_btn, "field 'radiusBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onRadiusBtnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.import_bg_btn, "field 'importBgBtn' and method 'onImportBgClicked'");
    target.importBgBtn = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onImportBgClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.progress_view, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.progress_view, "field 'progressView'");
  }

  /**
   * Clears exactly the fields that bind set. The click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.increaseSize = null;
    target.decreaseSize = null;
    target.opacityPickBtn = null;
    target.radiusBtn = null;
    target.importBgBtn = null;
    target.progressView = null;
  }
}
