/*
 * Listener for a SupportAnimator that sequences the day screen: the day card is shown when the
 * animation starts, and the bottom card starts animating only after it ends.
 */
package raltafen.fineweather.widget.fragments;

import raltafen.fineweather.widget.data.AnimationParams;

class ForecastAnimationCallback implements io.codetail.animation.SupportAnimator.AnimatorListener {
    final ForecastDayFragment fragment;
    final AnimationParams item;

    ForecastAnimationCallback(ForecastDayFragment fragment, AnimationParams item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onAnimationStart() {
        fragment.showDayCard(item);
    }

    @Override
    public void onAnimationEnd() {
        // Chains the bottom card's animation after the day card's, so the two never run at once.
        fragment.animateBottomCard();
    }

    @Override
    public void onAnimationCancel() {

    }

    @Override
    public void onAnimationRepeat() {

    }
}
