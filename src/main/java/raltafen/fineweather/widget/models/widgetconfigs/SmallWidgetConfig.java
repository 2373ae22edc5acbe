/*
 * Layout config for the small widget: color and visibility for the temperature, condition, update
 * time, wind, sunrise and other text views, their text sizes and fonts, and the background corner
 * radius.
 */
package raltafen.fineweather.widget.models.widgetconfigs;

import com.google.gson.annotations.Expose;

public class SmallWidgetConfig extends BaseWidgetConfig{

    @Expose
    public   ViewParams temperature;
    @Expose
    public   ViewParams currWeatherCondition;
    @Expose
    public   ViewParams timeOfLastUpdateView;
    @Expose
    public   ViewParams wind;
    @Expose
    public   ViewParams sunriseSunset;
    @Expose
    public   ViewParams otherTxtView;
    @Expose
    public   TextViewParams tempTxt;
    @Expose
    public   TextViewParams conditionsTxt;
    @Expose
    public   TextViewParams timeOfLastUpdate;
    @Expose
    public   TextViewParams otherTxt;
    @Expose
    public int bgCornerRadiuis;





   }
