/*
 * A ripple-decorated cell for one forecast hour, showing time, description, temperature and an SVG
 * icon drawn by its path animator. The constructors create the RippleManager and inflate and bind
 * the layout through initView; applyHourCondition then fills and animates the cell, and plays the
 * full entrance only for hours other than the current one. Selection is passed to the inner
 * container. Clicks, touches and backgrounds go through the ripple.
 */
package raltafen.fineweather.widget.ui.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.models.Conditions;
import raltafen.fineweather.widget.models.WeatherHourCondition;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.eftimoff.androipathview.PathView;
import com.rey.material.widget.RippleManager;

public class HourView extends FrameLayout {

  /**
   * Gives the non-current-hour icon draw time and each text fade-in, in milliseconds.
   */
  public static final int DURATION_500MS = 500;
  @Bind(R.id.hour_descr)
    TextView hourDescr;
    @Bind(R.id.hour_temp)
    TextView hourTemp;

    @Bind(R.id.hour_icon_pathView)
    PathView hourIcon;
    @Bind(R.id.hour_time)
    TextView hourTime;

  /**
   * Receives setSelected and is exposed through getHourContainer.
   */
  @Bind(R.id.hour_container)
  View hourContainer;

  public View getHourContainer() {
    return hourContainer;
  }

  RippleManager mRippleManager;

    public HourView(Context context) {
        super(context);
        mRippleManager = new RippleManager();
        initView();
        mRippleManager.onCreate(this, context, null, 0, R.style.Material_Drawable_Ripple_Wave_Light);
    }

    /**
     * This constructor passes 0 as the ripple style resource, where the others pass the light wave
     * style.
     */
    public HourView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRippleManager = new RippleManager();
        mRippleManager.onCreate(this, context, attrs, 0, 0);

        initView();
    }


    public HourView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRippleManager = new RippleManager();
        mRippleManager.onCreate(this, context, attrs, defStyleAttr, R.style.Material_Drawable_Ripple_Wave_Light);
        initView();


    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HourView(Context context, AttributeSet attrs, int defStyleAttr, int styleRes) {
        super(context, attrs, defStyleAttr, styleRes);
        mRippleManager = new RippleManager();
        mRippleManager.onCreate(this, context, attrs, defStyleAttr, R.style.Material_Drawable_Ripple_Wave_Light);
        initView();
    }

    /**
     * Margins are 2 px per side. Binding must follow the inflate so the required IDs exist.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.hour_item_view, this, true);

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(2, 2, 2, 2);
        setLayoutParams(layoutParams);

        ButterKnife.bind(this,this);
    }

    /**
     * For the current hour the icon draws in 1 ms and the texts appear without fades. Any other
     * hour draws the icon in 500 ms and fades in the time, description and temperature over 500 ms
     * each. The temperature is metricTemp followed by the degree string resource.
     */
    public void applyHourCondition(WeatherHourCondition condition, boolean isCurentHour){
        hourTime.setText(condition.formattedTime);
        hourDescr.setText(getResources().getString(condition.weatherDesc.stringResourceId));
        hourTemp.setText(condition.metricTemp + getResources().getString(R.string.degree));
        hourIcon.setSvgResource(condition.weather.svgRawId);

        hourIcon.getPathAnimator()
                .duration(isCurentHour?1:DURATION_500MS)
                .interpolator(new AccelerateDecelerateInterpolator())
                .start();

      if(!isCurentHour) {
        YoYo
            .with(Techniques.FadeIn)
            .interpolate(new AccelerateDecelerateInterpolator())
            .duration(DURATION_500MS)
            .playOn(hourTime);

        YoYo
            .with(Techniques.FadeIn)
            .interpolate(new AccelerateDecelerateInterpolator())
            .duration(DURATION_500MS)
            .playOn(hourDescr);

        YoYo
            .with(Techniques.FadeIn)
            .interpolate(new AccelerateDecelerateInterpolator())
            .duration(DURATION_500MS)
            .playOn(hourTemp);
      }
    }

    /**
     * A plain new background goes inside an existing library RippleDrawable instead of replacing
     * it.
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
        // The ripple sees every event, and the result is true if either the frame or the ripple
        // consumed it.
        boolean res = super.onTouchEvent(event);
        return mRippleManager.onTouchEvent(event) || res;
    }

  /**
   * Only hourContainer is marked selected; super is not called, so this view's own selected state
   * never changes here.
   */
  @Override
  public void setSelected(boolean selected) {
    hourContainer.setSelected(selected);
  }

  /**
   * Shows no temperature: the hour as plain digits (7 becomes "7"), the condition's name, and its
   * icon drawn in 1 ms.
   */
  @Deprecated
    public void applyTestCondition(Conditions.Weather condition, int hour){
        hourTime.setText(hour+"");
        hourDescr.setText(condition.name);
        hourIcon.setSvgResource(condition.svgRawId);

        hourIcon.getPathAnimator()
                .duration( 1)
                .interpolator(new AccelerateDecelerateInterpolator())
                .start();
    }
}
