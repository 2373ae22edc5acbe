// Stand-in for android.support.v4.view.ViewPager, in place of the whole r7 class (target/classes
// comes first on the class path): r7's pager has no addOnPageChangeListener or
// removeOnPageChangeListener, which rey Material's TabPageIndicator calls. Written from its callers:
// the main screen's forecast pager, the widget screens' chooser pager, rey's TabPageIndicator, and
// r7's own PagerTitleStrip (setInternalPageChangeListener, setOnAdapterChangeListener, Decor).
// The pages stand side by side, one pager width each; the current page and its two neighbours
// exist; a sideways swipe drags them and settles on a page; decor children (the title strip) sit
// on top and stay in place.
package android.support.v4.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {

    /** The scroll states handed to onPageScrollStateChanged. */
    private static final int IDLE = 0;
    private static final int DRAGGING = 1;
    private static final int SETTLING = 2;

    /** Longest settle, for a whole page width (ms). */
    private static final int SETTLE_MS = 400;

    /** Marks a child that is not a page but sits on top of the pages (PagerTitleStrip). */
    interface Decor {
    }

    interface OnAdapterChangeListener {
        void onAdapterChanged(PagerAdapter oldAdapter, PagerAdapter newAdapter);
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public static class SimpleOnPageChangeListener implements OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private PagerAdapter adapter;
    private int current;
    /** What the adapter made for each live page, by position. */
    private final SparseArray<Object> pages = new SparseArray<Object>();
    /** Saved state that waits for an adapter. */
    private Bundle pendingState;

    private OnPageChangeListener pageChangeListener;
    private OnPageChangeListener stripListener;
    private final List<OnPageChangeListener> addedListeners = new ArrayList<OnPageChangeListener>();
    private OnAdapterChangeListener adapterChangeListener;

    private int state = IDLE;
    private final Scroller scroller;
    private final Runnable settleStep = new Runnable() {
        @Override
        public void run() {
            scroller.computeScrollOffset();
            scrollTo(scroller.getCurrX(), 0);
            if (scroller.isFinished()) {
                setState(IDLE);
            } else {
                postOnAnimation(this);
            }
        }
    };

    private final int touchSlop;
    private final int flingVelocity;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private int dragStartScroll;
    private boolean dragging;
    /** The touch went up or down first: it belongs to the page, not to the pager. */
    private boolean vertical;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        flingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    /**
     * Drops the pages of the old adapter and shows the first page of the new one (or the page of
     * a saved state that waited for it).
     */
    public void setAdapter(PagerAdapter newAdapter) {
        PagerAdapter oldAdapter = adapter;
        if (oldAdapter != null) {
            oldAdapter.startUpdate(this);
            for (int i = 0; i < pages.size(); i++) {
                oldAdapter.destroyItem(this, pages.keyAt(i), pages.valueAt(i));
            }
            oldAdapter.finishUpdate(this);
            pages.clear();
        }
        // No data-set observer is registered, so the adapter's notifyDataSetChanged does not
        // rebuild the pages in this stub, unlike the real ViewPager, which repopulates.
        adapter = newAdapter;
        current = 0;
        dragging = false;
        removeCallbacks(settleStep);
        scroller.forceFinished(true);
        setState(IDLE);
        scrollTo(0, 0);
        if (newAdapter != null && pendingState != null) {
            restore(pendingState);
            pendingState = null;
        }
        makePages();
        requestLayout();
        if (adapterChangeListener != null) {
            adapterChangeListener.onAdapterChanged(oldAdapter, newAdapter);
        }
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * Choosing the page that is already current still scrolls back to it here; the real ViewPager
     * returns at once in that case.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter != null && adapter.getCount() > 0) {
            turnTo(item, smoothScroll);
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        addedListeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        addedListeners.remove(listener);
    }

    /** The title strip's listener; returns the one it replaces. */
    OnPageChangeListener setInternalPageChangeListener(OnPageChangeListener listener) {
        OnPageChangeListener replaced = stripListener;
        stripListener = listener;
        return replaced;
    }

    void setOnAdapterChangeListener(OnAdapterChangeListener listener) {
        adapterChangeListener = listener;
    }

    private List<OnPageChangeListener> listeners() {
        List<OnPageChangeListener> all = new ArrayList<OnPageChangeListener>(addedListeners);
        if (pageChangeListener != null) {
            all.add(0, pageChangeListener);
        }
        if (stripListener != null) {
            all.add(stripListener);
        }
        return all;
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            for (OnPageChangeListener listener : listeners()) {
                listener.onPageScrollStateChanged(newState);
            }
        }
    }

    /**
     * Makes the page current (kept within the adapter's pages), tells the listeners if it is a new
     * one, and scrolls to it.
     */
    private void turnTo(int page, boolean smoothScroll) {
        page = Math.max(0, Math.min(page, adapter.getCount() - 1));
        boolean changed = page != current;
        current = page;
        makePages();
        if (changed) {
            for (OnPageChangeListener listener : listeners()) {
                listener.onPageSelected(page);
            }
        }
        removeCallbacks(settleStep);
        scroller.forceFinished(true);
        int distance = page * getWidth() - getScrollX();
        if (smoothScroll && distance != 0) {
            setState(SETTLING);
            int duration = SETTLE_MS * Math.abs(distance) / Math.max(1, getWidth());
            scroller.startScroll(getScrollX(), 0, distance, 0, Math.min(SETTLE_MS, Math.max(100, duration)));
            postOnAnimation(settleStep);
        } else {
            scrollTo(page * getWidth(), 0);
            setState(IDLE);
        }
    }

    /**
     * Asks the adapter for the current page and its neighbours and lets it drop the others. Waits
     * until the pager is in a window, so that a saved state restored before comes first.
     */
    private void makePages() {
        if (adapter == null || !isAttachedToWindow()) {
            return;
        }
        int first = Math.max(0, current - 1);
        int last = Math.min(adapter.getCount() - 1, current + 1);
        adapter.startUpdate(this);
        for (int i = pages.size() - 1; i >= 0; i--) {
            int position = pages.keyAt(i);
            if (position < first || position > last) {
                adapter.destroyItem(this, position, pages.valueAt(i));
                pages.removeAt(i);
            }
        }
        // the current page first, then the one before it and the one after it
        for (int position : new int[] {current, current - 1, current + 1}) {
            if (position >= first && position <= last && pages.get(position) == null) {
                pages.put(position, adapter.instantiateItem(this, position));
            }
        }
        adapter.setPrimaryItem(this, current, pages.get(current));
        adapter.finishUpdate(this);
    }

    /** The position of the page a child shows, or -1. */
    private int positionOf(View child) {
        for (int i = 0; i < pages.size(); i++) {
            if (adapter.isViewFromObject(child, pages.valueAt(i))) {
                return pages.keyAt(i);
            }
        }
        return -1;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        makePages();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int pageHeight = height;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every decor view is stacked at the top whatever its layout_gravity, unlike the real
            // ViewPager, which puts it at the edge its gravity names.
            if (child instanceof Decor) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.AT_MOST));
                pageHeight -= child.getMeasuredHeight();
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof Decor)) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(Math.max(0, pageHeight), MeasureSpec.EXACTLY));
            }
        }
    }

    /**
     * Page n at n pager widths from the left, under the decor views; the decor views where the
     * pager is scrolled to. The decor views are laid out before the pager scrolls to the current
     * page, so the title strip has its width when it hears where the pager stands.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Decor) {
                child.layout(getScrollX(), top, getScrollX() + width, top + child.getMeasuredHeight());
                top += child.getMeasuredHeight();
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = child instanceof Decor || adapter == null ? -1 : positionOf(child);
            if (position >= 0) {
                child.layout(position * width, top, (position + 1) * width, b - t);
            }
        }
        if (state == IDLE) {
            scrollTo(current * width, 0);
        }
        reportScroll();
    }

    /** The decor views move along with the scroll, so they stay in view; the listeners hear of it. */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Decor) {
                getChildAt(i).offsetLeftAndRight(l - oldl);
            }
        }
        reportScroll();
    }

    private void reportScroll() {
        int width = getWidth();
        if (width == 0) {
            return;
        }
        int position = getScrollX() / width;
        int pixels = getScrollX() - position * width;
        for (OnPageChangeListener listener : listeners()) {
            listener.onPageScrolled(position, pixels / (float) width, pixels);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return follow(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        follow(ev);
        return true;
    }

    /**
     * Follows a finger: once it has gone sideways past the touch slop the pages move with it, and
     * when it lifts they settle on the nearest page, or on the next one the way a fling went.
     * Returns whether the pages are being dragged.
     */
    private boolean follow(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                vertical = false;
                if (state == SETTLING) {
                    // a settling page is caught by the finger
                    removeCallbacks(settleStep);
                    scroller.forceFinished(true);
                    startDrag(ev.getX());
                }
                dragging = state == DRAGGING;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                if (!dragging && !vertical && adapter != null) {
                    // A child that can scroll sideways does not get the swipe first here, unlike
                    // the real ViewPager, which lets it scroll before the pager drags.
                    if (dx > touchSlop && dx > dy) {
                        startDrag(ev.getX());
                    } else if (dy > touchSlop) {
                        vertical = true;
                    }
                }
                if (dragging) {
                    int width = getWidth();
                    int scroll = dragStartScroll + (int) (downX - ev.getX());
                    int least = Math.max(0, current - 1) * width;
                    int most = Math.min(adapter.getCount() - 1, current + 1) * width;
                    scrollTo(Math.max(least, Math.min(scroll, most)), 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && getWidth() > 0) {
                    float at = getScrollX() / (float) getWidth();
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    int page = Math.round(at);
                    if (ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                        page = current;
                    } else if (Math.abs(velocity) > flingVelocity) {
                        page = (int) (velocity < 0 ? Math.ceil(at) : Math.floor(at));
                    }
                    turnTo(page, true);
                }
                dragging = false;
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return dragging;
    }

    private void startDrag(float x) {
        dragging = true;
        downX = x;
        dragStartScroll = getScrollX();
        setState(DRAGGING);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /** The current page and the adapter's state (the pages' fragments), in a Bundle. */
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle saved = new Bundle();
        saved.putParcelable("view", super.onSaveInstanceState());
        saved.putInt("page", current);
        if (adapter != null) {
            saved.putParcelable("pages", adapter.saveState());
        }
        return saved;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The state must be the Bundle saved above; the real ViewPager saves a
        // ViewPager.SavedState, and any other kind of Parcelable throws here.
        Bundle saved = (Bundle) state;
        saved.setClassLoader(getClass().getClassLoader());
        super.onRestoreInstanceState(saved.getParcelable("view"));
        if (adapter == null) {
            pendingState = saved;
        } else {
            restore(saved);
        }
    }

    private void restore(Bundle saved) {
        adapter.restoreState(saved.getParcelable("pages"), getClass().getClassLoader());
        current = Math.max(0, Math.min(saved.getInt("page"), adapter.getCount() - 1));
        makePages();
        requestLayout();
    }
}
