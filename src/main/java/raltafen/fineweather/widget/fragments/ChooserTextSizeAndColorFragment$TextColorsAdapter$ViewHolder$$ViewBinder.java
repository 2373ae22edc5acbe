/*
 * Binds the four views of a text size and colour row from the item view through ButterKnife: a
 * label, a colour swatch, and the smaller and larger buttons. All four are nulled on unbind.
 */
package raltafen.fineweather.widget.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import raltafen.fineweather.widget.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.rey.material.widget.Button;

public class ChooserTextSizeAndColorFragment$TextColorsAdapter$ViewHolder$$ViewBinder<T extends ChooserTextSizeAndColorFragment.TextColorsAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Every lookup is required and each cast targets the holder field's declared type. The row
   * layout must therefore contain all four ids with matching view classes, or binding fails before
   * the holder's constructor attaches its listeners.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_color_txt, "field 'textView'");
    target.textView = finder.castView(view, R.id.text_color_txt, "field 'textView'");
    view = finder.findRequiredView(source, R.id.text_color_clr, "field 'colorView'");
    target.colorView = finder.castView(view, R.id.text_color_clr, "field 'colorView'");
    view = finder.findRequiredView(source, R.id.text_smaller, "field 'buttonSmaller'");
    target.buttonSmaller = finder.castView(view, R.id.text_smaller, "field 'buttonSmaller'");
    view = finder.findRequiredView(source, R.id.text_larger, "field 'buttonLarger'");
    target.buttonLarger = finder.castView(view, R.id.text_larger, "field 'buttonLarger'");
  }

  @Override public void unbind(T target) {
    target.textView = null;
    target.colorView = null;
    target.buttonSmaller = null;
    target.buttonLarger = null;
  }
}
