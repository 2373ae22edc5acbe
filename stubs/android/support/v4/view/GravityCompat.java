// Stand-in for android.support.v4.view.GravityCompat (support-v4 newer than r7); r7, the served
// support-v4, has no GravityCompat, so it is a stand-in with the member the code uses.
package android.support.v4.view;

import android.view.Gravity;

public class GravityCompat {

    public static final int START = Gravity.START;
}
