/*
 * Binds a visibility row's label text and visibility icon from its item view through ButterKnife,
 * and nulls both on unbind.
 */
package raltafen.fineweather.widget.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import raltafen.fineweather.widget.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class ChooserItemsVisibilityFragment$ItemsAdapter$ViewHolder$$ViewBinder<T extends ChooserItemsVisibilityFragment.ItemsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Both lookups are required, so an item layout without either id fails at bind time instead of
    // leaving a null field for onBindViewHolder.
    view = finder.findRequiredView(source, R.id.text_lable_txt, "field 'textView'");
    target.textView = finder.castView(view, R.id.text_lable_txt, "field 'textView'");
    view = finder.findRequiredView(source, R.id.vis_option, "field 'visView'");
    target.visView = finder.castView(view, R.id.vis_option, "field 'visView'");
  }

  @Override public void unbind(T target) {
    target.textView = null;
    target.visView = null;
  }
}
