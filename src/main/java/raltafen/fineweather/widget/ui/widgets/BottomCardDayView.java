/*
 * A bottom card that shows one forecast day's weather ranges in six text slots, and on a tap
 * cross-fades to a sun and moon panel that is inflated on first use, then back again.
 * applyForecastDay must run first. It stores the day that showDailyInfo and showSunMoonInfo read,
 * and it creates the DailyClickListener that hour mode later restores. As an IHourModeListener,
 * the card hides its panels during hour mode, shows a hint, and rewrites the same six slots from
 * each chosen hour. A tap then returns to the day view and notifies modeEndedListener. Every click
 * listener is wrapped by a RippleManager, so touches also draw a ripple.
 */
package raltafen.fineweather.widget.ui.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.settings.AppSettings;
import raltafen.fineweather.widget.util.WeatherTextStyles;
import raltafen.fineweather.widget.models.WeatherDayCondition;
import raltafen.fineweather.widget.models.WeatherHourCondition;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.rey.material.drawable.RippleDrawable;
import com.rey.material.widget.RippleManager;

import java.util.List;

public class BottomCardDayView extends FrameLayout implements IHourModeListener {

    /**
     * Joins a minimum and maximum into one range, e.g. humidMin 60 and humidMax 85 give "60..85".
     */
    public static final String DIAPASON_DELIM = "..";
    public static final String PERCENTS = ", %";
    public static final int DEF_ANIM_DURATION = 300;
    /**
     * 600 ms, used for fade-ins, so an incoming panel takes twice as long as the 300 ms fade-out.
     */
    public static final int X2_ANIM_DURATION = DEF_ANIM_DURATION * 2;
    /**
     * Set only by applyForecastDay. showDailyInfo and showSunMoonInfo dereference it, so they need
     * that call first.
     */
    private WeatherDayCondition weatherDayCondition;

    /**
     * The panel DailyClickListener treats as showing. It flips to SUN_MOON when that panel is
     * shown and back to INFO in showWeatherInfo.
     */
    BottomCardType currentCardType = BottomCardType.INFO;

    @Bind(R.id.linear_container)
    LinearLayout additionalInfo;

    @Bind(R.id.bottom_card_stub)
    ViewStub viewStub;

    /**
     * Null until the first showSunMoonInfo inflates the stub. onHourModeStarted checks for null,
     * but the SUN_MOON click branch relies on it being set.
     */
    View sunMoonInfoView;

    /**
     * Slot order: 0 precipitation, 1 humidity, 2 cloud cover, 3 visibility, 4 wind, 5 pressure, in
     * both the day and hour fill methods.
     */
    @Bind({R.id.bottom_card_1txt,
            R.id.bottom_card_2txt,
            R.id.bottom_card_3txt,
            R.id.bottom_card_4txt,
            R.id.bottom_card_5txt,
            R.id.bottom_card_6txt})
    List<TextView> textViewList;

    @Bind(R.id.bottom_card_hint)
    TextView hint;

    RippleManager mRippleManager = new RippleManager();

    /**
     * Called without a null check when a tap ends hour mode, so it must be set before that tap.
     */
    IHourModeEndedListener modeEndedListener;
    DailyClickListener dailyClickListener;

    public void setModeEndedListener(IHourModeEndedListener modeEndedListener) {
        this.modeEndedListener = modeEndedListener;
    }

    /**
     * Fills the slots from one hour, then disables the view, so a touch no longer performs a
     * click.
     */
    public void setCurrentCondition(WeatherHourCondition condition) {
        displayAtText(condition);
        setEnabled(false);
    }


    /**
     * Unlike the other constructors, this one inflates before setting up the ripple manager and
     * passes no attributes to it.
     */
    public BottomCardDayView(Context context) {
        super(context);
        initView();
        mRippleManager.onCreate(this, context, null, 0,
                R.style.FineWeather_Drawable_Ripple_Wave_Light);

    }

    public BottomCardDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRippleManager.onCreate(this, context, attrs, 0,
                R.style.FineWeather_Drawable_Ripple_Wave_Light);
        initView();
    }

    public BottomCardDayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRippleManager.onCreate(this, context, attrs, defStyleAttr,
                R.style.FineWeather_Drawable_Ripple_Wave_Light);
        initView();
    }

    @TargetApi(21)
    public BottomCardDayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mRippleManager.onCreate(this, context, attrs, defStyleAttr,
                R.style.FineWeather_Drawable_Ripple_Wave_Light);
        initView();
    }

    /**
     * Inflates the layout attached to this view, then binds the annotated fields. Every method
     * that touches textViewList, hint or viewStub depends on this having run.
     */
    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.bottom_card_day_view, this, true);
        ButterKnife.bind(this,this);
    }

    /**
     * Calling this again refills the six slots and replaces the listener, which resets its click
     * flag. It leaves currentCardType as it is. The sun and moon panel text is written only when
     * the panel is first inflated.
     */
    public void applyForecastDay(WeatherDayCondition weatherDayCondition){
        this.weatherDayCondition = weatherDayCondition;
        showDailyInfo();
        dailyClickListener = new DailyClickListener();
        setOnClickListener(dailyClickListener);
    }

    /**
     * The first call inflates the stub and writes the day's sun and moon values. Later calls only
     * replay the fade-in on the existing panel.
     */
    final void showSunMoonInfo(){
        if (sunMoonInfoView==null) {
            sunMoonInfoView = viewStub.inflate();
            SunMoonViewHolder holder = new SunMoonViewHolder(sunMoonInfoView);
            sunMoonInfoView.setTag(holder);
            holder.sunrise.setText(WeatherTextStyles
                    .formatTitleSubtitle(getContext().getString(R.string.sunrise), DateFormat.getTimeFormat(getContext()).format(weatherDayCondition.sunrise)));
            holder.sunset.setText(WeatherTextStyles
                    .formatTitleSubtitle(getContext().getString(R.string.sunset), DateFormat.getTimeFormat(getContext()).format(weatherDayCondition.sunset)));
            // The title pairs the moon label with the ascending or descending text. The value
            // prints moonIndex with two decimals and a percent sign in the default locale, e.g.
            // 42.5 gives "42.50%".
            holder.moon.setText(WeatherTextStyles.formatTitleSubtitle(getContext().getString(R.string.moon) + ", " + (weatherDayCondition.moonIsAsc ?
                    getContext().getString(R.string.asc) :
                    getContext().getString(R.string.desc)), String.format("%.2f%%", weatherDayCondition.moonIndex)));
            holder.moonIcon.setImageResource(weatherDayCondition.moonResId);
            holder.dayLength.setText(WeatherTextStyles.formatTitleSubtitle(getContext().getString(R.string.day_length), weatherDayCondition.dayLength));
            holder.nightLength.setText(WeatherTextStyles.formatTitleSubtitle(getContext().getString(R.string.night_length), weatherDayCondition.nightLength));
        }
        YoYo.with(Techniques.FadeIn)
                .interpolate(new AccelerateDecelerateInterpolator())
                .duration(X2_ANIM_DURATION)
                .withListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // Visibility is set when the fade begins, so the panel does not flash
                        // fully opaque before the animation starts.
                        sunMoonInfoView.setVisibility(VISIBLE);
                    }
                }).playOn(sunMoonInfoView);
    }

    /**
     * Each slot gets a title made of a label and its unit, and the day's total or min..max range
     * as the value. Unit labels are read from AppSettings on every call, so a refill picks up
     * changed units.
     */
    final void showDailyInfo() {
        textViewList.get(0)
                .setText(WeatherTextStyles.formatTitleSubtitle(getContext().getString(R.string.precip_lbl) + "," +
                        AppSettings.getInstance().getPrecipUnitLabel(), weatherDayCondition.metricSumPrecip));
        textViewList.get(1)
                .setText(WeatherTextStyles.formatTitleSubtitle(getContext().getString(R.string.humidity_lbl) + PERCENTS,
                        weatherDayCondition.humidMin + DIAPASON_DELIM + weatherDayCondition.humidMax));
        textViewList.get(2)
                .setText(WeatherTextStyles.formatTitleSubtitle(getContext().getString(R.string.cloudcover_lbl) + PERCENTS,
                        weatherDayCondition.cloudMin + DIAPASON_DELIM + weatherDayCondition.cloudMax));
        textViewList.get(3)
                .setText(WeatherTextStyles.formatTitleSubtitle(getContext().getString(R.string.visibility_lbl) +"," +
                        AppSettings.getInstance().getDistanceUnitLabel(), weatherDayCondition.visMin + DIAPASON_DELIM + weatherDayCondition.visMax));
        textViewList.get(4)
                .setText(WeatherTextStyles.formatTitleSubtitle(getContext().getString(R.string.wind_lbl) + ", " + AppSettings.getInstance().getWindUnitLabel(),
                        weatherDayCondition.metricMinWind + DIAPASON_DELIM + weatherDayCondition.metricMaxWind));
        textViewList.get(5)
                .setText(WeatherTextStyles.formatTitleSubtitle(getContext().getString(R.string.pressure_lbl) + ", " + AppSettings.getInstance().getPressureUnitLabel(),
                        weatherDayCondition.metricMinPressure +DIAPASON_DELIM+ weatherDayCondition.metricMaxPressure));
    }

    /**
     * Hour counterpart of showDailyInfo: the same six slots with single values instead of ranges.
     * Wind shows its speed, a space, then its direction.
     */
    private void displayAtText(WeatherHourCondition condition){
        textViewList.get(0)
                .setText(WeatherTextStyles.formatTitleSubtitle(getContext().getString(R.string.precip_lbl) +","+
                    AppSettings.getInstance().getPrecipUnitLabel(),condition.metricPrecip));
        textViewList.get(1)
                .setText(WeatherTextStyles.formatTitleSubtitle(getContext().getString(R.string.humidity_lbl) + PERCENTS, condition.humidity));
        textViewList.get(2)
                .setText(WeatherTextStyles.formatTitleSubtitle(getContext().getString(R.string.cloudcover_lbl) + PERCENTS, condition.cloudcover));
        textViewList.get(3)
                .setText(WeatherTextStyles.formatTitleSubtitle(getContext().getString(R.string.visibility_lbl) + ","+ AppSettings.getInstance().getDistanceUnitLabel(), condition.visibility));
        textViewList.get(4)
                .setText(WeatherTextStyles.formatTitleSubtitle(getContext().getString(R.string.wind_lbl) + ", " +AppSettings.getInstance().getWindUnitLabel(),condition.metricWind+" "+ condition.metricWindDir));
        textViewList.get(5)
                .setText(WeatherTextStyles.formatTitleSubtitle(getContext().getString(R.string.pressure_lbl) + ", " +AppSettings.getInstance().getPressureUnitLabel(), condition.metricPressure));
    }

    @Override
    public void setBackground(Drawable drawable) {
        // If the current background is a RippleDrawable and the new one is not, the new drawable
        // is placed under the ripple instead of replacing it, so the ripple survives. Otherwise
        // the background is replaced normally.
        Drawable bck = getBackground();
        if(bck instanceof RippleDrawable && !(drawable instanceof RippleDrawable)){
                // bck is ripple, drawable is not.
                ((RippleDrawable) bck).setBackgroundDrawable(drawable);
        } else {
            super.setBackground(drawable);
        }
    }

    // Clicks go through the ripple manager, which forwards them to the given listener.
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Any other listener is stored in the ripple manager, and the recursive call installs the
        // manager itself, which then takes this branch. The view's own listener therefore always
        // ends up as mRippleManager.
        if(listener == mRippleManager) {
            super.setOnClickListener(listener);
        } else {
            mRippleManager.setOnClickListener(listener);
            setOnClickListener(mRippleManager);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both handlers must see every event, so their results are or-ed rather than
        // short-circuited. The event counts as handled if either used it.
        boolean val = false;
        val |= super.onTouchEvent(event);
        val |= mRippleManager.onTouchEvent(event);
        return val;
    }

    @Override
    public void onHourModeStarted() {
        // Hides whichever panel is up and shows the hint, then replaces the click listener with
        // one that leaves hour mode.
        if (sunMoonInfoView!=null)
                sunMoonInfoView.setVisibility(INVISIBLE);
            additionalInfo.setVisibility(INVISIBLE);
            hint.setVisibility(VISIBLE);
            // This tap handler refills the day values and hides the hint. It fades the info panel
            // in through dailyClickListener, which sets currentCardType to INFO, then reinstalls
            // that listener and notifies modeEndedListener. dailyClickListener is dereferenced, so
            // applyForecastDay must have run.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDailyInfo();
                    hint.setVisibility(INVISIBLE);
                    dailyClickListener.showWeatherInfo();
                    setOnClickListener(dailyClickListener);
                    modeEndedListener.onHourForecastModeEnded();
                }
            });
    }

    @Override
    public void onHourForecastSelected(WeatherHourCondition hourCondition) {
        // The hint is still visible only for the first hour picked after hour mode starts. That
        // pick hides the hint and fades the info panel in, and later picks only replace the text.
        if(hint.getVisibility() == VISIBLE) {
            hint.setVisibility(INVISIBLE);
            YoYo.with(Techniques.FadeIn)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .duration(DEF_ANIM_DURATION)
                    .withListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            additionalInfo.setVisibility(VISIBLE);
                        }
                    }).playOn(additionalInfo);
        }
        displayAtText(hourCondition);
    }

    enum BottomCardType {
        INFO, SUN_MOON
    }

    /**
     * Toggles between the info and sun and moon panels. isClickInProgress drops taps until the
     * toggle's animation releases it.
     */
    class DailyClickListener implements View.OnClickListener {
        boolean isClickInProgress;

        DailyClickListener() {
            this.isClickInProgress = false;
        }

        @Override
        public void onClick(View v) {
            if(!isClickInProgress){
                isClickInProgress = true;
                switch (currentCardType){
                    case INFO:{
                        // The flag is cleared when this 300 ms fade-out ends, while the 600 ms sun
                        // and moon fade-in is still running.
                        YoYo.with(Techniques.FadeOut)
                                .interpolate(new AccelerateDecelerateInterpolator())
                                .duration(DEF_ANIM_DURATION)
                                .withListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        additionalInfo.setVisibility(INVISIBLE);
                                        isClickInProgress = false;
                                    }
                                }).playOn(additionalInfo);
                        showSunMoonInfo();
                        currentCardType = BottomCardType.SUN_MOON;
                        break;
                    }
                    case SUN_MOON:{
                        // This fade-out leaves the flag set. showWeatherInfo clears it when its
                        // 600 ms fade-in ends.
                        YoYo.with(Techniques.FadeOut)
                                .interpolate(new AccelerateDecelerateInterpolator())
                                .duration(DEF_ANIM_DURATION)
                                .withListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        sunMoonInfoView.setVisibility(INVISIBLE);

                                    }
                                }).playOn(sunMoonInfoView);
                        showWeatherInfo();
                        break;
                    }
                }
            }
        }

        /**
         * Sets currentCardType to INFO at once, not when the fade ends. The hour-mode exit tap
         * also calls it to bring the info panel back.
         */
        final void showWeatherInfo(){
            YoYo.with(Techniques.FadeIn)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .duration(X2_ANIM_DURATION)
                    .withListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            additionalInfo.setVisibility(VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Releases the click guard for both the SUN_MOON toggle and the
                            // hour-mode exit.
                            isClickInProgress = false;
                        }
                    }).playOn(additionalInfo);
            currentCardType = BottomCardType.INFO;
        }
    }

    /**
     * Holds the sun and moon panel's views. The constructor binds them from the inflated stub
     * view, which must be non-null.
     */
    public class SunMoonViewHolder {
        @Bind(R.id.info_sunrise)
        TextView sunrise;

        @Bind(R.id.info_sunset)
        TextView sunset;

        @Bind(R.id.info_moon)
        TextView moon;

        @Bind(R.id.info_daylength)
        TextView dayLength;

        @Bind(R.id.info_nightlength)
        TextView nightLength;

        @Bind(R.id.info_moon_icon)
        ImageView moonIcon;

        public SunMoonViewHolder(View baseView) {
            ButterKnife.bind(this,baseView);
        }
    }
}
