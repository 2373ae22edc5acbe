package raltafen.fineweather.widget.models.widgetconfigs;

import com.google.b.a.a_2;

/**
 * Layout settings for the small widget, adding text and info blocks to the base ones.
 */
public class SmallWidgetConfig extends BaseWidgetConfig{

    @a_2
    public   ViewParams temperature;
    @a_2
    public   ViewParams currWeatherCondition;
    @a_2
    public   ViewParams timeOfLastUpdateView;
    @a_2
    public   ViewParams wind;
    @a_2
    public   ViewParams sunriseSunset;
    @a_2
    public   ViewParams otherTxtView;
    @a_2
    public   TextViewParams tempTxt;
    @a_2
    public   TextViewParams conditionsTxt;
    @a_2
    public   TextViewParams timeOfLastUpdate;
    @a_2
    public   TextViewParams otherTxt;
    /**
     * The field name spelling is also the JSON key, so it must not be corrected without changing
     * the data.
     */
    @a_2
    public int bgCornerRadiuis;





   }
