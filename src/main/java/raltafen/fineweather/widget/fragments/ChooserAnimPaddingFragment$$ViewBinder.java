/*
 * Binds ChooserAnimPaddingFragment's recyclerView to the view with id recycler_view in the given
 * source and clears it on unbind. findRequiredView fails with the quoted field description when
 * the layout lacks that id.
 */
package raltafen.fineweather.widget.fragments;

import android.view.View;

import raltafen.fineweather.widget.R;

import butterknife.ButterKnife;

public class ChooserAnimPaddingFragment$$ViewBinder<T extends ChooserAnimPaddingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
