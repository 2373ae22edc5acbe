/*
 * Plain settings for one animation: direction, start and end frames, reversal, and duration in
 * milliseconds.
 */
package raltafen.fineweather.widget.data;

public class AnimationParams {

    public AnimationDirection animation;
    public int startFrame;
    public int endFrame;
    public boolean reversed;
    public int durationMs;

}
