/*
 * Bundles a parsed forecast and its weather conditions with the moment they were stored, both as
 * epoch milliseconds and as the local hour, minute and second. A serialized copy can later be
 * judged by its age through isFresh.
 */
package raltafen.fineweather.widget.forecast;

import android.text.format.Time;

import raltafen.fineweather.widget.base.BaseWidget;
import raltafen.fineweather.widget.worldweatheronline.WeatherCondition;

import java.io.Serializable;
import java.util.List;

public class ForecastContainer implements Serializable {
	
	private static final long serialVersionUID = 5837757531388621210L;
	public long timeStamp;

	public ForecastInfo mForecastInfo;
	public List<WeatherCondition> mWeatherConditions;
	private String lat;
	private String lng;
	
	public BaseWidget.ViewStates lastStatus;
	public int hour;
	public int minute;
	public int seconds;

	// A cached forecast stays valid for two hours
	public final boolean isFresh(){
    	// Integer division cuts elapsed milliseconds to whole seconds: 7,199,999 ms gives 7199 s
    	// and counts as fresh, while 7,200,000 ms gives 7200 s and does not.
    	return ((System.currentTimeMillis() - timeStamp) / 1000) < 7200L;
    }
	
	public ForecastContainer(ForecastInfo forecastInfo, List weatherConditions) {
		this.mForecastInfo = forecastInfo;
		this.mWeatherConditions = weatherConditions;
		this.timeStamp = System.currentTimeMillis();
		
		Time time = new Time();
		time.setToNow();
		this.hour = time.hour;
		this.minute = time.minute;
		this.seconds = time.second;
	}
}
