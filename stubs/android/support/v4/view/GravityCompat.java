// Stand-in for android.support.v4.view.GravityCompat (support-v4 newer than r7); r7, the served
// support-v4, has no GravityCompat, so it is a stand-in with the members the code calls.
package android.support.v4.view;

import android.view.Gravity;

public class GravityCompat {

    public static final int RELATIVE_LAYOUT_DIRECTION = 0x00800000;

    public static final int START = RELATIVE_LAYOUT_DIRECTION | Gravity.LEFT;

    public static final int END = RELATIVE_LAYOUT_DIRECTION | Gravity.RIGHT;

    public static int getAbsoluteGravity(int gravity, int layoutDirection) {
        return Gravity.getAbsoluteGravity(gravity, layoutDirection);
    }
}
