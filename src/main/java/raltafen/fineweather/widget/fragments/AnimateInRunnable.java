/*
 * Wraps a call to BaseDayFragment.animateIn with one fixed AnimationParams, so that call can be
 * handed to anything that accepts a Runnable.
 */
package raltafen.fineweather.widget.fragments;

import raltafen.fineweather.widget.data.AnimationParams;

class AnimateInRunnable implements Runnable {
    final BaseDayFragment parent;
    final AnimationParams item;

    AnimateInRunnable(BaseDayFragment parent, AnimationParams item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void run() {
        parent.animateIn(item);
    }
}
