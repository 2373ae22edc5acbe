/*
 * Binds the text size and colour fragment's recycler view from its inflated layout through
 * ButterKnife, and nulls it on unbind.
 */
package raltafen.fineweather.widget.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import raltafen.fineweather.widget.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class ChooserTextSizeAndColorFragment$$ViewBinder<T extends ChooserTextSizeAndColorFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // A missing recycler_view id makes this required lookup fail, and the quoted description names
    // the field in the error.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
