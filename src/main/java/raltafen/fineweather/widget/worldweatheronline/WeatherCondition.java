/*
 * Holds one weather reading or forecast entry as raw strings filled in through setters, and turns
 * them into display text by the unit choice read from Settings. In CELSIUS mode wind is shown in
 * m/s and pressure in mm; in FARENHEIT mode they are shown in mph and mb. A daily entry can carry
 * its hourly entries in hourly, whose precipitation getTotalPrecipitation sums.
 * removePastConditions uses getFormattedTime to drop hourly entries whose hour has already passed
 * today.
 */
package raltafen.fineweather.widget.worldweatheronline;

import android.content.Context;
import android.text.format.Time;

import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.base.Settings;
import raltafen.fineweather.widget.base.Settings.Temps;
import raltafen.fineweather.widget.conditions.Conditions.AlertState;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class WeatherCondition implements Serializable 
{
	private static final long serialVersionUID = -5696611399931771888L;
	
	public AlertState alertState = AlertState.UNKNOWN;
	
	/**
	 * Parses the four-digit time built by getFormattedTime; one instance is shared by every call
	 * to removePastConditions.
	 */
	private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HHmm");
	/**
	 * The position found here is used as an index into the R.array.winddirection resource, so both
	 * must list the same 16 points in the same order.
	 */
	private static final String[] compassPoints = new String[]
	{
		"N",
		"NNE",
		"NE",
		"ENE",
		"E",
		"ESE",
		"SE",
		"SSE",
		"S",
		"SSW",
		"SW",
		"WSW",
		"W",
		"WNW",
		"NW",
		"NNW",
	};
	
	/**
	 * Prefixes a plus to positive values, so "5" becomes "+5", while "-3" and "0" are returned
	 * unchanged.
	 */
	private static String withPlusSign(String value)
	{
		if (!value.equalsIgnoreCase("0") && !value.contains("-"))
		value = "+" + value;
		
		return value;
	}
	
	public final String getTempC() 
	{
		return temp_C;
	}
	public final void setTempC(String temp_C) 
	{
		this.temp_C = temp_C;
	}
	public final void setTempF(String temp_F) 
	{
		this.temp_F = temp_F;
	}
	public final String getWeatherCode() {
		return weatherCode;
	}
	public final void setWeatherCode(String weatherCode) {
		this.weatherCode = weatherCode;
	}
	public final void setWeatherIconUrl(String weatherIconUrl) {
		this.weatherIconUrl = weatherIconUrl;
	}
	public final String getWeatherDesc() 
	{
		return weatherDesc;
	}
	public final void setWeatherDesc(String weatherDesc) 
	{
		// Keeps the words and spaces after the last '[' and drops the rest, so "[Partly Cloudy]"
		// becomes "Partly Cloudy"; text without a '[' does not match and is only trimmed.
		this.weatherDesc = weatherDesc.replaceAll(".*\\[((\\w*\\s*)*).*" ,  "$1").trim();
	}
	public final void setWindspeedMiles(String windspeedMiles) 
	{
		this.windspeedMiles = windspeedMiles;
	}
	
	public final void setWindspeedKmph(String windspeedKmph) {
		this.windspeedKmph = windspeedKmph;
	}
	public final void setWinddirDegree(String winddirDegree) {
		this.winddirDegree = winddirDegree;
	}
	public final void setWinddir16Point(String winddir16Point) {
		this.winddir16Point = winddir16Point;
	}
	public final void setPrecipMM(String precipMM) {
		this.precipMM = precipMM;
	}
	public final String getHumidity() {
		return humidity;
	}
	public final void setHumidity(String humidity) {
		this.humidity = humidity;
	}
	public final void setVisibility(String visibility) {
		this.visibility = visibility;
	}
	public final void setPressure(String pressure) {
		this.pressure = pressure;
	}
	public final void setCloudcover(String cloudcover) {
		this.cloudcover = cloudcover;
	}
	public final String getDate() 
	{
		return date;
	}
	public final void setDate(String date) {
		this.date = date;
	}
	public final void setTempMaxC(String tempMaxC) {
		this.tempMaxC = tempMaxC;
	}
	public final void setTempMaxF(String tempMaxF) {
		this.tempMaxF = tempMaxF;
	}
	public final void setTempMinC(String tempMinC) {
		this.tempMinC = tempMinC;
	}
	public final void setTempMinF(String tempMinF) {
		this.tempMinF = tempMinF;
	}
	
	public final void setWinddirection(String winddirection) {
		this.winddirection = winddirection;
	}
	
	private String temp_C;
	private String temp_F;
	private String weatherCode;
	private String weatherIconUrl;
	private String weatherDesc;
	private String windspeedMiles;
	private String windspeedKmph;
	private String winddirDegree;
	private String winddir16Point;
	private String precipMM;
	private String humidity;
	private String visibility;
	private String pressure;
	private String cloudcover;
	private String date;
	private String tempMaxC;
	private String tempMaxF;
	private String tempMinC;
	private String tempMinF;
	private String winddirection;
	private String time;
	private String observationTime;
	private String sunrise;
	private String sunset;
	private String moonrise;
	private String moonset;
	/**
	 * Raw list of hourly WeatherCondition entries; getTotalPrecipitation casts it to
	 * List<WeatherCondition>, so anything else stored here fails there.
	 */
	public List hourly = new ArrayList<>();
	
	
	public final String getWindDescription(Context context)
	{
		String windSpeed = null;
		Temps temps = Settings.getInstance(context).getTemps();
		switch(temps)
		{
		case CELSIUS:
			// Integer km/h to m/s with truncation: 20 km/h gives 20000 / 3600 = 5, not 5.6;
			// non-numeric text throws NumberFormatException.
			int mps = Integer.parseInt(windspeedKmph) * 1000 / 3600;
			windSpeed = String.valueOf(mps) + context.getString(R.string._mps);
			break;

		case FARENHEIT:
			windSpeed = String.valueOf(windspeedMiles) + context.getString(R.string._mph);
			break;
		}
		// Fixed fallback text when the unit matched neither case.
		if (windSpeed == null)
		{
			windSpeed = "WIND CONDITION";
		}
		
		String windDirection = null;
		// "SW" is found at index 10 and shows the eleventh localized entry; an unknown or null
		// value falls back to fixed text.
		int windDirectionIndex = Arrays.asList(compassPoints).indexOf(winddir16Point);
		if (windDirectionIndex != -1)
		{
			windDirection = context.getResources().getStringArray(R.array.winddirection)[windDirectionIndex];
		}
		else
		{
			windDirection = "wind direction";
		}
		
		return windDirection + " " + windSpeed;
	}
	
	/**
	 * Same unit choice as getTemperature, but passed through withPlusSign; the result is null if
	 * the unit matches neither case.
	 */
	public final String getSignedTemperature(Context context) 
	{
		String value = null;
		Temps temps = Settings.getInstance(context).getTemps();
		switch(temps)
		{
		case CELSIUS:
			value = withPlusSign(temp_C) ;
			break;

		case FARENHEIT:
			value = withPlusSign(temp_F) ;
			break;
		}
		
		return value;
	}
	
	public final String getTemperature(Context context) 
	{
		String value = null;
		Temps temps = Settings.getInstance(context).getTemps();
		switch(temps)
		{
		case CELSIUS:
			value = temp_C ;
			break;

		case FARENHEIT:
			value = temp_F ;
			break;
		}
		
		return value;
	}
	
	
	/**
	 * Takes Settings directly instead of a Context; returns null if the unit matches neither case.
	 */
	public final String getMaxTemperature(Settings settings)
	{
		String value = null;
		Temps temps = settings.getTemps();
		switch(temps)
		{
		case CELSIUS:
			value = tempMaxC;
			break;

		case FARENHEIT:
			value = tempMaxF;
			break;
		}
		return value;
	}
	
	public final String getMinTemperature(Settings settings) 
	{
		String value = null;
		Temps temps = settings.getTemps();
		switch(temps)
		{
		case CELSIUS:
			value = tempMinC;
			break;

		case FARENHEIT:
			value = tempMinF;
			break;
		}
		return value;
	}
	
	public final String getSunrise() 
	{
		return sunrise;
	}
	public final void setSunrise(String sunrise) 
	{
		this.sunrise = sunrise;
	}
	public final String getSunset() 
	{
		return sunset;
	}
	public final void setSunset(String sunset) 
	{
		this.sunset = sunset;
	}
	public final void setMoonrise(String moonrise) 
	{
		this.moonrise = moonrise;
	}
	public final void setMoonset(String moonset) 
	{
		this.moonset = moonset;
	}

	public final void setObservationTime(String obsTime) 
	{
		this.observationTime = obsTime;
		
	}

	
	/**
	 * Same speed text and truncating m/s conversion as in getWindDescription, without the
	 * direction.
	 */
	public final String getWindSpeed(Context context)
	{
		String value = null;
		Temps temps = Settings.getInstance(context).getTemps();
		switch(temps)
		{
		case CELSIUS:
			int mps = Integer.parseInt(windspeedKmph) * 1000 / 3600;
			value = String.valueOf(mps) + context.getString(R.string._mps);
			break;

		case FARENHEIT:
			value = String.valueOf(windspeedMiles) + context.getString(R.string._mph);
			break;
		}
		if (value == null)
		{
			value = "WIND CONDITION";
		}
		return value;
	}
	
	public final String getPressure(Context context) 
	{
		String value = null;
		Temps temps = Settings.getInstance(context).getTemps();
		switch (temps)
		{
		case CELSIUS:
			
			// Divides the stored pressure by 1.333, so 1013 gives about 759.94, which "#.#"
			// formats as "759.9".
			double mm = Double.parseDouble(pressure)/1.333;
			DecimalFormat df = new DecimalFormat("#.#");
			value =  df.format(mm) +context.getResources().getString(R.string._mm_rt_st);
			break;

		case FARENHEIT:
			// In this mode the stored value is shown as it is, with a millibar suffix.
			value = String.valueOf(pressure)+ context.getResources().getString(R.string._mb);
			break;
		}
		
		
		return value;
	}
	
	public final String getTotalPrecipitation() 
	{
		double allDaysPrecipitation = 0;
		// Sums precipMM over hourly entries: "0.2" and "0.5" give "0.7". An empty list gives "0",
		// and a null or non-numeric value throws.
		for (WeatherCondition condition : (List<WeatherCondition>) hourly)
		{
			allDaysPrecipitation += Double.parseDouble(condition.precipMM);
		}
		
		DecimalFormat formatter = new DecimalFormat("#.##");
		return formatter.format(allDaysPrecipitation);
	}	  
    
    /**
     * Expects entries sorted by rising time: it removes from the front and stops at the first
     * entry whose hour is later than now. Entries whose time fails to parse stay in the list, and
     * the scan moves on to the next one.
     */
    public static void removePastConditions(List list)
    {
    	// Only the current hour is used; minutes and dates are ignored.
    	Time today = new Time();
		today.setToNow();
		Calendar calendar = Calendar.getInstance();
		
		Iterator iterator = list.iterator();
		while (iterator.hasNext())
		{
			WeatherCondition weatherCondition = (WeatherCondition) iterator.next();
			try
			{
				// A 24-hour time "HHmm", so "0000" parses to hour 0 and "1200" to hour 12.
				calendar.setTime(timeFormat.parse(weatherCondition.getFormattedTime()));
				// Entries at the current hour are removed too: at 14:30, "1200" (12) and "1400"
				// (14) are removed, and "1500" stops the loop.
				if (calendar.get(Calendar.HOUR_OF_DAY) <= today.hour)
				{
					iterator.remove();
				}
				else
				{
					break;
				}
			}
			catch (ParseException e)
			{
				// The entry is kept and the loop continues with the next one.
				e.printStackTrace();
			}
		}
    }
    
    
    /**
     * Left-pads the raw time to four digits so timeFormat can read it: "0" becomes "0000", "300"
     * becomes "0300".
     */
    public final String getFormattedTime() 
	{
    	String result = null;
		// An empty time or one longer than four characters matches no case and returns null; a
		// null time throws here.
		switch (time.length()) 
		{
		case 1:
			result = "000" + time;
			break;
		case 2:
			result = "00" + time;
			break;

		case 3:
			result = "0" + time;
			break;

		case 4:
			result = time;
			break;
		}
		
		return result;
	}

	public final void setTime(String time) {
		this.time = time;
	}
	
	/**
	 * Debug text showing the raw stored values, before any unit conversion or sign formatting.
	 */
	@Override
	public String toString() 
	{
		return "WeatherCondition [observationTime=" + observationTime
				+ ", temp_C=" + temp_C + ", temp_F=" + temp_F
				+ ", weatherCode=" + weatherCode + ", weatherIconUrl="
				+ weatherIconUrl + ", weatherDesc=" + weatherDesc
				+ ", windspeedMiles=" + windspeedMiles + ", windspeedKmph="
				+ windspeedKmph + ", winddirDegree=" + winddirDegree
				+ ", winddir16Point=" + winddir16Point + ", precipMM="
				+ precipMM + ", humidity=" + humidity + ", visibility="
				+ visibility + ", pressure=" + pressure + ", cloudcover="
				+ cloudcover + ", date=" + date + ", tempMaxC=" + tempMaxC
				+ ", tempMaxF=" + tempMaxF + ", tempMinC=" + tempMinC
				+ ", tempMinF=" + tempMinF + ", winddirection=" + winddirection
				+ ", time=" + time + "]";
	}
}
