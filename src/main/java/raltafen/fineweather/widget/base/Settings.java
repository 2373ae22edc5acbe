/*
 * Keeps the widget's settings in one shared instance: most values are read once from the default
 * SharedPreferences into fields, at construction or by loadPreferences, and each setter updates
 * its field and commits the new value straight back. Per-widget data (forecast, location and the
 * last occurred rule) is serialized into private app files named by a prefix plus the widget id,
 * and matching load methods read it back, returning null when nothing can be read. The widget id
 * list is one string of ids, each followed by a semicolon, edited by add, remove and the service
 * switch. Apart from setTemps, which delegates to a synchronized setter, each public instance
 * method is synchronized on the one instance.
 */
package raltafen.fineweather.widget.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import raltafen.fineweather.widget.forecast.ForecastContainer;
import raltafen.fineweather.widget.geonames.GeoLocation;
import raltafen.fineweather.widget.rules.Rule;
import raltafen.fineweather.widget.util.products.Product;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;

/**
 * Only one instance exists per process; callers must get it from getInstance because the
 * constructor is private.
 */
public final class Settings {

	private static String tag = null; 
	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static Settings instance = null;

	/**
	 * Default preferences of the first Context passed to getInstance; every persisted key below
	 * lives here.
	 */
	private SharedPreferences prefs;
	
	private boolean isPrevTempInFarenh;
	private boolean fahrenheit;
	private long silentInterval;
	private long lastKnownUpdate;	
	private boolean wasLaunched;
	private boolean serviceWidgetEnabled;
	/**
	 * Held in milliseconds, while the preference keeps the period in minutes as a string.
	 */
	private long updatePeriod;
	
	/**
	 * Ids each followed by a semicolon, for example "12;5;"; the empty string means no widgets.
	 */
	private String widgetIds;
	private boolean soundEnabled;
	private boolean increasedRate;
	private boolean inConfig;
	private int ruleId;	
	private long lastTimeSs;
	
	private boolean alwaysShowSilentAnim;
	private boolean overlaySilentAnim;
	private boolean showTestAnim;
	
	private boolean clockUpdateEnabled;
	private boolean continuousUpdateEnabled;
	private boolean alarmSchedulingEnabled;
	
	/**
	 * Settings are read once here, so getters return cached values until loadPreferences runs
	 * again.
	 */
	private Settings(Context context) {
		
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		loadPreferences();
	}

	/**
	 * The context matters only on the first call; later calls return the existing instance
	 * whatever context they pass.
	 */
	public static synchronized Settings getInstance(Context context) {
		if (instance == null) {
			instance = new Settings(context);
		}

		return instance;
	}
	/**
	 * Writes the spelling "farenheit" that loadPreferences compares against, so the two must
	 * change together.
	 */
	private synchronized void setFahrenheit(boolean fahrenheit) {
		this.fahrenheit = fahrenheit;
		
		if (this.fahrenheit) {
			prefs.edit().putString("metric", "farenheit").commit();
		} else {
			prefs.edit().putString("metric", "celsius").commit();
		}		
	}
	
	public enum Temps {
		CELSIUS(50, "C"), FARENHEIT(120, "F");
		public String postfix;
		public int startValue;

		Temps(int startValue, String postfixLetter) {
			// Character 176 is the degree sign, so postfix becomes "°C" or "°F".
			this.postfix = "" + (char)176 + postfixLetter;
			this.startValue = startValue;
		}
	}
	
	public enum NotifTypes implements Serializable {		
		SILENT, USUAL
	}

	private synchronized boolean isWasLaunched() {
		return wasLaunched;
	}	

	public final synchronized long getLastKnownUpdate() {
		return lastKnownUpdate;
	}
	
	/**
	 * Returns null when the file is absent, cannot be read, or holds a class that cannot be found;
	 * each such failure is absorbed without a sign to the caller.
	 */
	public final synchronized Rule loadOccuredRule(int appWidgetId, Context ctx) {
		// File name is the prefix plus the id, so widget 7 reads "OccuredRule7".
		String filename = new StringBuilder().append("OccuredRule").append(String.valueOf(appWidgetId)).toString();
		Rule rule = null;
		// The file stream is closed by try-with-resources in every case, even when readObject
		// throws.
		try (FileInputStream in = ctx.openFileInput(filename)) {
			ObjectInputStream objectIn = new ObjectInputStream(in);
			rule = (Rule) objectIn.readObject();
			objectIn.close();
		} catch (FileNotFoundException e) {
		} catch (StreamCorruptedException e) {
		} catch (IOException e) {
		} catch (ClassNotFoundException e) {
		}

		return rule;
	}

	public final synchronized void setRuleId(int ruleId) {
		this.ruleId = ruleId;
		// commit writes synchronously before returning; its success result is ignored, as in the
		// other setters.
		prefs.edit().putInt("ruleid", this.ruleId).commit();
	}

	public final synchronized void setLastKnownUpdate(long value) {
		this.lastKnownUpdate = value;
		prefs.edit().putLong("LAST_KNOWN_UPDATE", this.lastKnownUpdate).commit();
	}

	/**
	 * Any value other than FARENHEIT, null included, selects Celsius.
	 */
	public final void setTemps(Temps temps) {

		if (temps == Temps.FARENHEIT) {
			setFahrenheit(true);
		} else {
			setFahrenheit(false);
		}

	}

	/**
	 * A null forecast leaves any earlier file in place, whereas saveOccuredRule deletes it.
	 */
	public final synchronized void saveForecast(ForecastContainer forecast, int appWidgetId, Context ctx) {
		if (forecast != null) {

			String filename = new StringBuilder().append("forecast").append(String.valueOf(appWidgetId)).toString();

			// MODE_PRIVATE replaces any existing file of that name; write errors, including a
			// non-serializable object, are swallowed, so callers get no sign of failure.
			try (FileOutputStream out = ctx.openFileOutput(filename, Context.MODE_PRIVATE)) {
				ObjectOutputStream objectOut = new ObjectOutputStream(out);
				objectOut.writeObject(forecast);
				objectOut.close();
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			}
		}
	}
		
	public final synchronized void saveGeoname(GeoLocation geoname, int appWidgetId, Context ctx) {
		if (geoname != null) {

			String filename = new StringBuilder().append("geoname").append(String.valueOf(appWidgetId)).toString();

			try (FileOutputStream out = ctx.openFileOutput(filename, Context.MODE_PRIVATE)) {
				ObjectOutputStream objectOut = new ObjectOutputStream(out);
				objectOut.writeObject(geoname);
				objectOut.close();
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			}
		}
	}
	
	/**
	 * Null means clearing: the file is deleted, so a later loadOccuredRule returns null.
	 */
	public final synchronized void saveOccuredRule(Rule rule, int appWidgetId, Context ctx) {
		String filename = new StringBuilder().append("OccuredRule").append(String.valueOf(appWidgetId)).toString();
		if (rule != null) {
			

			try (FileOutputStream out = ctx.openFileOutput(filename, Context.MODE_PRIVATE)) {
				ObjectOutputStream objectOut = new ObjectOutputStream(out);
				objectOut.writeObject(rule);
				objectOut.close();
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			}
		} else {
			ctx.deleteFile(filename);
		}
	}

	public final synchronized void setUpdatePeriod(Long period) {
		//miliseconds
		updatePeriod = period * 60 * 1000;
		// The argument is in minutes: 15 becomes 15 * 60 * 1000 = 900000 ms in the field, while
		// the preference keeps "15", the form loadPreferences parses.
		prefs.edit().putString("UPDATE_PERIOD", String.valueOf(period)).commit();
	}

	
	///widget ids

	
	public final synchronized void setServiceWidgetEnabled(boolean isServiceWidgetEnabled) {

		serviceWidgetEnabled = isServiceWidgetEnabled;
		prefs.edit().putBoolean("IS_SERVICE_WIDGET_ENABLED", this.serviceWidgetEnabled).commit();
		
		// Turning the service off also empties the id list and resets the rule id to -1, the same
		// value loadPreferences uses when none is stored.
		if (!serviceWidgetEnabled) {
			widgetIds = "";									
			prefs.edit().putString("WIDGET_IDS", widgetIds).commit();			
			setRuleId(-1);		
		}
	}

	public final synchronized int getRuleId() {
		return ruleId;
	}

	public final synchronized GeoLocation loadGeoname(int appWidgetId, Context ctx) {
		String filename = new StringBuilder().append("geoname").append(String.valueOf(appWidgetId)).toString();
		GeoLocation geoname = null;
		try (FileInputStream in = ctx.openFileInput(filename)) {
			ObjectInputStream objectIn = new ObjectInputStream(in);
			geoname = (GeoLocation) objectIn.readObject();
			objectIn.close();
		} catch (FileNotFoundException e) {
		} catch (StreamCorruptedException e) {
		} catch (IOException e) {
		} catch (ClassNotFoundException e) {
		}

		return geoname;
	}

	
	/**
	 * Rebuilds the list from scratch: removing 5 from "12;5;" gives "12;". An id that is not
	 * present leaves the list unchanged, and every copy of the id is dropped.
	 */
	public final synchronized void removeWidgetId(int mAppWidgetId) {
		String widgetIdStr = String.valueOf(mAppWidgetId);

		// Splitting "" gives one empty entry, which is not kept.
		String[] ids = widgetIds.split(";");

		StringBuilder builder = new StringBuilder();

		for (int i = 0; i < ids.length; i++) {

			if (ids[i].equals(widgetIdStr)) {
				// the id being removed is left out
			} else if (ids[i].length() > 0) {
				builder.append(ids[i] + ";");
			}

		}

		widgetIds = builder.toString();

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("WIDGET_IDS", widgetIds);
		editor.commit();
	}

	public final synchronized void setLastTimeSs(long timeSs) {
		this.lastTimeSs = timeSs;		
		prefs.edit().putLong("LAST_TIME_SS", this.lastTimeSs).commit();
	}

	public final synchronized void setIncreasedRate(boolean increase) {
		this.increasedRate = increase;

		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("INCREASED_RATE", increasedRate);
		editor.commit();
	}

	public final synchronized Temps getTemps() {
		if (fahrenheit) {
			return Temps.FARENHEIT;
		} else {
			return Temps.CELSIUS;
		}
	}
	
	/**
	 * Reads the file saveForecast writes for the same widget id, or returns null when there is
	 * none or it cannot be read.
	 */
	public final synchronized ForecastContainer loadForecast(int appWidgetId, Context ctx) {

		String filename = new StringBuilder().append("forecast").append(String.valueOf(appWidgetId)).toString();
		ForecastContainer forecast = null;

		try (FileInputStream in = ctx.openFileInput(filename)) {
			ObjectInputStream objectIn = new ObjectInputStream(in);
			forecast = (ForecastContainer) objectIn.readObject();
			objectIn.close();
		} catch (FileNotFoundException e) {
		} catch (StreamCorruptedException e) {
		} catch (IOException e) {
		} catch (ClassNotFoundException e) {
		}

		return forecast;

	}

	 
	public final synchronized void setInConfig(boolean val) {				
		this.inConfig = val;

		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("IN_CONFIG", inConfig);
		editor.commit();
	}

	/**
	 * With "12;5;", id 5 matches ";5;" but id 2 does not, because the leading semicolon stops it
	 * matching the tail of "12".
	 */
	public final synchronized boolean hasWidgetId(int mAppWidgetId) {
		String widgetIdStr = String.valueOf(mAppWidgetId);

		// ids are stored as "id;id;", so match whole entries only
		return (";" + widgetIds).contains(";" + widgetIdStr + ";");
	}

	public final synchronized long getUpdateInterval() {
		if (increasedRate) {
			// Increased rate overrides the configured period with a fixed 10 * 60 * 1000 = 600000
			// ms, ten minutes.
			return 10 * 60 * 1000;
		} else {
			return updatePeriod;
		}
	}

	

	public final synchronized void addWidgetId(int appWidgetId) {
		widgetIds = new StringBuilder().append(widgetIds).append(appWidgetId).append(";").toString();

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("WIDGET_IDS", widgetIds);
		editor.commit();
	}

	public final synchronized boolean isServiceWidgetEnabled() {		
		return serviceWidgetEnabled;
	}

	public final synchronized int getWidgetCount() {
		
		// A list without any semicolon counts as empty; otherwise split drops the trailing empty
		// string, so "12;5;" counts 2.
		if (widgetIds.contains(";")) {
			String[] ids = widgetIds.split(";");
			return ids.length;
		} else {
			return 0;
		}
		
	}

	public final synchronized String[] getWidgetIds() {
		// On an empty list this returns one empty string rather than an empty array, so callers
		// see a single empty entry.
		return widgetIds.split(";");
	}	

	public final synchronized boolean isSoundEnabled() {
		return soundEnabled;
	}
	
	/**
	 * Can be called again to refresh the cached fields from the preferences after they change.
	 */
	public final synchronized void loadPreferences() {
		
		soundEnabled = prefs.getBoolean("sound", true);
		wasLaunched = prefs.getBoolean("waslaunched", false);
		widgetIds = prefs.getString("WIDGET_IDS", "");
		serviceWidgetEnabled = prefs.getBoolean("IS_SERVICE_WIDGET_ENABLED", false);
		increasedRate = prefs.getBoolean("INCREASED_RATE", false);
		inConfig = prefs.getBoolean("IN_CONFIG", true);
		ruleId = prefs.getInt("ruleid", -1);
		
		// Missing timestamps default to the load time, so on a first run both read as now rather
		// than zero.
		long currentMoment = System.currentTimeMillis();
		lastTimeSs = prefs.getLong("LAST_TIME_SS", currentMoment);
		lastKnownUpdate = prefs.getLong("LAST_KNOWN_UPDATE", currentMoment);
		
		
		String metric = prefs.getString("metric", "");
		fahrenheit = metric.equalsIgnoreCase("farenheit");
		
		// The default of 30 * 60 * 1000 = 1800000 ms is written back on first load, so later loads
		// parse the stored value instead.
		String periodStr = prefs.getString("SILENT_INTERVAL", null);
		if (periodStr == null) {
			periodStr = "" + 30 * 60 * 1000;
			prefs.edit().putString("SILENT_INTERVAL", periodStr).commit();
		}
		// SILENT_INTERVAL is stored in milliseconds, unlike UPDATE_PERIOD in minutes; a
		// non-numeric stored string throws NumberFormatException here.
		silentInterval = Long.valueOf(periodStr);
		
		// The default "15" minutes gives 900000 ms.
		updatePeriod = Long.valueOf(prefs.getString("UPDATE_PERIOD", "15")) * 60 * 1000;
		
		// isPrevTempInFarenh is read only while waslaunched is false, defaulting to the current
		// unit; otherwise it keeps its previous value.
		if (!isWasLaunched()) {
			isPrevTempInFarenh = prefs.getBoolean("isPrevTempInFarenh", fahrenheit);
		}
		
		alwaysShowSilentAnim = prefs.getBoolean("shouldAlwaysShowSilentAnim", true);
		overlaySilentAnim = prefs.getBoolean("shouldShowOverlaySilentAnim", true);		
		showTestAnim = prefs.getBoolean("shouldShowTestAnim", false);
		
		// The refresh service's modes: the clock widget's minute refresh is on unless turned off,
		// continuous updates (the service kept running) are off unless turned on.
		clockUpdateEnabled = prefs.getBoolean("clockUpdateEnabled", true);
		continuousUpdateEnabled = prefs.getBoolean("continuousUpdateEnabled", false);
		alarmSchedulingEnabled = prefs.getBoolean("alarmSchedulingEnabled", true);
	}	

	public final synchronized boolean isIncreasedRate() {
		return increasedRate;
	}

	public final synchronized boolean isInConfig() {
		return inConfig;
	}
	

	public final synchronized long getLastTimeSs() {
		return lastTimeSs;
	}

	public final synchronized long getSilentInterval() {
		return silentInterval;
	}
	
	public enum AnimatedType {
		ALWAYS, NEVER
	}
	
	public final synchronized boolean isAlwaysShowSilentAnim() {
		return alwaysShowSilentAnim;
	}
	
	public final synchronized boolean isOverlaySilentAnim() {
		return overlaySilentAnim;
	}
		
	@Deprecated
    public final synchronized void setShowTestAnim() {
		this.showTestAnim = true;
		prefs.edit().putBoolean("shouldShowTestAnim", this.showTestAnim).commit();
	}
    
	/**
	 * This reads the preference on every call, so it sees setHintTapShown's write without a
	 * loadPreferences call.
	 */
	public final synchronized boolean wasHintTapShown() {
		return prefs.getBoolean("hintTapWasShown", false); 
	}
	
	public final synchronized void setHintTapShown() {
		prefs.edit().putBoolean("hintTapWasShown", true).commit();
	}

	public final synchronized boolean isClockUpdateEnabled() {
		return clockUpdateEnabled;
	}

	public final synchronized boolean isContinuousUpdateEnabled() {
		return continuousUpdateEnabled;
	}

	public final synchronized boolean isAlarmSchedulingEnabled() {
		return alarmSchedulingEnabled;
	}

	/**
	 * Read straight from prefs on each call, like wasHintTapShown.
	 */
	public final synchronized boolean wasPresetsDialogShown() {
		return prefs.getBoolean("presetsDialogWasShown", false);
	}

	public final synchronized void markPresetsDialogShown() {
		prefs.edit().putBoolean("presetsDialogWasShown", true).commit();
	}
	

	/**
	 * Writes the licence to the file that the licence check reads for this device id.
	 */
	public final synchronized void storeProduct(Product product, String uuid, Context ctx) throws IOException {
		// The file name is the device id itself, and MODE_PRIVATE replaces any earlier licence
		// stored for it.
		FileOutputStream out = ctx.openFileOutput(uuid, Context.MODE_PRIVATE);
		try {
			// Unlike the other save methods, write errors propagate to the caller; finally closes
			// the stream in either case.
			out.write(product.getEncrypted());
		} finally {
			out.close();
		}
	}
}
