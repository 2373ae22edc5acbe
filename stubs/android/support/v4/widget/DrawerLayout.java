// Stand-in for android.support.v4.widget.DrawerLayout, which r7 (the served support-v4) lacks.
// Written from its callers (the main screen's layout, NavigationDrawerFragment and its listeners,
// the ActionBarDrawerToggle stand-in, rey Material's ToolbarManager): a FrameLayout holding the
// content and one drawer, the child with a layout_gravity, at the start edge (the app is left to
// right, so the left edge). openDrawer and closeDrawer slide it in and out over a scrim that
// darkens the content, with the shadow beside it; a tap outside the open drawer closes it. The
// DrawerListener hears the slide.
package android.support.v4.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    /** The states handed to onDrawerStateChanged. */
    private static final int IDLE = 0;
    private static final int SETTLING = 2;

    /** A whole slide, in ms. */
    private static final int SLIDE_MS = 250;
    /** The scrim's alpha over the content when the drawer is all in. */
    private static final int SCRIM_ALPHA = 0x99;

    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerStateChanged(int newState);
    }

    private DrawerListener listener;
    private Drawable shadow;
    private final Paint scrimPaint = new Paint();
    /** How much of the drawer is in, 0 to 1. */
    private float shown;
    /** Where the drawer is going or has gone. */
    private boolean open;
    private ValueAnimator slide;
    /** The finger went down on the scrim: lifting it closes the drawer. */
    private boolean closeOnUp;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The shadow drawn along the drawer's outer edge; the drawer is at the start edge only. */
    public void setDrawerShadow(int resId, int gravity) {
        // The gravity is ignored; the real DrawerLayout sets the shadow only for the drawer at
        // that edge.
        shadow = getContext().getDrawable(resId);
        invalidate();
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    public void openDrawer(View drawerView) {
        // The view is ignored and the only drawer opens, unlike the real DrawerLayout, which opens
        // that view.
        slideTo(true);
    }

    public void openDrawer(int gravity) {
        checkEdge(gravity);
        slideTo(true);
    }

    public void closeDrawer(int gravity) {
        checkEdge(gravity);
        slideTo(false);
    }

    /** Whether the drawer at that edge is open or opening. */
    public boolean isDrawerOpen(int gravity) {
        // True while still sliding in; the real isDrawerOpen is true only once the drawer has
        // fully opened.
        return open && isLeft(gravity);
    }

    private boolean isLeft(int gravity) {
        return (Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT;
    }

    private void checkEdge(int gravity) {
        if (!isLeft(gravity)) {
            throw new IllegalArgumentException("the only drawer is at the start edge, not at gravity " + gravity);
        }
    }

    /** The drawer: the child that has a layout_gravity. */
    private View drawer() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (((LayoutParams) child.getLayoutParams()).gravity != LayoutParams.UNSPECIFIED_GRAVITY) {
                return child;
            }
        }
        return null;
    }

    private void slideTo(final boolean toOpen) {
        final View drawer = drawer();
        float target = toOpen ? 1f : 0f;
        open = toOpen;
        if (slide != null) {
            slide.cancel();
        } else if (shown == target) {
            return;
        }
        slide = ValueAnimator.ofFloat(shown, target);
        slide.setDuration((long) (SLIDE_MS * Math.abs(target - shown)));
        slide.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shown = (Float) animation.getAnimatedValue();
                place(drawer);
                if (listener != null) {
                    listener.onDrawerSlide(drawer, shown);
                }
            }
        });
        slide.addListener(new AnimatorListenerAdapter() {
            private boolean replaced;

            @Override
            public void onAnimationCancel(Animator animation) {
                replaced = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (replaced) {
                    return;
                }
                slide = null;
                if (listener != null) {
                    if (toOpen) {
                        listener.onDrawerOpened(drawer);
                    } else {
                        listener.onDrawerClosed(drawer);
                    }
                    listener.onDrawerStateChanged(IDLE);
                }
            }
        });
        if (listener != null) {
            listener.onDrawerStateChanged(SETTLING);
        }
        slide.start();
    }

    /** Moves the drawer out to the left by the part of it that is not shown; all out, it hides. */
    private void place(View drawer) {
        drawer.setTranslationX(-(1f - shown) * drawer.getWidth());
        drawer.setVisibility(shown > 0f ? VISIBLE : INVISIBLE);
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View drawer = drawer();
        if (drawer != null) {
            place(drawer);
        }
    }

    /** The scrim over the content, and the shadow beside the drawer. */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean more = super.drawChild(canvas, child, drawingTime);
        if (shown > 0f) {
            if (child != drawer()) {
                scrimPaint.setColor((int) (SCRIM_ALPHA * shown) << 24);
                canvas.drawRect(0, 0, getWidth(), getHeight(), scrimPaint);
            } else if (shadow != null) {
                int edge = (int) (child.getRight() + child.getTranslationX());
                shadow.setBounds(edge, child.getTop(), edge + shadow.getIntrinsicWidth(), child.getBottom());
                shadow.setAlpha((int) (255 * shown));
                shadow.draw(canvas);
            }
        }
        return more;
    }

    /** While the drawer is in, a touch beside it is the scrim's and does not reach the content. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // No edge swipe opens or drags the drawer here, unlike the real DrawerLayout.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View drawer = drawer();
            closeOnUp = shown > 0f && drawer != null && ev.getX() >= drawer.getRight() + drawer.getTranslationX();
        }
        return closeOnUp;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!closeOnUp) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            slideTo(false);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            closeOnUp = false;
        }
        return true;
    }
}
