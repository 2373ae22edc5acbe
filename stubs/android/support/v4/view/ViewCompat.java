// Whole-class stand-in for android.support.v4.view.ViewCompat: r7, the served support-v4, has an
// older ViewCompat without setLayoutDirection and setPaddingRelative, which rey Material's Dialog
// and SimpleDialog call. This class replaces r7's (target/classes comes first on the class path)
// and keeps the members r7's own classes call (ViewPager: canScrollHorizontally,
// getOverScrollMode), handing each on to android.view.View.
package android.support.v4.view;

import android.os.Build;
import android.view.View;

public class ViewCompat {

    public static boolean canScrollHorizontally(View v, int direction) {
        return v.canScrollHorizontally(direction);
    }

    public static int getOverScrollMode(View v) {
        return v.getOverScrollMode();
    }

    public static void setLayoutDirection(View view, int layoutDirection) {
        if (Build.VERSION.SDK_INT >= 17) {
            view.setLayoutDirection(layoutDirection);
        }
    }

    public static void setPaddingRelative(View view, int start, int top, int end, int bottom) {
        if (Build.VERSION.SDK_INT >= 17) {
            view.setPaddingRelative(start, top, end, bottom);
        } else {
            view.setPadding(start, top, end, bottom);
        }
    }
}
