// Stand-in for cardview-v7 (not served): android.support.v7.widget.CardView, a FrameLayout on a
// rounded, coloured, elevated background, with the members rey Material's Dialog calls.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {

    private final GradientDrawable background = new GradientDrawable();
    private float maxCardElevation;

    public CardView(Context context) {
        super(context);
        init();
    }

    private void init() {
        background.setColor(Color.WHITE);
        setBackground(background);
        setClipToOutline(true);
    }

    public void setRadius(float radius) {
        background.setCornerRadius(radius);
        invalidateOutline();
    }

    public void setCardBackgroundColor(int color) {
        background.setColor(color);
    }

    public void setCardElevation(float elevation) {
        setElevation(elevation);
    }

    public void setMaxCardElevation(float maxElevation) {
        // This is only kept for the getter. cardview-v7 also sizes its shadow padding from it.
        maxCardElevation = maxElevation;
    }

    public float getMaxCardElevation() {
        return maxCardElevation;
    }

    /**
     * Content is clipped to the rounded outline, so corners never overlap it.
     */
    public void setPreventCornerOverlap(boolean preventCornerOverlap) {
    }

    /**
     * Elevation casts its own shadow here, so no extra padding is needed for it.
     */
    public void setUseCompatPadding(boolean useCompatPadding) {
    }
}
