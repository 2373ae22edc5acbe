/*
 * Connects ChooserFontFragment's layout to its fields and click handlers. bind looks up six views
 * in source, casting recyclerView and progressView to their field types. It gives the import,
 * decrease, increase and color buttons debouncing listeners that call importFont, decreaseSize,
 * increaseSize and pickUpColor on target. unbind sets the same six fields back to null.
 */
package raltafen.fineweather.widget.fragments;

import android.view.View;

import raltafen.fineweather.widget.R;

import butterknife.ButterKnife;

public class ChooserFontFragment$$ViewBinder<T extends raltafen.fineweather.widget.fragments.ChooserFontFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout missing any of these ids fails during bind, and the
    // error names the quoted field.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.progress_view, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.progress_view, "field 'progressView'");
    view = finder.findRequiredView(source, R.id.import_font_btn, "field 'importFontBtn' and method 'importFont'");
    target.importFontBtn = view;
    // Debouncing drops a second tap that arrives before the first is handled, so a quick double
    // tap opens the file picker only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.importFont();
        }
      });
    view = finder.findRequiredView(source, R.id.decrease_size_btn, "field 'decreaseBtn' and method 'decreaseSize'");
    // The field is named decreaseBtn while the handler it triggers is decreaseSize; both names
    // must match members on target.
    target.decreaseBtn = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.decreaseSize();
        }
      });
    view = finder.findRequiredView(source, R.id.increase_size_btn, "field 'increaseBtn' and method 'increaseSize'");
    target.increaseBtn = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.increaseSize();
        }
      });
    view = finder.findRequiredView(source, R.id.color_pick_btn, "field 'colorPick' and method 'pickUpColor'");
    target.colorPick = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.pickUpColor();
        }
      });
  }

  /**
   * Only the fields are cleared. The click listeners remain set on the views.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.progressView = null;
    target.importFontBtn = null;
    target.decreaseBtn = null;
    target.increaseBtn = null;
    target.colorPick = null;
  }
}
