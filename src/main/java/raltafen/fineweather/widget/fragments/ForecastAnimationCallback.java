package raltafen.fineweather.widget.fragments;

import raltafen.fineweather.widget.data.AnimationParams;

/**
 * Animation callback; the first event shows the day card, the second animates the bottom card, and
 * the rest do nothing.
 */
class ForecastAnimationCallback implements io.codetail.a.f {
    final ForecastDayFragment fragment;
    final AnimationParams item;

    ForecastAnimationCallback(ForecastDayFragment fragment, AnimationParams item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void a() {
        fragment.showDayCard(item);
    }

    @Override
    public void b() {
        fragment.animateBottomCard();
    }

    @Override
    public void c() {

    }

    @Override
    public void d() {

    }
}
