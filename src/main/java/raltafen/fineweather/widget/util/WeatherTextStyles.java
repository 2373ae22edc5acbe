/*
 * Builds styled SpannableStrings for temperature and title labels. Each styled method shrinks one
 * part with RelativeSizeSpan and colors it white_dark, using spans measured from the lengths of
 * the plain parts.
 */
package raltafen.fineweather.widget.util;

import android.content.res.Resources;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import raltafen.fineweather.widget.FineApp;
import raltafen.fineweather.widget.R;

public class WeatherTextStyles {

    /**
     * Read once when the class loads, so FineApp's context must already exist before the first
     * call.
     */
    private static Resources res = FineApp.getAppContext().getResources();

    /**
     * Adds no spans: up symbol, high, degree and a space, then down symbol, low and degree, as
     * plain text.
     */
    public static SpannableString formatHighLow(String high, String low) {

        String degree = res.getString(R.string.degree);
        String arrUp = res.getString(R.string.up_symbol);
        String arrDown = res.getString(R.string.down_symbol);


        String part1 = arrUp + high + degree + " ";
        String part2 = arrDown + low + degree;

        SpannableString s = new SpannableString(part1 + part2);

        return s;
    }

    public static SpannableString formatTempStacked(String temp, String realFeel) {

        String degree = res.getString(R.string.degree);

        String part1 = temp + degree;
        String part2 = "\n" + realFeel + degree;

        SpannableString s = new SpannableString(part1 + part2);

        // The span starts at part1.length(), so the newline and the feels-like value are drawn at
        // 70% size and in the dimmer color.
        s.setSpan(new RelativeSizeSpan(0.7f),
                part1.length(), s.length(), 0);
        s.setSpan(new ForegroundColorSpan(res.getColor(R.color.white_dark)),
                part1.length(), s.length(), 0);

        return s;
    }

    public static SpannableString formatRealFeel(String realFeel) {

        String realFeelLabel = FineApp.getAppContext().getString(R.string.real_feel_lbl);
        String degree = res.getString(R.string.degree);

        SpannableString s = new SpannableString(realFeelLabel + realFeel + degree);
        // Only the label is shrunk to 80% and dimmed; the value and the degree sign keep their
        // normal style.
        s.setSpan(new RelativeSizeSpan(0.8f), 0, realFeelLabel.length(), 0);
        s.setSpan(new ForegroundColorSpan(res.getColor(R.color.white_dark)), 0, realFeelLabel.length(), 0);

        return s;
    }

    public static SpannableString formatTitleSubtitle(String subtitle, String title) {

        // The title comes first in the text even though it is the second parameter; the newline
        // and the subtitle are drawn at half size.
        SpannableString s = new SpannableString(title + "\n" + subtitle);
        s.setSpan(new RelativeSizeSpan(0.5f), title.length(), s.length(), 0);
        s.setSpan(new ForegroundColorSpan(res.getColor(R.color.white_dark)), title.length(), s.length(), 0);

        return s;
    }
}
