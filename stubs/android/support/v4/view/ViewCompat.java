// Stand-in for android.support.v4.view.ViewCompat, replacing the whole r7 class: rey Material's
// Dialog and SimpleDialog call setLayoutDirection and setPaddingRelative, which r7 (the served
// support-v4) lacks. Holds just those two, each handed on to the framework View method of the same
// name.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {

    /**
     * Needs API 17 here; the real ViewCompat skips this on older levels.
     */
    public static void setLayoutDirection(View view, int layoutDirection) {
        view.setLayoutDirection(layoutDirection);
    }

    public static void setPaddingRelative(View view, int start, int top, int end, int bottom) {
        view.setPaddingRelative(start, top, end, bottom);
    }
}
