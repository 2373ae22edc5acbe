/*
 * Looks up a preset row's bg_image as an ImageView and its container as a plain View, so the
 * container needs no cast; unbind sets both to null. The ViewHolder constructor binds first, since
 * it then sets a click listener on container.
 */
package raltafen.fineweather.widget.dialogs;

import android.view.View;
import android.widget.ImageView;

import raltafen.fineweather.widget.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class SelectPresetDialog$PresetAdapter$ViewHolder$$ViewBinder<T extends SelectPresetDialog$PresetAdapter$ViewHolder> implements ViewBinder<T> {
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
