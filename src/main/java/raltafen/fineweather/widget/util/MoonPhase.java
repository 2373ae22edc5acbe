package raltafen.fineweather.widget.util;

import raltafen.fineweather.widget.R;

import java.util.Calendar;

/**
 * The moon's phase on a date, from its age in the synodic month counted from a known new moon.
 * Signed values are positive while the moon waxes and negative while it wanes.
 */
public class MoonPhase {

    /**
     * Mean length of a lunation, so the phase is an approximation.
     */
    private static final double SYNODIC_MONTH_DAYS = 29.530588853;
    /** A new moon: 2000-01-06 18:14 UTC. */
    private static final long NEW_MOON_MILLIS = 947182440000L;
    private static final int[] MOON_RES_IDS = {R.drawable.moon_phase_0, R.drawable.moon_phase_1,
            R.drawable.moon_phase_2, R.drawable.moon_phase_3, R.drawable.moon_phase_4,
            R.drawable.moon_phase_5, R.drawable.moon_phase_6, R.drawable.moon_phase_7};

    /** Part of the synodic month gone by, 0 at new moon, 0.5 at full moon. */
    private final double fraction;

    public MoonPhase(Calendar calendar) {
        double days = (calendar.getTimeInMillis() - NEW_MOON_MILLIS) / 86400000.0;
        // Java's % keeps the dividend's sign, so a date before the reference new moon gives a
        // negative age, folded back into 0 to 29.53 below.
        double age = days % SYNODIC_MONTH_DAYS;
        if (age < 0) {
            age += SYNODIC_MONTH_DAYS;
        }
        fraction = age / SYNODIC_MONTH_DAYS;
    }

    /**
     * Percent of the way from new to full moon (waxing, positive) or from full to new moon
     * (waning, negative).
     */
    public double getPhase() {
        // Fraction 0.25 gives 50 (half-way to full), and 0.75 gives -50 (half-way back to new).
        return fraction < 0.5 ? fraction * 200 : -(1 - fraction) * 200;
    }

    /**
     * Percent of the disc that is lit, signed as getPhase.
     */
    public double getIlluminationPercent() {
        // Fraction 0.25 gives (1 - cos 90°) * 50 = 50% lit, 0.5 gives 100%, and 0 gives 0%.
        double lit = (1 - Math.cos(2 * Math.PI * fraction)) * 50;
        return fraction < 0.5 ? lit : -lit;
    }

    /**
     * One of eight phase icons, from new moon round to waning crescent.
     */
    public int getMoonResId() {
        // Rounds to the nearest eighth. A fraction above 0.9375 rounds to 8, which % 8 wraps to
        // the new-moon icon.
        return MOON_RES_IDS[(int) Math.round(fraction * 8) % 8];
    }
}
