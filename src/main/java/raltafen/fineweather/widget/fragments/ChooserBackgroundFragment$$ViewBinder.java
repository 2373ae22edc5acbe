/*
 * Binds ChooserBackgroundFragment's list, buttons and progress view to their views by id. It also
 * attaches click listeners, each built with this binder and the fragment, to the opacity,
 * corner-radius and import buttons. unbind clears the five view fields. Each description string
 * names the field, plus the click method, for findRequiredView's error when an id is missing.
 */
package raltafen.fineweather.widget.fragments;

import android.view.View;

import raltafen.fineweather.widget.R;

import butterknife.ButterKnife;

public class ChooserBackgroundFragment$$ViewBinder<T extends ChooserBackgroundFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.opacity_pick_btn, "field 'opacityPickBtn' and method 'onOpacityBtnClick'");
        target.opacityPickBtn = finder.castView(view, R.id.opacity_pick_btn, "field 'opacityPickBtn'");
        view.setOnClickListener(new OpacityClickListener(this, target));
        view = finder.findRequiredView(source, R.id.corner_rad_btn, "field 'radiusBtn' and method 'onRadiusBtnClick'");
        target.radiusBtn = finder.castView(view, R.id.corner_rad_btn, "field 'radiusBtn'");
        view.setOnClickListener(new RadiusClickListener(this, target));
        view = finder.findRequiredView(source, R.id.import_bg_btn, "field 'importBgBtn' and method 'onImportBgClicked'");
        // No cast is needed because the field is declared as a plain View.
        target.importBgBtn = view;
        view.setOnClickListener(new ImportBgClickListener(this, target));
        view = finder.findRequiredView(source, R.id.progress_view, "field 'progressView'");
        target.progressView = finder.castView(view, R.id.progress_view, "field 'progressView'");
    }

    /**
     * Only the view fields are cleared; the click listeners stay set on the views.
     */
    @Override public void unbind(T target) {
        target.recyclerView = null;
        target.opacityPickBtn = null;
        target.radiusBtn = null;
        target.importBgBtn = null;
        target.progressView = null;
    }
}
