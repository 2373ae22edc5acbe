/*
 * Static helpers that turn Dates, ISO date strings and compact "HHmm" time strings into display
 * text, mixing fixed patterns with the device's own date and time formats. The SimpleDateFormat
 * fields are shared, static instances that every call reuses. Most parse paths fall back instead
 * of throwing: a bad ISO date becomes the current date, a bad compact time is returned unchanged,
 * and an unparseable hour reads as 0.
 */
package raltafen.fineweather.widget.util;

import android.content.Context;
import android.text.format.DateFormat;

import raltafen.fineweather.widget.FineApp;
import raltafen.fineweather.widget.models.FNWidgetInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DateUtils {

    private static Logger log = LoggerFactory.getLogger(DateUtils.class);

    /**
     * No locale is given, so day names follow the default locale in effect when the class loads.
     */
    public static final SimpleDateFormat dayNameFormat = new SimpleDateFormat("EEEE");
    public static final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    public static final SimpleDateFormat compactTimeFormat = new SimpleDateFormat("HHmm", Locale.US);

    /**
     * The default locale is captured once, at class load.
     */
    public static final SimpleDateFormat shortDateFormat = new SimpleDateFormat("EEE, MMM d", Locale.getDefault());

    public static final SimpleDateFormat hour24Format = new SimpleDateFormat("HH", Locale.US);
    public static final SimpleDateFormat hour12Format = new SimpleDateFormat("hh", Locale.US);
    public static final SimpleDateFormat amPmFormat = new SimpleDateFormat("a", Locale.US);
    public static final SimpleDateFormat minuteFormat = new SimpleDateFormat("mm", Locale.US);

    public static final SimpleDateFormat time12Format = new SimpleDateFormat("h:mm:ss a", Locale.US);
    public static final SimpleDateFormat time24Format = new SimpleDateFormat("HH:mm:ss", Locale.US);

    static {
        compactTimeFormat.setLenient(true);
    }

    public static String formatDayName(Date date) {
        // A null date or a formatting error yields an empty string rather than an exception.
        String dayName = "";

        try {
            if (date != null) {
                dayName = dayNameFormat.format(date);
            }
        }
        catch (Exception e) {
            log.error("error ", e);
        }

        return dayName;
    }

    public static Date parseIsoDate(String date) {
        Date convertedDate;
        try {
            convertedDate = isoDateFormat.parse(date);
        } catch (ParseException e) {
            // A malformed string silently becomes the current date and time.
            convertedDate = new Date();
        }
        return convertedDate;
    }

    public static String formatSystemDate(Date date) {
        Context context = FineApp.getAppContext();
        return DateFormat.getDateFormat(context).format(date);
    }

    public static String formatMediumDate(Date date) {
        return DateFormat.getMediumDateFormat(FineApp.getAppContext()).format(date);
    }

    public static String formatShortDate(Date date) {
        return shortDateFormat.format(date);
    }

    /**
     * Left-pads 1- and 3-digit inputs to four digits, e.g. "5" becomes "0005" (00:05) and "930"
     * becomes "0930". The result is formatted in the device's 12 or 24 hour style, and the
     * original string comes back if anything fails.
     */
    public static String formatCompactTime(String compactTime) {
        String normalizedTime = compactTime;
        try {
            if (normalizedTime.length() == 1) {
                normalizedTime = "000" + normalizedTime;
            }

            if (normalizedTime.length() == 3) {
                normalizedTime = "0" + normalizedTime;
            }

            Date date = compactTimeFormat.parse(normalizedTime);

            normalizedTime = DateFormat.getTimeFormat(FineApp.getAppContext()).format(date);

        } catch (Exception e) {
            e.printStackTrace();
            normalizedTime = compactTime;
        }

        return normalizedTime;
    }

    /**
     * Uses the same padding as formatCompactTime, so "1330" gives 13 and "930" gives 9. It returns
     * 0 when parsing fails.
     */
    public static int getHourOfDay(String compactTime) {
        int normalizedTime = 0;
        String normalizedTimeStr = compactTime;
        try {
            if (normalizedTimeStr.length() == 1) {
                normalizedTimeStr = "000" + normalizedTimeStr;
            }

            if (normalizedTimeStr.length() == 3) {
                normalizedTimeStr = "0" + normalizedTimeStr;
            }

            Date date = compactTimeFormat.parse(normalizedTimeStr);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            normalizedTime = calendar.get(Calendar.HOUR_OF_DAY);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return normalizedTime;
    }


    public static String formatHour24(Date date) {
        return hour24Format.format(date);
    }

    public static String formatHour12(Date date) {
        return hour12Format.format(date);
    }

    public static String formatAmPm(Date date) {
        return amPmFormat.format(date);
    }

    public static String formatMinute(Date date) {
        return minuteFormat.format(date);
    }

    public static String formatUpdateTime(FNWidgetInfo widgetInfo) {
        // The pattern follows the device's 24-hour setting, and updateTimestamp is read as
        // milliseconds since the epoch.
        return (DateFormat.is24HourFormat(FineApp.getAppContext()) ?
                time24Format :
                time12Format).format(new Date(widgetInfo.latestWeatherHolder.updateTimestamp));
    }

}
