/*
 * Adapts a Butter Knife debounced click to the premium activity: the base class drops clicks that
 * arrive too close together, and doClick forwards the rest to PremiumActivity.onClick.
 */
package raltafen.fineweather.widget.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PremiumClickListener extends DebouncingOnClickListener {
    final PremiumActivity$$ViewBinder binder;
    final PremiumActivity activity;

    PremiumClickListener(PremiumActivity$$ViewBinder premiumActivity$$ViewBinder, PremiumActivity premiumActivity) {
        binder = premiumActivity$$ViewBinder;
        activity = premiumActivity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
