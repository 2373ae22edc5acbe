/*
 * Shows one forecast day's page: a day card over a cached background image, plus a bottom card
 * linked to it. onCreateView takes the day from the shared holder and wires the cards together. It
 * then hides them until the reveal message arrives, or shows the icon at once for a day already
 * revealed. animateIn marks the day revealed, then on API 18 and up plays a 300 ms circular reveal
 * ending in ForecastAnimationCallback; older versions fade the cards in directly.
 */
package raltafen.fineweather.widget.fragments;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ScrollView;

import raltafen.fineweather.widget.FineApp;
import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.data.AnimationDirection;
import raltafen.fineweather.widget.data.AnimationParams;
import raltafen.fineweather.widget.models.WeatherDayCondition;
import raltafen.fineweather.widget.ui.widgets.BottomCardDayView;
import raltafen.fineweather.widget.ui.widgets.DayCardView;

import butterknife.Bind;
import butterknife.ButterKnife;

public class ForecastDayFragment extends SlideAnimFragment {

    @Bind(R.id.imageView)
    public ImageView bgImageView;
    @Bind(R.id.bottom_card)
    public BottomCardDayView bottomCard;
    @Bind(R.id.day_card_view)
    public DayCardView dayCardView;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    private WeatherDayCondition weatherDay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.forecast_day_fragment, container, false);
        ButterKnife.bind(this, v);
        if (weatherHolder != null) {
            // Day pages follow the first defaultPages pages, so with the default of 2, dayIndex 2
            // maps to list item 0 and dayIndex 4 to item 2.
            weatherDay = weatherHolder.getWeatherDayConditionList().get((dayIndex - defaultPages));
            // targetView must be set here, because hideCards and animateIn operate on it.
            targetView = dayCardView;
            dayCardView.setScrollView(scrollView);
            dayCardView.setWeatherDay(weatherDay);
            bottomCard.applyForecastDay(weatherDay);
            // Each card is registered as the other's listener, one for hour mode and one for that
            // mode ending.
            dayCardView.setHourModeListener(bottomCard);
            bottomCard.setModeEndedListener(dayCardView);
            if (!shownDays.get(dayIndex)) {
                hideCards();
            } else {
                dayCardView.showIconFast();
            }
            bgImageView.setImageBitmap(FineApp.getInstance().getCachedBitmap(weatherDay.midWeather.resBg));
            // Posted to the image view's queue so the crop runs later, after this method returns
            // and the view is attached.
            bgImageView.post(new CropScaleRunnable(this, bgImageView));
        }
        return v;
    }

    @Override
    protected void onAlreadyShown() {
        // do nothing
    }

    @Override
    protected void hideCards() {
        targetView.setVisibility(View.INVISIBLE);
        bottomCard.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void animateIn(final AnimationParams message) {
        // Marked first, so a repeated message for this day goes to onAlreadyShown and a recreated
        // page shows its icon immediately.
        shownDays.put(dayIndex, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            computeRevealOrigin(message);

            // The larger side is the end radius; e.g. a 400x600 px card gives 600.
            int maxRadius = Math.max(targetView.getWidth(), targetView.getHeight());

            // circular reveal of the day card from the computed origin
            io.codetail.animation.SupportAnimator revealAnim = io.codetail.animation.ViewAnimationUtils.createCircularReveal(targetView, offsetX, offsetY, 0.0F,
                    maxRadius);
            revealAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            revealAnim.addListener(new ForecastAnimationCallback(this, message));
            revealAnim.setDuration(300);
            revealAnim.start();
        } else {
            showDayCard(message);
            animateBottomCard();
        }

    }

    final void animateBottomCard() {
        // Skipped while hidden, i.e. after a message aimed at another day told this page to hide.
        if (hidden) {
            return;
        }
        com.daimajia.androidanimations.library.YoYo.with(com.daimajia.androidanimations.library.Techniques.FadeInDown).interpolate(new AccelerateDecelerateInterpolator()).duration(
                200L).playOn(bottomCard);
        bottomCard.setVisibility(View.VISIBLE);
    }

    final void showDayCard(AnimationParams message) {
        targetView.setVisibility(View.VISIBLE);
        showIconSlow();
        dayCardView.showDescription();
        // LEFT_TO_RIGHT fades the texts in from the left, RIGHT_TO_LEFT from the right, and any
        // other direction uses a plain fade.
        com.daimajia.androidanimations.library.Techniques effect = message.animation == AnimationDirection.LEFT_TO_RIGHT ? com.daimajia.androidanimations.library.Techniques.FadeInLeft
                : message.animation == AnimationDirection.RIGHT_TO_LEFT ? com.daimajia.androidanimations.library.Techniques.FadeInRight
                : com.daimajia.androidanimations.library.Techniques.FadeIn;
        dayCardView.showTempAndDate(effect);
    }

    private void showIconSlow() {
        dayCardView.showIconSlow();
    }


}
