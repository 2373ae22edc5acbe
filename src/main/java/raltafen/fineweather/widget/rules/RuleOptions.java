package raltafen.fineweather.widget.rules;

import android.content.Context;

import raltafen.fineweather.widget.base.Settings;
import raltafen.fineweather.widget.base.Settings.Temps;
import raltafen.fineweather.widget.conditions.Conditions.Weather;
import raltafen.fineweather.widget.rules.metrics.TempScale;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The alert rules, kept serialized in one file as Settings keeps forecasts and locations, and the
 * temperatures a rule may take. A rule's range holds its low temperature and ends before its high
 * one, as AlertController reads it; ranges of rules for the same weather do not overlap.
 */
public final class RuleOptions {

	private static final String RULES_FILE = "rules";

	private RuleOptions() {
	}

	/**
	 * The saved rules in their saved order; an empty list when none were saved or the file can't
	 * be read.
	 */
	public static List loadRules(Context context) {
		try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(RULES_FILE))) {
			return (List) in.readObject();
		} catch (IOException | ClassNotFoundException | ClassCastException e) {
			return new ArrayList();
		}
	}

	/**
	 * Replaces the saved rules with these; when the file can't be written the rules saved before
	 * stay.
	 */
	public static void saveRules(List rules, Context context) {
		try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(RULES_FILE, Context.MODE_PRIVATE))) {
			// Copied into an ArrayList so the stored object is always a serializable ArrayList,
			// whatever list type was passed.
			out.writeObject(new ArrayList(rules));
		} catch (IOException e) {
		}
	}

	/**
	 * Fills lowTempValues with the low temperatures (text in the user's scale) that rule may take
	 * for this weather: every scale but the highest, except those inside another rule's range.
	 * Returns the other rules for this weather, which bound the high temperatures.
	 */
	public static List fillLowTemps(List rules, Rule rule, Weather weatherType, Settings settings, ArrayList lowTempValues) {
		List sameWeather = new ArrayList();
		for (Object item : rules) {
			Rule other = (Rule) item;
			// The rule being edited is left out by equals, so its own range never blocks its
			// choices.
			if (other.mWeatherType == weatherType && !other.equals(rule)) {
				sameWeather.add(other);
			}
		}
		Temps temps = settings.getTemps();
		List scales = TempScale.createScales();
		// The highest scale is skipped: a rule starting there would have no higher temperature to
		// end at.
		for (int i = 0; i < scales.size() - 1; i++) {
			TempScale scale = (TempScale) scales.get(i);
			// Ranges are compared in Celsius, so the result is the same in whichever scale the
			// user reads.
			if (!isInRange(sameWeather, scale)) {
				lowTempValues.add(String.valueOf(scale.getTemp(temps)));
			}
		}
		return sameWeather;
	}

	/**
	 * Fills values with the scales that a rule starting at minTemp (text in the user's scale) may
	 * end at: those above it, up to the nearest low temperature of leftRules above it.
	 */
	public static List fillHighTemps(List leftRules, ArrayList values, String minTemp, Settings settings) {
		Temps temps = settings.getTemps();
		// minTemp must be integer text as fillLowTemps wrote it; other text throws
		// NumberFormatException.
		int low = Integer.parseInt(minTemp);
		int bound = Integer.MAX_VALUE;
		for (Object item : leftRules) {
			int otherLow = ((Rule) item).getLowNotifyTemp().getTemp(temps);
			// The nearest other rule starting above low bounds the end. E.g. low 10, other rules
			// starting at 5 and 20: bound is 20.
			if (otherLow > low && otherLow < bound) {
				bound = otherLow;
			}
		}
		for (Object item : TempScale.createScales()) {
			TempScale scale = (TempScale) item;
			int temp = scale.getTemp(temps);
			// The end may equal the bound, since a range stops before its high temperature; with
			// no rule above, every higher scale is offered.
			if (temp > low && temp <= bound) {
				values.add(scale);
			}
		}
		return values;
	}

	private static boolean isInRange(List rules, TempScale scale) {
		for (Object item : rules) {
			Rule rule = (Rule) item;
			// A range holds its low end and not its high one: low 10, high 20 holds 10 but not 20.
			if (scale.getCels() >= rule.getLowNotifyTemp().getCels()
					&& scale.getCels() < rule.getHighNotifyTemp().getCels()) {
				return true;
			}
		}
		return false;
	}
}
