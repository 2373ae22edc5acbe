/*
 * Computes, for day fragments, an origin point (offsetX, offsetY) in the parent coordinates of
 * targetView. The point is chosen by the inherited direction field, or taken from AnimationParams
 * when that is marked reversed.
 */
package raltafen.fineweather.widget.fragments;

import android.view.View;

import raltafen.fineweather.widget.data.AnimationParams;

public abstract class SlideAnimFragment extends BaseDayFragment{

    protected int offsetY;
    protected View targetView;
    protected int offsetX;

    protected void computeRevealOrigin(AnimationParams animationParams) {

        offsetX = 0;
        offsetY = 0;

        // A reversed request takes x from startFrame with a fixed y of 10, then clears the flag so
        // only this call uses it.
        if (animationParams.reversed) {

            offsetX = animationParams.startFrame;
            offsetY = 10;

            animationParams.reversed = false;
        } else {

            // Points come from the edges of targetView, e.g. left 0 and right 200 give a centre of
            // 100; a direction not listed leaves the origin at 0,0.
            switch (direction) {

                case UP_TO_BOTTOM:

                    offsetX = (targetView.getLeft() + targetView.getRight()) / 2;
                    offsetY = 0;
                    break;

                case LEFT_TO_RIGHT:

                    offsetY = (targetView.getTop() + targetView.getBottom()) / 2;
                    offsetX = 0;
                    break;

                case RIGHT_TO_LEFT:

                    offsetY = (targetView.getTop() + targetView.getBottom()) / 2;
                    offsetX = targetView.getRight();
                    break;

                case FROM_CENTER:

                    offsetX = (targetView.getLeft() + targetView.getRight()) / 2;
                    offsetY = (targetView.getTop() + targetView.getBottom()) / 2;
                    break;
            }
        }
    }

}
