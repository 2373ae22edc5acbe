/*
 * Backs a ViewPager with one centred TextView for each condition in the forecast; instantiateItem
 * builds the page and adds it to the container, and destroyItem removes it again. The TextView
 * itself is the page key, so isViewFromObject compares by identity. The page count is read from
 * forecast.mWeatherConditions at each call.
 */
package raltafen.fineweather.widget.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import raltafen.fineweather.widget.forecast.ForecastContainer;
import raltafen.fineweather.widget.worldweatheronline.WeatherCondition;

/**
 * One page for each entry of the forecast: the current condition first, then one page for each
 * day, with its date, description and temperature.
 */
public class ForecastPagerAdapter extends PagerAdapter {
    final Context context;
    final ForecastContainer forecast;

    public ForecastPagerAdapter(Context context, ForecastContainer forecast) {
        this.context = context;
        this.forecast = forecast;
    }

    @Override
    public int getCount() {
        return forecast.mWeatherConditions.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        WeatherCondition condition = forecast.mWeatherConditions.get(position);
        TextView page = new TextView(context);
        page.setGravity(Gravity.CENTER);
        // Page 0 is the current condition and never shows a date; later pages put the date on its
        // own line when it is set, giving three lines: date, description, temperature.
        String date = position == 0 || condition.getDate() == null ? "" : condition.getDate() + "\n";
        page.setText(date + condition.getWeatherDesc() + "\n" + condition.getTemperature(context));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object that instantiateItem returns is the page view itself, so identity is the
        // whole test.
        return view == object;
    }
}
