/*
 * Fills SelectPresetDialog's recyclerView and progressView by id from the inflated view, failing
 * with the quoted field name if either is absent or of the wrong type.
 * SelectPresetDialog.onCreateView binds before it uses recyclerView; unbind sets both fields to
 * null.
 */
package raltafen.fineweather.widget.dialogs;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import raltafen.fineweather.widget.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.rey.material.widget.ProgressView;

public class SelectPresetDialog$$ViewBinder<T extends SelectPresetDialog> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.progress_view, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.progress_view, "field 'progressView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.progressView = null;
  }
}
