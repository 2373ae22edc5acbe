// Stand-in for io.codetail.animation.ViewAnimationUtils (CircularReveal), which is not served to this
// build: it hands on to android.view.ViewAnimationUtils.createCircularReveal (API 21 and up); below
// that the view is not clipped and the animator only runs its listener calls.
package io.codetail.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;

public final class ViewAnimationUtils {

    private ViewAnimationUtils() {
    }

    public static SupportAnimator createCircularReveal(View view, int centerX, int centerY,
            float startRadius, float endRadius) {
        Animator animator;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animator = android.view.ViewAnimationUtils.createCircularReveal(view, centerX, centerY,
                    startRadius, endRadius);
        } else {
            animator = ValueAnimator.ofFloat(startRadius, endRadius);
        }
        return new SupportAnimator(animator);
    }
}
