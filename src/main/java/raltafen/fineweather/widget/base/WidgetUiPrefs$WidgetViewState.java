/*
 * Holds the serialized display state of one widget element: visibility, color, a resource id and
 * an opacity value, read through final getters and printed by toString.
 */
package raltafen.fineweather.widget.base;

import java.io.Serializable;

@Deprecated
public class WidgetUiPrefs$WidgetViewState implements Serializable {

    /**
     * This fixed value keeps earlier serialized instances readable; changing it makes Java
     * deserialization reject them.
     */
    public final static long serialVersionUID = -252957088890306368l;

    /**
     * There are no setters and no constructor arguments, so these values are set only through
     * deserialization; otherwise they stay 0.
     */
    private int visibility;
    private int color;
    private int resId;
    private int opacityValue;


    public final int getOpacityValue() {
        return opacityValue;
    }

    public final int getResId() {
        return resId;
    }

    public final int getVisibility() {
        return visibility;
    }

    public final int getColor() {
        return color;
    }

    @Override
    public String toString() {
        return "WidgetViewState{" +
                "visibility=" + visibility +
                ", color=" + color +
                ", resId=" + resId +
                ", opacityValue=" + opacityValue +
                '}';
    }
}
