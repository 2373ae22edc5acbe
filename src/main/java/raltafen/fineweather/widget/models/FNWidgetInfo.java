/*
 * Stores one home-screen widget: its location, provider class name, latest weather, widget id, and
 * its settings as a JSON string. getConfig turns that JSON into a typed config chosen by
 * widgetClass and caches it in memory. saveConfig writes the cached object back to JSON and saves
 * the row. setWidgetConfigRaw goes the other way, from JSON to the cache. Only the clock and the
 * small resizable provider classes have a config type.
 */
package raltafen.fineweather.widget.models;

import android.text.TextUtils;

import raltafen.fineweather.widget.models.widgetconfigs.BaseWidgetConfig;
import raltafen.fineweather.widget.models.widgetconfigs.ClockWidgetConfig;
import raltafen.fineweather.widget.models.widgetconfigs.SmallWidgetConfig;
import raltafen.fineweather.widget.widgetproviders.BigClock_4_2_Widget;
import raltafen.fineweather.widget.widgetproviders.SmallWidgetResize;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

@Table(name = "FnWidgetsInfo")
public class FNWidgetInfo extends Model {

    public static final String WIDGET_ID = "widget_id";
    public static final String LOCATION = "location";

    @Column(name = LOCATION, onUpdate = Column.ForeignKeyAction.CASCADE, onNullConflict = Column.ConflictAction.FAIL, notNull = true)
    public FNLocation fnLocation;

    @Column(name = "widget_class", onNullConflict = Column.ConflictAction.FAIL, notNull = true)
    public String widgetClass;

    @Column(name = "latest_weather_holder", onUpdate = Column.ForeignKeyAction.CASCADE)
    public WeatherHolder latestWeatherHolder;

    /**
     * Unique and indexed with REPLACE on conflict, so saving another row with the same widget id
     * overwrites the existing row instead of failing.
     */
    @Column(name = WIDGET_ID, index = true, onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    public int widgetId;

    @Column(name = "widget_config_raw")
    public String widgetConfigRaw;

    private BaseWidgetConfig widgetConfig;

    /**
     * Returns the cached config if present. With empty or null JSON it creates a default config
     * for the clock or small class, which is not saved until saveConfig runs. Otherwise it parses
     * the JSON. For any other widgetClass the result is null.
     */
    public BaseWidgetConfig getConfig() {
        if (widgetConfig != null) {
            return widgetConfig;
        }
        if (TextUtils.isEmpty(widgetConfigRaw)) {
            if (widgetClass.equals(BigClock_4_2_Widget.class.getName())) {
                widgetConfig = new ClockWidgetConfig();
                return widgetConfig;
            } else if (widgetClass.equals(SmallWidgetResize.class.getName())) {
                widgetConfig = new SmallWidgetConfig();
                return widgetConfig;
            }

        } else {
            parseRawConfig();
            return widgetConfig;
        }
        return widgetConfig;
    }

    /**
     * Chooses the target type by comparing widgetClass with the fully qualified provider class
     * names. Gson builds a new instance from the JSON and replaces any cached one. For an
     * unmatched class the cache is left as it was.
     */
    private void parseRawConfig() {
        Gson gson = new Gson();

        if (widgetClass.equals(BigClock_4_2_Widget.class.getName())) {
            widgetConfig = gson.fromJson(widgetConfigRaw, ClockWidgetConfig.class);

        } else if (widgetClass.equals(SmallWidgetResize.class.getName())) {
            widgetConfig = gson.fromJson(widgetConfigRaw, SmallWidgetConfig.class);

        }
    }

    /**
     * Serializes the cached object, so changes must be made on the instance returned by getConfig.
     * The TypeToken of the concrete class makes Gson write that subclass's fields. Other widget
     * classes are neither serialized nor saved.
     */
    public void saveConfig() {
        Gson gson = new Gson();
        if (widgetClass.equals(BigClock_4_2_Widget.class.getName())) {
            Type typeT = new TypeToken<ClockWidgetConfig>(){}.getType();
            widgetConfigRaw = gson.toJson(widgetConfig, typeT);
            this.save();
        } else if (widgetClass.equals(SmallWidgetResize.class.getName())) {
            Type typeT = new TypeToken<SmallWidgetConfig>(){}.getType();
            widgetConfigRaw = gson.toJson(widgetConfig, typeT);
            this.save();
        }
    }

    public String getWidgetConfigRaw() {
        return widgetConfigRaw;
    }

    /**
     * Parses at once so the cache matches the new JSON, then persists the row.
     */
    public void setWidgetConfigRaw(String widgetConfigRaw) {
        this.widgetConfigRaw = widgetConfigRaw;
        parseRawConfig();
        this.save();
    }
}
