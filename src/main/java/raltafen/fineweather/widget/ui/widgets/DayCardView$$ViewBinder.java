/*
 * Fills the view fields of a DayCardView from its inflated hierarchy, and clears them again. bind
 * looks up each id under source, requires that id to exist, casts the view to the field's declared
 * type and assigns it. unbind sets the same eight fields to null so the card's widgets can be
 * released. The quoted text passed with each lookup names the field in the error raised when an id
 * is missing or its view has the wrong type.
 */
package raltafen.fineweather.widget.ui.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import raltafen.fineweather.widget.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.eftimoff.androipathview.PathView;

public class DayCardView$$ViewBinder<T extends raltafen.fineweather.widget.ui.widgets.DayCardView> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.day_icon_pathView, "field 'iconPathView'");
    target.iconPathView = finder.castView(view, R.id.day_icon_pathView, "field 'iconPathView'");
    view = finder.findRequiredView(source, R.id.day_description, "field 'description'");
    target.description = finder.castView(view, R.id.day_description, "field 'description'");
    view = finder.findRequiredView(source, R.id.day_temp, "field 'temp'");
    target.temp = finder.castView(view, R.id.day_temp, "field 'temp'");
    view = finder.findRequiredView(source, R.id.day_temp_real_feel, "field 'tempRealFeel'");
    target.tempRealFeel = finder.castView(view, R.id.day_temp_real_feel, "field 'tempRealFeel'");
    view = finder.findRequiredView(source, R.id.day_date_txt, "field 'date'");
    target.date = finder.castView(view, R.id.day_date_txt, "field 'date'");
    view = finder.findRequiredView(source, R.id.day_uv_index_txt, "field 'uvIndex'");
    target.uvIndex = finder.castView(view, R.id.day_uv_index_txt, "field 'uvIndex'");
    // The details container is declared as a plain View, so the found view is assigned without a
    // cast.
    view = finder.findRequiredView(source, R.id.day_details_container, "field 'dayDetailsContainer'");
    target.dayDetailsContainer = view;
    view = finder.findRequiredView(source, R.id.day_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.day_recycler_view, "field 'recyclerView'");
  }

  /**
   * After this call, any dereference of the card's widget fields throws NullPointerException until
   * bind runs again.
   */
  @Override public void unbind(T target) {
    target.iconPathView = null;
    target.description = null;
    target.temp = null;
    target.tempRealFeel = null;
    target.date = null;
    target.uvIndex = null;
    target.dayDetailsContainer = null;
    target.recyclerView = null;
  }
}
