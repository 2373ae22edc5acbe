/*
 * Binds the fragment's recycler view from an inflated layout through ButterKnife, and nulls it on
 * unbind.
 */
package raltafen.fineweather.widget.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import raltafen.fineweather.widget.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class ChooserItemsVisibilityFragment$$ViewBinder<T extends ChooserItemsVisibilityFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup, and the quoted description names the field in the error raised if
    // the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
