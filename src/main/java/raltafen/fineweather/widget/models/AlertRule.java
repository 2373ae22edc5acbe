/*
 * Stores an alert rule as an ActiveAndroid row in alert_rules and lets it travel between Android
 * components as a Parcelable. Each public field is one column, and the string constants mirror
 * those column names. Parceling uses one fixed field order, so writeToParcel and the Parcel
 * constructor must be changed together.
 */
package raltafen.fineweather.widget.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "alert_rules")
public class AlertRule extends Model implements Parcelable {
    public static final String DAY = "day";
    public static final String DELTA_PRESSURE_INCH = "delta_pressure_inch";
    public static final String DELTA_PRESSURE_MBAR = "delta_pressure_mbar";
    public static final String DELTA_PRESSURE_MMHG = "delta_pressure_mmhg";
    public static final String DELTA_TEMP_C = "delta_temp_c";
    public static final String DELTA_TEMP_F = "delta_temp_f";
    public static final String DELTA_WIND_FPS = "delta_wind_fps";
    public static final String DELTA_WIND_KMPH = "delta_wind_kmph";
    public static final String DELTA_WIND_MPH = "delta_wind_mph";
    public static final String DELTA_WIND_MPS = "delta_wind_mps";
    public static final String PRIORITY = "priority";
    public static final String TYPE = "type";
    public static final String WEATHER_CODE = "weather_code";
    /**
     * Each unit has its own column (two temperature, four wind, three pressure), and nothing in
     * this class keeps the values consistent with each other.
     */
    @Column(name = "day")
    public int day;
    @Column(name = "delta_pressure_inch")
    public double pressureInch;
    @Column(name = "delta_pressure_mbar")
    public double pressureMbar;
    @Column(name = "delta_pressure_mmhg")
    public double pressureMMHG;
    @Column(name = "delta_temp_c")
    public int deltaTempC;
    @Column(name = "delta_temp_f")
    public int deltaTempF;
    @Column(name = "delta_wind_fps")
    public double windFps;
    @Column(name = "delta_wind_kmph")
    public double windKmph;
    @Column(name = "delta_wind_mph")
    public double windMph;
    @Column(name = "delta_wind_mps")
    public double windMps;
    @Column(name = "priority")
    public int priority;
    @Column(name = "type")
    public int type;
    @Column(name = "weather_code")
    public int weatherCode;
    /**
     * The platform uses createFromParcel to rebuild a rule and newArray to allocate typed arrays
     * when unparceling.
     */
    public static final Creator<AlertRule> CREATOR = new Creator<AlertRule>() {
        public AlertRule createFromParcel(Parcel in) {
            return new AlertRule(in);
        }

        public AlertRule[] newArray(int size) {
            return new AlertRule[size];
        }
    };

    public void setType(int type) {
        this.type = type;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getDay() {
        return this.day;
    }

    /**
     * Sets only type; every other field keeps its default of 0 or 0.0.
     */
    @Deprecated
    public AlertRule(int type) {
        this.type = type;
    }

    /**
     * ActiveAndroid creates instances through a no-argument constructor when loading rows, so this
     * one must remain.
     */
    public AlertRule() {
    }

    public String toString() {
        return "AlertRule{priority=" + this.priority + ", type=" + this.type + ", day=" + this.day + ", weatherCode=" + this.weatherCode + ", deltaTempC=" + this.deltaTempC + ", deltaTempF=" + this.deltaTempF + ", windKmph=" + this.windKmph + ", windMph=" + this.windMph + ", windMps=" + this.windMps + ", windFps=" + this.windFps + ", pressureMbar=" + this.pressureMbar + ", pressureMMHG=" + this.pressureMMHG + ", pressureInch=" + this.pressureInch + '}';
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes six ints (priority, type, day, weatherCode, both temperatures) and then seven
     * doubles; state held by the Model base class is not written.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.priority);
        dest.writeInt(this.type);
        dest.writeInt(this.day);
        dest.writeInt(this.weatherCode);
        dest.writeInt(this.deltaTempC);
        dest.writeInt(this.deltaTempF);
        dest.writeDouble(this.windKmph);
        dest.writeDouble(this.windMph);
        dest.writeDouble(this.windMps);
        dest.writeDouble(this.windFps);
        dest.writeDouble(this.pressureMbar);
        dest.writeDouble(this.pressureMMHG);
        dest.writeDouble(this.pressureInch);
    }

    /**
     * Must read in exactly the order writeToParcel writes, otherwise values shift between fields,
     * for example an int slot being read as part of a double.
     */
    protected AlertRule(Parcel in) {
        this.priority = in.readInt();
        this.type = in.readInt();
        this.day = in.readInt();
        this.weatherCode = in.readInt();
        this.deltaTempC = in.readInt();
        this.deltaTempF = in.readInt();
        this.windKmph = in.readDouble();
        this.windMph = in.readDouble();
        this.windMps = in.readDouble();
        this.windFps = in.readDouble();
        this.pressureMbar = in.readDouble();
        this.pressureMMHG = in.readDouble();
        this.pressureInch = in.readDouble();
    }
}
