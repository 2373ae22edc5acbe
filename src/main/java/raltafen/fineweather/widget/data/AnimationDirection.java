/*
 * Directions an animation can take: either horizontal direction, top to bottom, or outward from
 * the center.
 */
package raltafen.fineweather.widget.data;

public enum AnimationDirection {
    LEFT_TO_RIGHT,RIGHT_TO_LEFT,UP_TO_BOTTOM,FROM_CENTER
}
