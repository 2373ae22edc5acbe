/*
 * Creates the pager's day fragments and drives their first reveal from AnimationParams events that
 * EventBus delivers while a fragment is resumed. createFragment picks the subclass by position and
 * hands over the shared weather holder. A message aimed at a fragment's dayIndex animates it in on
 * the main looper. Other fragments that are not yet revealed hide their cards. The static
 * shownDays map tracks revealed days across all instances.
 */
package raltafen.fineweather.widget.fragments;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.SparseBooleanArray;

import raltafen.fineweather.widget.data.AnimationDirection;
import raltafen.fineweather.widget.data.AnimationParams;
import raltafen.fineweather.widget.models.WeatherHolder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class for the day fragments. Provide simple lifecycles and utilities
 * for handling messages to animate the screen
 */
public abstract class BaseDayFragment extends Fragment {

    public static int defaultPages = 2;
    /**
     * Keyed by dayIndex; a missing key reads as false, meaning that day has not been revealed yet.
     */
    public static SparseBooleanArray shownDays = new SparseBooleanArray();
    protected WeatherHolder weatherHolder;
    protected int dayIndex;

    protected boolean hidden;
    protected AnimationDirection direction;

    protected Logger logger = LoggerFactory.getLogger(getClass());


    /**
     * Position 0 yields the list, and 1 the detail view if sameDay or a day view otherwise. Any
     * higher position yields a day view; e.g. position 3 gives a ForecastDayFragment with dayIndex
     * 3.
     */
    public static Fragment createFragment(int position, WeatherHolder holder, boolean sameDay) {
        BaseDayFragment frag;
        switch (position) {
            case 0:
                frag = new ForecastListFragment();
                break;
            case 1:
                if (sameDay) {
                    frag = new ForecastDayDetailFragment();
                } else {
                    frag = new ForecastDayFragment();
                }
                break;
            default:
                frag = new ForecastDayFragment();
                break;
        }

        frag.weatherHolder = holder;
        frag.dayIndex = position;
        return frag;

    }

    @Override
    public void onResume() {
        super.onResume();
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onPause();
    }

    public void onEventMainThread(AnimationParams animMessage) {


        // A message is meant for this page when its durationMs equals dayIndex; a page already
        // revealed only gets onAlreadyShown.
        if (animMessage.durationMs == dayIndex) {
            if (!shownDays.get(dayIndex)) {
                direction = animMessage.animation;
                hidden = false;
                new Handler(Looper.getMainLooper()).post(new AnimateInRunnable(this, animMessage));
                de.greenrobot.event.EventBus.getDefault().removeStickyEvent(animMessage);
            } else {
                onAlreadyShown();
            }
        } else {
            if (!shownDays.get(dayIndex)) {
                hidden = true;
                hideCards();
            }

        }
    }

    protected abstract void onAlreadyShown();

    protected abstract void animateIn(AnimationParams animationParams);

    protected abstract void hideCards();
}
