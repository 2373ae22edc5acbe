/*
 * A ripple-decorated row showing one day's forecast: an SVG weather icon drawn by its path
 * animator, a description, high and low temperatures and a date. Every constructor creates the
 * RippleManager and calls initView, which inflates and binds the layout; only then can
 * applyForecastDay fill the views and a showInfoDetails method animate them. Clicks, touches and
 * backgrounds are all routed so the ripple keeps working.
 */
package raltafen.fineweather.widget.ui.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.util.DateUtils;
import raltafen.fineweather.widget.util.WeatherTextStyles;
import raltafen.fineweather.widget.models.WeatherDayCondition;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.eftimoff.androipathview.PathView;
import com.rey.material.widget.RippleManager;

    public class ForecastDayView extends FrameLayout {

        @Bind(R.id.day_icon_pathView)
        PathView pathView;
        RippleManager mRippleManager;
        @Bind(R.id.forecast_row_descr)
        TextView weatherDescr;
        @Bind(R.id.forecast_row_temps)
        TextView temps;
        @Bind(R.id.forecast_row_date)
        TextView date;

        /**
         * This constructor inflates the layout before handing the view to the RippleManager, and
         * it passes no attributes.
         */
        public ForecastDayView(Context context) {
            super(context);
            mRippleManager = new RippleManager();
            initView();
            mRippleManager.onCreate(this, context, null, 0, R.style.FineWeather_Drawable_Ripple_Wave_Light);
        }

        public ForecastDayView(Context context, AttributeSet attrs) {
            super(context, attrs);
            mRippleManager = new RippleManager();
            mRippleManager.onCreate(this, context, attrs, 0, R.style.FineWeather_Drawable_Ripple_Wave_Light);
            initView();


        }

        public ForecastDayView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            mRippleManager = new RippleManager();
            mRippleManager.onCreate(this, context, attrs, defStyleAttr, R.style.FineWeather_Drawable_Ripple_Wave_Light);
            initView();

        }

        /**
         * Callable only on Lollipop or later, where the four-argument FrameLayout constructor
         * exists.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public ForecastDayView(Context context, AttributeSet attrs, int defStyleAttr, int styleRes) {
            super(context, attrs, defStyleAttr, styleRes);
            mRippleManager = new RippleManager();
            mRippleManager.onCreate(this, context, attrs, defStyleAttr, R.style.FineWeather_Drawable_Ripple_Wave_Light);
            initView();
        }

        /**
         * attachToRoot is true, so the layout's children become children of this frame.
         */
        private void initView() {
            LayoutInflater.from(getContext()).inflate(R.layout.forecast_row_item_view, this, true);

            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(5, 5, 5, 5);
            setLayoutParams(layoutParams);
            // Must follow the inflate, because binding looks up required views by ID and they
            // exist only once the layout is attached.
            ButterKnife.bind(this, this);
        }

        /**
         * The description comes from a string resource ID, and the temperature text is built from
         * the maximum first, then the minimum. The icon only gets its SVG here; it is drawn by the
         * animator that showInfoDetailsFast or showInfoDetailsAnimated starts.
         */
        public void applyForecastDay(WeatherDayCondition weatherDayCondition) {
            weatherDescr.setText(getContext().getString(weatherDayCondition.midWeatherDesc.stringResourceId));
            temps.setText(WeatherTextStyles.formatHighLow(weatherDayCondition.metricTempMax,weatherDayCondition.metricTempMin));
            date.setText(DateUtils.formatShortDate(weatherDayCondition.forecastDate) );
            pathView.setSvgResource(weatherDayCondition.midWeather.svgRawId);
        }


        /**
         * If the current background is the library's RippleDrawable and the new one is not, the
         * new drawable becomes the ripple's inner background so the ripple survives. Any other
         * combination replaces the background outright.
         */
        @Override
        public void setBackground(Drawable background) {
            Drawable currentBg = getBackground();

            if (currentBg instanceof com.rey.material.drawable.RippleDrawable && !(background instanceof com.rey.material.drawable.RippleDrawable)) {
                com.rey.material.drawable.RippleDrawable drawable = (com.rey.material.drawable.RippleDrawable) currentBg;
                drawable.setBackgroundDrawable(background);
            } else {
                super.setBackground(background);
            }
        }

        @Override
        public void setOnClickListener(OnClickListener l) {
            if (l == mRippleManager) {
                super.setOnClickListener(l);
            } else {
                mRippleManager.setOnClickListener(l);
                setOnClickListener(mRippleManager);
            }
        }


        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The ripple call sits on the left of ||, so it runs for every event; the event counts
            // as handled if either consumed it.
            boolean res = super.onTouchEvent(event);
            return mRippleManager.onTouchEvent(event) || res;
        }

        public void showInfoDetailsFast(){
            pathView.getPathAnimator()
                    .duration(100)
                    .interpolator(new AccelerateDecelerateInterpolator())
                    .start();
        }

        /**
         * Staggers rows by index: the icon waits offsetCount × 300 ms and then draws in 400 ms, so
         * offsetCount 2 starts at 600 ms and ends at 1000 ms. The three text fade-ins are not
         * delayed; each lasts 500 ms whatever offsetCount is.
         */
        public void showInfoDetailsAnimated(int offsetCount){
            pathView.getPathAnimator()
                    .delay( offsetCount*300)
                    .duration(400)
                    .interpolator(new AccelerateDecelerateInterpolator())
                    .start();
            YoYo
                    .with(Techniques.FadeIn)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .duration(500)
                    .playOn(weatherDescr);

            YoYo
                    .with(Techniques.FadeIn)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .duration(500)
                    .playOn(temps);

            YoYo
                    .with(Techniques.FadeIn)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .duration(500)
                    .playOn(date);
        }

}
