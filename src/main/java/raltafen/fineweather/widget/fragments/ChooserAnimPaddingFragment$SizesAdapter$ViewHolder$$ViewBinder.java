/*
 * Binds a padding row's views to its ViewHolder: the label text view and the smaller and larger
 * buttons, each looked up by id in the row layout and cast to the field's type. unbind sets all
 * three back to null so the holder stops referencing the row's views. A missing id makes
 * findRequiredView fail with the quoted description.
 */
package raltafen.fineweather.widget.fragments;

import android.view.View;

import raltafen.fineweather.widget.R;

import butterknife.ButterKnife;

public class ChooserAnimPaddingFragment$SizesAdapter$ViewHolder$$ViewBinder<T extends ChooserAnimPaddingFragment.SizesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_color_txt, "field 'textView'");
    target.textView = finder.castView(view, R.id.text_color_txt, "field 'textView'");
    view = finder.findRequiredView(source, R.id.text_smaller, "field 'buttonSmaller'");
    target.buttonSmaller = finder.castView(view, R.id.text_smaller, "field 'buttonSmaller'");
    view = finder.findRequiredView(source, R.id.text_larger, "field 'buttonLarger'");
    target.buttonLarger = finder.castView(view, R.id.text_larger, "field 'buttonLarger'");
  }

  @Override public void unbind(T target) {
    target.textView = null;
    target.buttonSmaller = null;
    target.buttonLarger = null;
  }
}
