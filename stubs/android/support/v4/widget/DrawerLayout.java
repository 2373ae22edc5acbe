// Stand-in for android.support.v4.widget.DrawerLayout (support-v4 newer than r7); r7, the served
// support-v4, has no DrawerLayout, so it is a stand-in: a content child plus drawer children with
// layout_gravity left/start or right/end, slid in and out by a ValueAnimator (translation and
// visibility), with a scrim over the content and the DrawerListener calls. No edge swipe.
package android.support.v4.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class DrawerLayout extends ViewGroup {

    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;

    private static final int MIN_DRAWER_MARGIN = 64; // dp
    private static final int DEFAULT_SCRIM_COLOR = 0x99000000;
    private static final int ANIMATION_DURATION = 250; // ms for a full slide

    private static final int[] LAYOUT_ATTRS = new int[] {android.R.attr.layout_gravity};

    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerStateChanged(int newState);
    }

    private final int minDrawerMargin;
    private final Paint scrimPaint = new Paint();
    private float scrimOpacity;
    private int drawerState = STATE_IDLE;
    private boolean firstLayout = true;
    private boolean closeOnTouchUp;
    private DrawerListener listener;
    private Drawable shadowLeft;
    private Drawable shadowRight;

    public DrawerLayout(Context context) {
        this(context, null);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        minDrawerMargin = (int) (MIN_DRAWER_MARGIN * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setDrawerShadow(int resId, int gravity) {
        Drawable shadow = ContextCompat.getDrawable(getContext(), resId);
        int absGravity = GravityCompat.getAbsoluteGravity(gravity, getLayoutDirection());
        if ((absGravity & Gravity.LEFT) == Gravity.LEFT) {
            shadowLeft = shadow;
            invalidate();
        }
        if ((absGravity & Gravity.RIGHT) == Gravity.RIGHT) {
            shadowRight = shadow;
            invalidate();
        }
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    public void openDrawer(View drawerView) {
        if (!isDrawerView(drawerView)) {
            throw new IllegalArgumentException("View " + drawerView + " is not a sliding drawer");
        }
        moveDrawer(drawerView, 1f);
    }

    public void openDrawer(int gravity) {
        View drawerView = findDrawerWithGravity(gravity);
        if (drawerView == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + gravityToString(gravity));
        }
        openDrawer(drawerView);
    }

    public void closeDrawer(View drawerView) {
        if (!isDrawerView(drawerView)) {
            throw new IllegalArgumentException("View " + drawerView + " is not a sliding drawer");
        }
        moveDrawer(drawerView, 0f);
    }

    public void closeDrawer(int gravity) {
        View drawerView = findDrawerWithGravity(gravity);
        if (drawerView == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + gravityToString(gravity));
        }
        closeDrawer(drawerView);
    }

    public void closeDrawers() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawerView(child)) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                if (lp.onScreen > 0f || lp.knownOpen) {
                    moveDrawer(child, 0f);
                }
            }
        }
    }

    public boolean isDrawerOpen(View drawer) {
        if (!isDrawerView(drawer)) {
            throw new IllegalArgumentException("View " + drawer + " is not a drawer");
        }
        return ((LayoutParams) drawer.getLayoutParams()).knownOpen;
    }

    public boolean isDrawerOpen(int drawerGravity) {
        View drawerView = findDrawerWithGravity(drawerGravity);
        return drawerView != null && isDrawerOpen(drawerView);
    }

    public boolean isDrawerVisible(View drawer) {
        if (!isDrawerView(drawer)) {
            throw new IllegalArgumentException("View " + drawer + " is not a drawer");
        }
        return ((LayoutParams) drawer.getLayoutParams()).onScreen > 0f;
    }

    public boolean isDrawerVisible(int drawerGravity) {
        View drawerView = findDrawerWithGravity(drawerGravity);
        return drawerView != null && isDrawerVisible(drawerView);
    }

    private void moveDrawer(final View drawerView, final float target) {
        final LayoutParams lp = (LayoutParams) drawerView.getLayoutParams();
        if (lp.animator != null) {
            lp.animator.cancel();
        }
        if (firstLayout) {
            // Not laid out yet: the drawer just starts in its end position, as the library does.
            lp.onScreen = target;
            lp.knownOpen = target == 1f;
            updateScrim();
            requestLayout();
            return;
        }
        if (lp.onScreen == target) {
            updateDrawerState(STATE_IDLE, drawerView);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(lp.onScreen, target);
        animator.setDuration((long) (ANIMATION_DURATION * Math.abs(target - lp.onScreen)));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setDrawerViewOffset(drawerView, (Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (lp.animator == animation) {
                    lp.animator = null;
                }
                if (!canceled) {
                    setDrawerViewOffset(drawerView, target);
                    updateDrawerState(STATE_IDLE, drawerView);
                }
            }
        });
        lp.animator = animator;
        updateDrawerState(STATE_SETTLING, drawerView);
        animator.start();
    }

    private void setDrawerViewOffset(View drawerView, float slideOffset) {
        LayoutParams lp = (LayoutParams) drawerView.getLayoutParams();
        if (lp.onScreen == slideOffset) {
            return;
        }
        lp.onScreen = slideOffset;
        applyOffset(drawerView);
        updateScrim();
        if (listener != null) {
            listener.onDrawerSlide(drawerView, slideOffset);
        }
    }

    private void updateDrawerState(int activeState, View activeDrawer) {
        int state = activeState;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != activeDrawer && isDrawerView(child)
                    && ((LayoutParams) child.getLayoutParams()).animator != null) {
                state = STATE_SETTLING;
            }
        }
        if (activeState == STATE_IDLE) {
            LayoutParams lp = (LayoutParams) activeDrawer.getLayoutParams();
            if (lp.onScreen == 0f && lp.knownOpen) {
                lp.knownOpen = false;
                if (listener != null) {
                    listener.onDrawerClosed(activeDrawer);
                }
            } else if (lp.onScreen == 1f && !lp.knownOpen) {
                lp.knownOpen = true;
                if (listener != null) {
                    listener.onDrawerOpened(activeDrawer);
                }
            }
        }
        if (state != drawerState) {
            drawerState = state;
            if (listener != null) {
                listener.onDrawerStateChanged(state);
            }
        }
    }

    private void applyOffset(View drawerView) {
        LayoutParams lp = (LayoutParams) drawerView.getLayoutParams();
        float hidden = (1f - lp.onScreen) * (drawerView.getWidth() + lp.leftMargin + lp.rightMargin);
        drawerView.setTranslationX(checkDrawerViewAbsoluteGravity(drawerView, Gravity.LEFT) ? -hidden : hidden);
        int newVisibility = lp.onScreen > 0f ? VISIBLE : INVISIBLE;
        if (drawerView.getVisibility() != newVisibility) {
            drawerView.setVisibility(newVisibility);
        }
    }

    private void updateScrim() {
        float opacity = 0f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawerView(child)) {
                opacity = Math.max(opacity, ((LayoutParams) child.getLayoutParams()).onScreen);
            }
        }
        scrimOpacity = opacity;
        invalidate();
    }

    private View findDrawerWithGravity(int gravity) {
        int absHorizGravity = GravityCompat.getAbsoluteGravity(gravity, getLayoutDirection())
                & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawerView(child) && getDrawerViewAbsoluteGravity(child) == absHorizGravity) {
                return child;
            }
        }
        return null;
    }

    private int getDrawerViewAbsoluteGravity(View drawerView) {
        int gravity = ((LayoutParams) drawerView.getLayoutParams()).gravity;
        return GravityCompat.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    private boolean checkDrawerViewAbsoluteGravity(View drawerView, int checkFor) {
        return (getDrawerViewAbsoluteGravity(drawerView) & checkFor) == checkFor;
    }

    private boolean isContentView(View child) {
        return ((LayoutParams) child.getLayoutParams()).gravity == Gravity.NO_GRAVITY;
    }

    private boolean isDrawerView(View child) {
        if (!(child.getLayoutParams() instanceof LayoutParams)) {
            return false;
        }
        int absGravity = getDrawerViewAbsoluteGravity(child);
        return (absGravity & Gravity.LEFT) == Gravity.LEFT || (absGravity & Gravity.RIGHT) == Gravity.RIGHT;
    }

    private static String gravityToString(int gravity) {
        if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
            return "LEFT";
        }
        if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            return "RIGHT";
        }
        return Integer.toHexString(gravity);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        firstLayout = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        firstLayout = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (isContentView(child)) {
                child.measure(
                        MeasureSpec.makeMeasureSpec(widthSize - lp.leftMargin - lp.rightMargin, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(heightSize - lp.topMargin - lp.bottomMargin, MeasureSpec.EXACTLY));
            } else if (isDrawerView(child)) {
                child.measure(
                        getChildMeasureSpec(widthMeasureSpec, minDrawerMargin + lp.leftMargin + lp.rightMargin, lp.width),
                        getChildMeasureSpec(heightMeasureSpec, lp.topMargin + lp.bottomMargin, lp.height));
            } else {
                throw new IllegalStateException("Child " + child + " at index " + i
                        + " does not have a valid layout_gravity - must be Gravity.LEFT, "
                        + "Gravity.RIGHT or Gravity.NO_GRAVITY");
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE && !isDrawerView(child)) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (isContentView(child)) {
                child.layout(lp.leftMargin, lp.topMargin, lp.leftMargin + childWidth, lp.topMargin + childHeight);
            } else {
                int childLeft = checkDrawerViewAbsoluteGravity(child, Gravity.LEFT)
                        ? lp.leftMargin : width - lp.rightMargin - childWidth;
                int childTop;
                switch (lp.gravity & Gravity.VERTICAL_GRAVITY_MASK) {
                    case Gravity.BOTTOM:
                        childTop = height - lp.bottomMargin - childHeight;
                        break;
                    case Gravity.CENTER_VERTICAL:
                        childTop = (height - childHeight) / 2;
                        break;
                    default:
                        childTop = lp.topMargin;
                        break;
                }
                child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
                applyOffset(child);
            }
        }
        firstLayout = false;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (isContentView(child)) {
            if (scrimOpacity > 0f) {
                int baseAlpha = (DEFAULT_SCRIM_COLOR & 0xff000000) >>> 24;
                int alpha = (int) (baseAlpha * scrimOpacity);
                scrimPaint.setColor(alpha << 24 | (DEFAULT_SCRIM_COLOR & 0xffffff));
                canvas.drawRect(0, 0, getWidth(), getHeight(), scrimPaint);
            }
            View left = findDrawerWithGravity(Gravity.LEFT);
            if (shadowLeft != null && left != null && isDrawerVisible(left)) {
                int shadowWidth = shadowLeft.getIntrinsicWidth();
                int edge = (int) (left.getRight() + left.getTranslationX());
                if (shadowWidth > 0) {
                    shadowLeft.setBounds(edge, left.getTop(), edge + shadowWidth, left.getBottom());
                    shadowLeft.setAlpha((int) (0xff * ((LayoutParams) left.getLayoutParams()).onScreen));
                    shadowLeft.draw(canvas);
                }
            }
            View right = findDrawerWithGravity(Gravity.RIGHT);
            if (shadowRight != null && right != null && isDrawerVisible(right)) {
                int shadowWidth = shadowRight.getIntrinsicWidth();
                int edge = (int) (right.getLeft() + right.getTranslationX());
                if (shadowWidth > 0) {
                    shadowRight.setBounds(edge - shadowWidth, right.getTop(), edge, right.getBottom());
                    shadowRight.setAlpha((int) (0xff * ((LayoutParams) right.getLayoutParams()).onScreen));
                    shadowRight.draw(canvas);
                }
            }
        }
        return result;
    }

    private View findTopChildUnder(int x, int y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            float left = child.getLeft() + child.getTranslationX();
            float right = child.getRight() + child.getTranslationX();
            if (x >= left && x < right && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            closeOnTouchUp = false;
            if (scrimOpacity > 0f) {
                View touched = findTopChildUnder((int) ev.getX(), (int) ev.getY());
                closeOnTouchUp = touched != null && isContentView(touched);
            }
        }
        return closeOnTouchUp;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                if (closeOnTouchUp) {
                    closeDrawers();
                }
                closeOnTouchUp = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                closeOnTouchUp = false;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams
                ? new LayoutParams((LayoutParams) p)
                : p instanceof ViewGroup.MarginLayoutParams
                ? new LayoutParams((MarginLayoutParams) p)
                : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams && super.checkLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {

        public int gravity = Gravity.NO_GRAVITY;
        float onScreen;
        boolean knownOpen;
        ValueAnimator animator;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            final TypedArray a = c.obtainStyledAttributes(attrs, LAYOUT_ATTRS);
            this.gravity = a.getInt(0, Gravity.NO_GRAVITY);
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(int width, int height, int gravity) {
            this(width, height);
            this.gravity = gravity;
        }

        public LayoutParams(LayoutParams source) {
            super(source);
            this.gravity = source.gravity;
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }
    }
}
