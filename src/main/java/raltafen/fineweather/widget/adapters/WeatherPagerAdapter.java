/*
 * Pages through a weather forecast: BaseDayFragment.defaultPages fixed pages first, then one page
 * per day condition of the WeatherHolder. setWeatherHolder stores the holder, decides whether the
 * forecast begins today and writes that into the static BaseDayFragment.defaultPages, which
 * getCount adds and getPageTitle subtracts, so it must run before the pager shows data. Until a
 * holder is set, getCount is zero. When the forecast begins today, the first four pages get the
 * forecast, now, today and tomorrow strings and later days their day names; otherwise only the
 * first page is named and every day shows its date.
 */
package raltafen.fineweather.widget.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentManager;

import raltafen.fineweather.widget.FineApp;
import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.fragments.BaseDayFragment;
import raltafen.fineweather.widget.models.WeatherHolder;
import raltafen.fineweather.widget.util.DateUtils;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WeatherPagerAdapter extends FragmentStatePagerAdapter {

    private Logger logger = LoggerFactory.getLogger(WeatherPagerAdapter.class);

    private WeatherHolder weatherHolder;

    /**
     * True when the first forecast day falls on today's date; only setWeatherHolder sets it.
     */
    private boolean sameDay;

    public WeatherPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public boolean isSameDay() {
        return sameDay;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page is built by BaseDayFragment from its position, the holder and the same-day
        // flag.
        return BaseDayFragment.createFragment(position, weatherHolder, sameDay);
    }

    @Override
    public int getCount() {
        // Five day conditions give 5 + 2 = 7 pages when the forecast starts today, and 5 + 1 = 6
        // otherwise.
        return weatherHolder == null ? 0 : weatherHolder.getWeatherDayConditionList().size() + BaseDayFragment.defaultPages;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        String title;

        if (sameDay) {

            switch (position) {

                case 0:
                    title = FineApp.getAppContext().getResources().getString(R.string.forecast);
                    break;
                case 1:
                    title = FineApp.getAppContext().getResources().getString(R.string.now);
                    break;
                // With two fixed pages, position 2 is day condition 0, which is today, and
                // position 3 is day condition 1, tomorrow.
                case 2:
                    title = FineApp.getAppContext().getResources().getString(R.string.today);

                    break;
                case 3:
                    title = FineApp.getAppContext().getResources().getString(R.string.tomorrow);

                    break;
                default:
                    // Position 4, for example, shows the day name of day condition 4 - 2 = 2.
                    title = DateUtils.formatDayName(weatherHolder.getWeatherDayConditionList().get(position - BaseDayFragment.defaultPages).forecastDate);
            }
        }
        else {
            // With one fixed page, position 1 maps to day condition 0 and every day is titled with
            // its formatted date.
            switch (position) {

                case 0:
                    title = FineApp.getAppContext().getResources().getString(R.string.forecast);
                    break;
                default:
                    title = DateUtils.formatSystemDate(weatherHolder.getWeatherDayConditionList().get(position - BaseDayFragment.defaultPages).forecastDate);

            }
        }

        return title;
    }

    public void setWeatherHolder(WeatherHolder weatherHolder) {
        this.weatherHolder = weatherHolder;

        final DateTime todayDate = new DateTime();
        // The holder must not be null and its day list must not be empty, since the first entry is
        // read here.
        final DateTime firstForecastDate = new DateTime(weatherHolder.getWeatherDayConditionList()
                .get(0).forecastDate);

        // Same day means equal getYear() and getDayOfYear() for today and the first forecast date.
        sameDay = (todayDate.getYear() == firstForecastDate.getYear() && todayDate.getDayOfYear() == firstForecastDate.getDayOfYear());

        // an extra "now" page precedes the days when the forecast starts today
        BaseDayFragment.defaultPages = sameDay ? 2 : 1;
        // Logs the same-day result at debug level.
        logger.debug("issamedate = "+sameDay);
    }

    public WeatherHolder getWeatherHolder() {
        return weatherHolder;
    }
}
