/*
 * Describes one notification rule for a widget: the weather type to watch, the notification and
 * animation style, a content text, and low and high temperature thresholds held as TempScale
 * steps. Thresholds are chosen from the fixed step list of TempScale.createScales by matching the
 * number the user sees in their unit. Rules compare equal by content text (ignoring case), low
 * threshold, weather type and the occuredNow flag.
 */
package raltafen.fineweather.widget.rules;

import raltafen.fineweather.widget.base.Settings;
import raltafen.fineweather.widget.base.Settings.AnimatedType;
import raltafen.fineweather.widget.base.Settings.NotifTypes;
import raltafen.fineweather.widget.conditions.Conditions.Weather;
import raltafen.fineweather.widget.rules.metrics.TempScale;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class Rule implements Serializable {

	private static final long serialVersionUID = 6962391541655258026L;
	
	public int widgetId;
	
	public final TempScale getLowNotifyTemp() {
		return mLowNotifyTemp;
	}

	public final void setHighNotifyTemp(TempScale highNotifyTemp) {
		mHighNotifyTemp = highNotifyTemp;
	}

	/**
	 * Parses the text on every step and throws NumberFormatException if it is not an integer. In
	 * Celsius, "10" picks the 10C/50F step. In Fahrenheit, "10" matches no step, so the old
	 * threshold stays.
	 */
	public final void setLowNotifyTemp(String lowNotifyTemp, Settings settings) {
		ArrayList scales = TempScale.createScales();
		for (Iterator iterator = scales.iterator(); iterator.hasNext();) {
			TempScale scale = (TempScale) iterator.next();
			if (scale.getTemp(settings.getTemps()) == Integer.parseInt(lowNotifyTemp)) {
				mLowNotifyTemp = scale;
				break;
			}
		}
	}

	public boolean mEnabled = true;
	
	public NotifTypes mNotifType;
	
	public final void setLookInToday(boolean lookInToday) {
		this.lookInToday = lookInToday;
	}

	public AnimatedType mAnimType;
	public Weather mWeatherType;
	
	public boolean lookInToday = false;
	public String mContentText = "";
	
	public final TempScale getHighNotifyTemp() {
		return mHighNotifyTemp;
	}

	/**
	 * Defaults are the extreme steps: -50C/-60F for low and 45C/110F for high.
	 */
	public TempScale mLowNotifyTemp = new TempScale(false);
	public TempScale mHighNotifyTemp = new TempScale(true);
	
	public boolean occuredNow = false;
	
	@Deprecated
	private long mTimeWhenEnabled;
	

	/**
	 * New rules are silent rain rules; mAnimType stays null until set.
	 */
	public Rule(int widgetId) {
		this.widgetId = widgetId;
		mNotifType = NotifTypes.SILENT;
		mWeatherType = Weather.RAIN;
	}
	
	@Deprecated
	public final void enableAfterHours(int hours) {
		// The 60L literal makes the product long before it grows, so large hour counts do not
		// overflow int; for example, 2 hours gives now + 7,200,000 ms.
		mTimeWhenEnabled = System.currentTimeMillis() + hours * 60L * 60 * 1000;
	}
	
	@Deprecated
	public final boolean isTimeReached() {
		return mTimeWhenEnabled < System.currentTimeMillis();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		Rule other = (Rule) obj;
		// Low thresholds match on their Celsius value only, as TempScale.equals compares nothing
		// else.
		if (!other.mContentText.equalsIgnoreCase(mContentText) || 
				!other.mLowNotifyTemp.equals(mLowNotifyTemp) || 
				other.mWeatherType.name != mWeatherType.name || 
				other.occuredNow != occuredNow) { 
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Lower-cased, as equals ignores the content text's case.
		int	hashCode = 31 + ((mContentText == null) ? 0 : mContentText.toLowerCase().hashCode());
		// Only the content text and low threshold feed the hash; the weather type and occuredNow
		// are left out.
		hashCode = 31 * hashCode + ((mLowNotifyTemp == null) ? 0 : mLowNotifyTemp.hashCode());
		
		return hashCode;
	}

	@Override
	public String toString() {
		return " widgetId " + widgetId + " " + mWeatherType.toString() + " " + mContentText  + mNotifType.toString();
	}
	
	


}
