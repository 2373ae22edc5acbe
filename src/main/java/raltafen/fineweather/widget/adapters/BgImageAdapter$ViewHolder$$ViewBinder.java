/*
 * Fills and clears the two view fields of a BgImageAdapter.ViewHolder: bind finds the required
 * bg_image and container views in the item, casting the first to the field's type, and unbind sets
 * both fields back to null. A missing id makes findRequiredView fail with the given field
 * description.
 */
package raltafen.fineweather.widget.adapters;

import android.view.View;

import raltafen.fineweather.widget.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class BgImageAdapter$ViewHolder$$ViewBinder<T extends BgImageAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bg_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.bg_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = view;
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.container = null;
  }
}
