/*
 * Weather card that shows either one forecast day or the current conditions, and swaps between the
 * day summary and an hourly list. After construction the caller fills it with setWeatherDay, or
 * with setCurrentCondition for the live card, and may attach a ScrollView and an
 * IHourModeListener. A click fades the details container out and the hour RecyclerView in, then
 * tells the listener that hour mode started; onHourForecastModeEnded reverses the swap. Every
 * click listener is handed to the RippleManager, which the overridden setOnClickListener installs
 * as the view's only framework listener. The alreadyClicking flag blocks repeated clicks until the
 * hour list has faded in.
 */
package raltafen.fineweather.widget.ui.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.adapters.HourAdapter;
import raltafen.fineweather.widget.adapters.HourClickListener;
import raltafen.fineweather.widget.util.WeatherTextStyles;
import raltafen.fineweather.widget.models.Conditions;
import raltafen.fineweather.widget.models.WeatherDayCondition;
import raltafen.fineweather.widget.models.WeatherHourCondition;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.eftimoff.androipathview.PathView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.rey.material.drawable.RippleDrawable;
import com.rey.material.widget.RippleManager;

import java.util.Date;

import org.ocpsoft.pretty.time.PrettyTime;

public class DayCardView extends FrameLayout implements IHourModeEndedListener {
    /**
     * Length of each text fade and slide in this card, in milliseconds.
     */
    public static final int DURATION_500MS = 500;
    @Bind(R.id.day_icon_pathView)
    PathView iconPathView;
    @Bind(R.id.day_description)
    TextView description;
    @Bind(R.id.day_temp)
    TextView temp;
    @Bind(R.id.day_temp_real_feel)
    TextView tempRealFeel;
    @Bind(R.id.day_date_txt)
    TextView date;
    @Bind(R.id.day_uv_index_txt)
    TextView uvIndex;
    @Bind(R.id.day_details_container)
    View dayDetailsContainer;
    @Bind(R.id.day_recycler_view)
    RecyclerView recyclerView;
    /**
     * Recreated by each setWeatherDay call; showHourForecast refills it from weatherDayCondition
     * when it is empty.
     */
    HourAdapter hourForecastAdapter;
    /**
     * Told when hour mode starts and when an hour row is selected; it must be set before an hour
     * row is tapped, because that callback calls it without a null check.
     */
    IHourModeListener hourModeListener;
    /**
     * Last day passed to setWeatherDay; null on a card that has only been filled by
     * setCurrentCondition.
     */
    WeatherDayCondition weatherDayCondition;
    private View weatherView;

    RippleManager mRippleManager = new RippleManager();

    /**
     * True from a click until the hour list finishes fading in; clicks in that window are ignored.
     */
    boolean alreadyClicking;
    /**
     * Outer scroller that is asked to stop intercepting while the hour list is dragged; it may
     * stay null.
     */
    ScrollView scrollView;

    /**
     * Time of the last data update in epoch milliseconds, shown as a relative phrase by
     * refreshTimeStamp; it stays 0 until setCurrentCondition sets it.
     */
    private long updateTimestamp;

    public DayCardView(Context context) {
        super(context);
        // The ripple manager is set up with the light wave style before initView installs the
        // click listener through it.
        mRippleManager.onCreate(this, context, null, 0, R.style.FineWeather_Drawable_Ripple_Wave_Light);
        // In the layout editor the card skips inflation and binding, so it has no children there.
        if (!isInEditMode())
            initView();
    }

    public DayCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRippleManager.onCreate(this, context, attrs, 0, R.style.FineWeather_Drawable_Ripple_Wave_Light);
        if (!isInEditMode())
            initView();
    }

    public DayCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRippleManager.onCreate(this, context, attrs, defStyle, R.style.FineWeather_Drawable_Ripple_Wave_Light);
        if (!isInEditMode())
            initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DayCardView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        mRippleManager.onCreate(this, context, attrs, defStyle, R.style.FineWeather_Drawable_Ripple_Wave_Light);
        if (!isInEditMode())
            initView();
    }

    public void setHourModeListener(IHourModeListener hourModeListener) {
        this.hourModeListener = hourModeListener;
    }

    private void initView() {
        // The layout is inflated without attaching, so its root is kept in weatherView and then
        // added by hand. Binding must come after this, because the @Bind targets live inside this
        // layout.
        weatherView = LayoutInflater.from(getContext()).inflate(R.layout.day_details, this, false);
        addView(weatherView);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ButterKnife.bind(this, this);
        // This goes through the override below, so the day click ends up wrapped by the
        // RippleManager.
        setOnClickListener(new DayForecastClickListener());
    }

    /**
     * Keeps the ripple in place: a plain drawable set over an existing RippleDrawable becomes the
     * ripple's inner background instead of replacing it.
     */
    @Override
    public void setBackground(Drawable background) {
        if (getBackground() instanceof RippleDrawable &&
                !(background instanceof RippleDrawable)) {
            ((RippleDrawable) getBackground()).setBackgroundDrawable(background);
        } else {
            super.setBackground(background);
        }

    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        // Only the manager itself is passed to the framework. Any other listener, null included,
        // is stored in the manager, and this method then calls itself once more with the manager,
        // which takes this branch.
        if (l == mRippleManager) {
            super.setOnClickListener(l);
        } else {
            mRippleManager.setOnClickListener(l);
            setOnClickListener(mRippleManager);
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent ev) {
        // The framework handler runs first and always, so click and press handling still happen;
        // the event counts as consumed if either side handled it.
        boolean superEvent = super.onTouchEvent(ev);
        return mRippleManager.onTouchEvent(ev) || superEvent;
    }

    /**
     * Turns the card into the current-conditions card: the UV line is hidden, the date line shows
     * the time since the last update, and the day click is removed.
     */
    public void setCurrentCondition(@NonNull WeatherHourCondition weatherHourCondition, long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
        // Null replaces the stored DayForecastClickListener inside the RippleManager, so a click
        // no longer opens the hour list.
        setOnClickListener(null);
        uvIndex.setVisibility(View.GONE);
        // This must follow the timestamp assignment above, because it formats updateTimestamp.
        refreshTimeStamp();
        // Concatenation turns the number into text; for example, metricTemp 21 gives "21" followed
        // by the degree string.
        temp.setText("" + weatherHourCondition.metricTemp + getResources().getString(R.string.degree));
        tempRealFeel.setVisibility(View.VISIBLE);
        tempRealFeel.setText(WeatherTextStyles.formatRealFeel(weatherHourCondition.realFeelTemp));
        // The icon and the description are both looked up from the same weather code.
        iconPathView.setSvgResource(Conditions.getWeatherByWeatherCode(weatherHourCondition.weatherCode).svgRawId);
        description.setText(getResources().getString(Conditions.getWeatherDescByWeatherCode(weatherHourCondition.weatherCode).stringResourceId));

    }

    /**
     * Fills the day card and rebuilds the hour list from the day's hourConditionList, replacing
     * any earlier adapter.
     */
    public void setWeatherDay(WeatherDayCondition weatherDayCondition) {
        this.weatherDayCondition = weatherDayCondition;
        iconPathView.setSvgResource(weatherDayCondition.midWeather.svgRawId);
        description.setText(getResources().getString(weatherDayCondition.midWeatherDesc.stringResourceId));
        temp.setText(WeatherTextStyles.formatTempStacked(weatherDayCondition.metricTempMax, weatherDayCondition.metricTempMin));
        // The long date format follows the device locale; this text is replaced if
        // refreshTimeStamp runs later.
        java.text.DateFormat dateFormat = DateFormat.getLongDateFormat(getContext());
        String cardDate = dateFormat.format(weatherDayCondition.forecastDate);
        date.setText(cardDate);
        // The template takes the numeric UV index first and its label second.
        uvIndex.setText(String.format(getContext().getString(R.string.uv_template), weatherDayCondition.uvIndex, weatherDayCondition.uvIndexLabel));
        recyclerView.setAdapter(hourForecastAdapter = new HourAdapter());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        // Tells the RecyclerView that its own size does not depend on the adapter's contents.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        hourForecastAdapter.setListener(new HourClickListener() {
            @Override
            public void onHourClicked(int position) {
                // The listener is told only when selectPosition reports true; the selected
                // condition is read back from the adapter by position.
                if (hourForecastAdapter.selectPosition(position)) {
                    hourModeListener.onHourForecastSelected(hourForecastAdapter.getCondition(position));
                }
            }
        });
        hourForecastAdapter.setConditions(weatherDayCondition.hourConditionList);
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

                int action = e.getAction();
                switch (action) {
                    // During a drag, the enclosing ScrollView is told not to intercept, so the
                    // drag scrolls the hour list instead of the page.
                    case MotionEvent.ACTION_MOVE:
                        if (scrollView != null) {
                            scrollView.requestDisallowInterceptTouchEvent(true);
                        }
                        break;
                }
                // Returning false leaves every event to the RecyclerView's own handling; this
                // listener only adjusts the parent.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
    }

    // shows the icon with a faster animation
    public void showIconFast() {
        // Path drawing starts after 100 ms and lasts 100 ms.
        iconPathView.getPathAnimator()
                .delay(100)
                .duration(100)
                .interpolator(new AccelerateDecelerateInterpolator())
                .start();
    }

    /**
     * Slower variant: drawing waits 400 ms and then takes 500 ms; both variants use the same
     * ease-in-out curve.
     */
    public void showIconSlow() {
        iconPathView.getPathAnimator()
                .delay(400)
                .duration(500)
                .interpolator(new AccelerateDecelerateInterpolator())
                .start();
    }

    // fades in the description and UV index texts
    public void showDescription() {
        // Both views get the same 500 ms fade-in from above, started together.
        YoYo.with(Techniques.FadeInDown)
                .interpolate(new AccelerateDecelerateInterpolator())
                .duration(DURATION_500MS)
                .playOn(description);
        YoYo.with(Techniques.FadeInDown)
                .interpolate(new AccelerateDecelerateInterpolator())
                .duration(DURATION_500MS)
                .playOn(uvIndex);
    }

    /**
     * Plays the caller's chosen technique on the temperature, date and real-feel text at once,
     * each over 500 ms.
     */
    public void showTempAndDate(Techniques withEffect) {
        YoYo.with(withEffect)
                .interpolate(new AccelerateDecelerateInterpolator())
                .duration(DURATION_500MS)
                .playOn(temp);
        YoYo.with(withEffect)
                .interpolate(new AccelerateDecelerateInterpolator())
                .duration(DURATION_500MS)
                .playOn(date);
        YoYo.with(withEffect)
                .interpolate(new AccelerateDecelerateInterpolator())
                .duration(DURATION_500MS)
                .playOn(tempRealFeel);
    }

    @Override
    public void onHourForecastModeEnded() {
        // Reverses the click transition over 300 ms: when it starts, the details container is made
        // visible and the hour list is removed from layout, then the container fades in.
        YoYo.with(Techniques.FadeIn)
                .interpolate(new AccelerateDecelerateInterpolator())
                .duration(300)
                .withListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        dayDetailsContainer.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                })
                .playOn(dayDetailsContainer);
    }

    public void refreshTimeStamp() {
        // PrettyTime measures updateTimestamp against the current time, so the phrase goes stale
        // unless this is called again; with updateTimestamp 0 it measures from the epoch.
        String timeStamp = new PrettyTime(new Date()).format(new Date(updateTimestamp));
        // The update label is joined directly to the phrase, with no separator added here.
        date.setText(getContext().getString(R.string.update_lbl) + timeStamp);
    }

    public void setScrollView(ScrollView mScrollView) {
        this.scrollView = mScrollView;
    }

    /**
     * Runs from the start of the click's fade-out, and the end of its animation is the only place
     * alreadyClicking is cleared.
     */
    final void showHourForecast() {
        YoYo.with(Techniques.FadeIn)
                .interpolate(new AccelerateDecelerateInterpolator())
                .duration(600)
                .withListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // If setWeatherDay has never run, the adapter or the stored day is null;
                        // the resulting NullPointerException is swallowed and the list's
                        // visibility is left unchanged.
                        try {
                            // An empty adapter is refilled from the stored day before the list is
                            // shown.
                            if (hourForecastAdapter.getItemCount() == 0) {
                                hourForecastAdapter.setConditions(weatherDayCondition.hourConditionList);
                            }
                            // The selection is reset with position -1 each time the list
                            // reappears.
                            hourForecastAdapter.selectPosition(-1);
                            recyclerView.setVisibility(View.VISIBLE);
                        } catch (NullPointerException npExc) {
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Clicks are accepted again only after the hour list has fully faded in.
                        alreadyClicking = false;
                    }
                })
                .playOn(recyclerView);
    }

    /**
     * Opens hour mode: fades the details out over 300 ms while the hour list fades in, and tells
     * the listener when the fade begins.
     */
    class DayForecastClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Guards against repeated taps while a transition runs; the flag is cleared when
            // showHourForecast's animation ends.
            if (!alreadyClicking) {
                alreadyClicking = true;
                YoYo.with(Techniques.FadeOut)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .duration(300)
                        .withListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                showHourForecast();
                                if (hourModeListener != null)
                                    hourModeListener.onHourModeStarted();
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // INVISIBLE rather than GONE keeps the container's space in the
                                // layout; onHourForecastModeEnded makes it visible again.
                                dayDetailsContainer.setVisibility(View.INVISIBLE);
                            }
                        })
                        .playOn(dayDetailsContainer);
            }

        }
    }
}
