/*
 * Binds one font-list row: typefaceTv is looked up and cast to TextView, itemView is taken as is,
 * and unbind clears both; a row layout lacking either id fails at bind.
 */
package raltafen.fineweather.widget.fragments;

import android.view.View;

import raltafen.fineweather.widget.R;

import butterknife.ButterKnife;

public class ChooserFontFragment$TypefacesAdapter$ViewHolder$$ViewBinder<T extends raltafen.fineweather.widget.fragments.ChooserFontFragment.TypefacesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.typeface_tv, "field 'typefaceTv'");
    target.typefaceTv = finder.castView(view, R.id.typeface_tv, "field 'typefaceTv'");
    view = finder.findRequiredView(source, R.id.item_view, "field 'itemView'");
    target.itemView = view;
  }

  @Override public void unbind(T target) {
    target.typefaceTv = null;
    target.itemView = null;
  }
}
