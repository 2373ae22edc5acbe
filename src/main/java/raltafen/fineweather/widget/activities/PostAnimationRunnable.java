package raltafen.fineweather.widget.activities;

import raltafen.fineweather.widget.data.AnimationDirection;

/**
 * Tells the page the screen opens on to play its entry animation, once the pager has made its
 * pages.
 */
class PostAnimationRunnable implements Runnable {
    final WeatherDetailsActivity activity;
    final int page;

    PostAnimationRunnable(WeatherDetailsActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void run() {
        // The opening page came from no side, so it animates from the center.
        activity.postAnimation(page, AnimationDirection.FROM_CENTER);
    }
}
