// Stand-in for recyclerview-v7 (not served): android.support.v7.widget.RecyclerView, a list that
// creates, binds and lays out a view for every adapter item (no recycling) and scrolls them
// vertically under the finger and by fling. Holds the members the app, its layouts and the
// ItemTouchHelper stand-in call.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RecyclerView extends ViewGroup {

    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private ItemAnimator mItemAnimator = new DefaultItemAnimator();
    private final State mState = new State();

    private final ArrayList<ItemDecoration> mItemDecorations = new ArrayList<>();
    private final ArrayList<OnItemTouchListener> mOnItemTouchListeners = new ArrayList<>();

    /** One slot per adapter position; a slot without a holder still has to be created. */
    private final ArrayList<Slot> mSlots = new ArrayList<>();
    /** Holders whose views leave the list at the next layout. */
    private final ArrayList<ViewHolder> mRemovedHolders = new ArrayList<>();
    private boolean mDataSetChanged;
    private boolean mDetachAllForRebind;
    private boolean mConsumingUpdates;
    private boolean mItemsMeasured;
    private int mMeasuredWidth = -2;

    /** Size of the laid out items: their total height and their widest row. */
    int mContentHeight;
    int mContentWidth;
    private int mScrollY;
    private int mPendingScrollPosition = NO_POSITION;

    private int mScrollState = SCROLL_STATE_IDLE;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private final OverScroller mScroller;
    private final Runnable mFlingStep = new Runnable() {
        @Override
        public void run() {
            mScroller.computeScrollOffset();
            scrollContent(mScroller.getCurrY() - mScrollY);
            if (mScroller.isFinished()) {
                setScrollState(SCROLL_STATE_IDLE);
            } else {
                postOnAnimation(this);
            }
        }
    };

    /** The item touch listener that has taken the gesture in progress, if any. */
    private OnItemTouchListener mTouchTaker;
    private VelocityTracker mVelocityTracker;
    private float mTouchDownY;
    private float mLastTouchY;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        mScroller = new OverScroller(context);
        setWillNotDraw(true);
    }

    // ---------------------------------------------------------------- configuration

    /** Every change lays the list out again here, so the hint changes nothing. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mObservers.remove(this);
        }
        for (Slot slot : mSlots) {
            if (slot.holder != null) {
                mRemovedHolders.add(slot.holder);
            }
        }
        mSlots.clear();
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mObservers.add(this);
        }
        mDataSetChanged = true;
        requestLayout();
        invalidate();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        mScrollY = 0;
        mItemsMeasured = false;
        requestLayout();
    }

    public void setItemAnimator(ItemAnimator animator) {
        mItemAnimator = animator;
    }

    public void addItemDecoration(ItemDecoration decor) {
        setWillNotDraw(false);
        mItemDecorations.add(decor);
        invalidate();
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        mOnItemTouchListeners.add(listener);
    }

    // ---------------------------------------------------------------- queries

    /** The holder of one of this list's item views. */
    public ViewHolder getChildViewHolder(View child) {
        // This stub does not check the view's parent, so a view in another group just gives its
        // holder or null; the library throws IllegalArgumentException when the view's parent is a
        // group other than this list.
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp instanceof LayoutParams ? ((LayoutParams) lp).mViewHolder : null;
    }

    /**
     * The topmost child under the point (in this view's coordinates), translation included.
     */
    public View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            float tx = child.getTranslationX();
            float ty = child.getTranslationY();
            if (x >= child.getLeft() + tx && x <= child.getRight() + tx
                    && y >= child.getTop() + ty && y <= child.getBottom() + ty) {
                return child;
            }
        }
        return null;
    }

    public int getScrollState() {
        return mScrollState;
    }

    // ---------------------------------------------------------------- adapter changes

    private void onDataSetChanged() {
        mDataSetChanged = true;
        requestUpdateLayout();
    }

    /** A changed item is bound again into its holder. */
    private void onItemChanged(int position) {
        if (!mDataSetChanged && position >= 0 && position < mSlots.size() && mSlots.get(position).holder != null) {
            mSlots.get(position).needsBind = true;
        }
        requestUpdateLayout();
    }

    private void onItemInserted(int position) {
        if (!mDataSetChanged) {
            Slot slot = new Slot();
            slot.appearing = true;
            mSlots.add(Math.max(0, Math.min(position, mSlots.size())), slot);
            updatePositions();
        }
        requestUpdateLayout();
    }

    private void onItemRemoved(int position) {
        if (!mDataSetChanged && position >= 0 && position < mSlots.size()) {
            Slot slot = mSlots.remove(position);
            if (slot.holder != null) {
                slot.holder.mPosition = NO_POSITION;
                mRemovedHolders.add(slot.holder);
            }
            updatePositions();
        }
        requestUpdateLayout();
    }

    private void onItemMoved(int fromPosition, int toPosition) {
        if (!mDataSetChanged && fromPosition >= 0 && fromPosition < mSlots.size()
                && toPosition >= 0 && toPosition < mSlots.size()) {
            mSlots.add(toPosition, mSlots.remove(fromPosition));
            updatePositions();
        }
        requestUpdateLayout();
    }

    private void updatePositions() {
        for (int i = 0; i < mSlots.size(); i++) {
            ViewHolder holder = mSlots.get(i).holder;
            if (holder != null) {
                holder.mPosition = i;
            }
        }
    }

    private void requestUpdateLayout() {
        mItemsMeasured = false;
        requestLayout();
        invalidate();
    }

    /**
     * Creates, binds and attaches the views the pending adapter changes call for.
     */
    private void consumePendingUpdates() {
        if (mConsumingUpdates || mLayout == null) {
            return;
        }
        mConsumingUpdates = true;
        try {
            for (int pass = 0; pass < 4; pass++) {
                if (mAdapter == null) {
                    if (!mSlots.isEmpty() || !mRemovedHolders.isEmpty() || getChildCount() > 0) {
                        for (Slot slot : mSlots) {
                            if (slot.holder != null) {
                                mRemovedHolders.add(slot.holder);
                            }
                        }
                        mSlots.clear();
                        syncChildren();
                    }
                    mDataSetChanged = false;
                    return;
                }
                int count = mAdapter.getItemCount();
                if (mDataSetChanged || mSlots.size() != count) {
                    rebuildSlots(count);
                }
                boolean changed = false;
                for (int i = 0; i < mSlots.size(); i++) {
                    Slot slot = mSlots.get(i);
                    int type = mAdapter.getItemViewType(i);
                    if (slot.holder != null && slot.holder.mItemViewType != type) {
                        mRemovedHolders.add(slot.holder);
                        slot.holder = null;
                    }
                    if (slot.holder == null) {
                        slot.holder = createHolder(type);
                        slot.needsBind = true;
                    }
                    slot.holder.mPosition = i;
                    if (slot.needsBind) {
                        slot.needsBind = false;
                        bindHolder(slot.holder, i);
                        changed = true;
                    }
                }
                changed |= syncChildren();
                if (changed) {
                    mItemsMeasured = false;
                }
                if (!mDataSetChanged && mSlots.size() == mAdapter.getItemCount() && !hasUnboundSlots()) {
                    return;
                }
            }
        } finally {
            mConsumingUpdates = false;
        }
    }

    private boolean hasUnboundSlots() {
        for (Slot slot : mSlots) {
            if (slot.holder == null || slot.needsBind) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches the existing holders to the adapter's items after a full change: by stable id when
     * the adapter has them, else by position and view type.
     */
    private void rebuildSlots(int count) {
        ArrayList<ViewHolder> scrap = new ArrayList<>();
        for (Slot slot : mSlots) {
            if (slot.holder != null) {
                scrap.add(slot.holder);
            }
        }
        boolean stableIds = mAdapter.mHasStableIds;
        Map<Long, ViewHolder> byId = new HashMap<>();
        if (stableIds) {
            for (ViewHolder holder : scrap) {
                byId.put(holder.mItemId, holder);
            }
        }
        ArrayList<Slot> slots = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            int type = mAdapter.getItemViewType(i);
            ViewHolder holder = null;
            if (stableIds) {
                ViewHolder candidate = byId.get(mAdapter.getItemId(i));
                if (candidate != null && candidate.mItemViewType == type && scrap.contains(candidate)) {
                    holder = candidate;
                }
            } else if (i < mSlots.size()) {
                ViewHolder candidate = mSlots.get(i).holder;
                if (candidate != null && candidate.mItemViewType == type && scrap.contains(candidate)) {
                    holder = candidate;
                }
            }
            if (holder == null) {
                for (ViewHolder candidate : scrap) {
                    if (candidate.mItemViewType == type
                            && (!stableIds || !isWantedId(candidate.mItemId, i + 1, count))) {
                        holder = candidate;
                        break;
                    }
                }
            }
            if (holder != null) {
                scrap.remove(holder);
            }
            Slot slot = new Slot();
            slot.holder = holder;
            slot.needsBind = true;
            slots.add(slot);
        }
        for (ViewHolder holder : scrap) {
            holder.mPosition = NO_POSITION;
            mRemovedHolders.add(holder);
        }
        mSlots.clear();
        mSlots.addAll(slots);
        if (!stableIds) {
            mDetachAllForRebind = true;
        }
        mDataSetChanged = false;
        updatePositions();
    }

    private boolean isWantedId(long id, int from, int count) {
        for (int j = from; j < count; j++) {
            if (mAdapter.getItemId(j) == id) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private ViewHolder createHolder(int type) {
        ViewHolder holder = mAdapter.onCreateViewHolder(this, type);
        holder.mItemViewType = type;
        holder.mOwner = this;
        layoutParamsOf(holder);
        return holder;
    }

    @SuppressWarnings("unchecked")
    private void bindHolder(ViewHolder holder, int position) {
        holder.mPosition = position;
        holder.mOwner = this;
        if (mAdapter.mHasStableIds) {
            holder.mItemId = mAdapter.getItemId(position);
        }
        layoutParamsOf(holder);
        mAdapter.onBindViewHolder(holder, position);
    }

    private LayoutParams layoutParamsOf(ViewHolder holder) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        LayoutParams lp;
        if (params == null) {
            lp = generateDefaultLayoutParams();
            holder.itemView.setLayoutParams(lp);
        } else if (!(params instanceof LayoutParams)) {
            lp = generateLayoutParams(params);
            holder.itemView.setLayoutParams(lp);
        } else {
            lp = (LayoutParams) params;
        }
        lp.mViewHolder = holder;
        return lp;
    }

    /**
     * Makes the children exactly the slots' item views, in adapter order; returns whether any
     * child was added, removed or moved.
     */
    private boolean syncChildren() {
        boolean changed = false;
        for (ViewHolder holder : mRemovedHolders) {
            if (holder.itemView.getParent() == this) {
                removeViewInLayout(holder.itemView);
                changed = true;
            }
            holder.mPosition = NO_POSITION;
            holder.mOwner = null;
        }
        mRemovedHolders.clear();
        if (mDetachAllForRebind) {
            mDetachAllForRebind = false;
            while (getChildCount() > 0) {
                removeViewInLayout(getChildAt(getChildCount() - 1));
                changed = true;
            }
        }
        for (int i = 0; i < mSlots.size(); i++) {
            Slot slot = mSlots.get(i);
            View view = slot.holder.itemView;
            if (i < getChildCount() && getChildAt(i) == view) {
                continue;
            }
            changed = true;
            if (view.getParent() == this) {
                detachViewFromParent(view);
                attachViewToParent(view, i, view.getLayoutParams());
            } else {
                addViewInLayout(view, i, layoutParamsOf(slot.holder), true);
                layoutParamsOf(slot.holder);
                if (slot.appearing && mItemAnimator != null) {
                    mItemAnimator.animateAdd(slot.holder);
                }
            }
            slot.appearing = false;
        }
        while (getChildCount() > mSlots.size()) {
            removeViewInLayout(getChildAt(mSlots.size()));
            changed = true;
        }
        if (changed) {
            invalidate();
        }
        return changed;
    }

    // ---------------------------------------------------------------- measure and layout

    private void measureItems(int width) {
        mLayout.layoutItems(this, mSlots.size(), width);
        mMeasuredWidth = width;
        mItemsMeasured = true;
    }

    /** The holder's view for an adapter position, for the layout managers. */
    View itemViewAt(int position) {
        return mSlots.get(position).holder.itemView;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        consumePendingUpdates();
        if (mLayout == null) {
            setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthSpec),
                    resolveSize(getSuggestedMinimumHeight(), heightSpec));
            return;
        }
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        boolean widthKnown = MeasureSpec.getMode(widthSpec) != MeasureSpec.UNSPECIFIED;
        measureItems(widthKnown ? Math.max(0, MeasureSpec.getSize(widthSpec) - padH) : -1);
        setMeasuredDimension(
                chooseSize(widthSpec, Math.max(mContentWidth + padH, getSuggestedMinimumWidth())),
                chooseSize(heightSpec, Math.max(mContentHeight + padV, getSuggestedMinimumHeight())));
    }

    private static int chooseSize(int spec, int wanted) {
        int mode = MeasureSpec.getMode(spec);
        int size = MeasureSpec.getSize(spec);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                return size;
            case MeasureSpec.AT_MOST:
                return Math.min(size, wanted);
            default:
                return wanted;
        }
    }

    private int viewportHeight() {
        return Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom());
    }

    private int maxScroll() {
        return Math.max(0, mContentHeight - viewportHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        consumePendingUpdates();
        if (mLayout == null) {
            return;
        }
        int width = Math.max(0, r - l - getPaddingLeft() - getPaddingRight());
        if (!mItemsMeasured || width != mMeasuredWidth) {
            measureItems(width);
        }
        int scroll = mScrollY;
        if (mPendingScrollPosition != NO_POSITION) {
            int position = Math.min(mPendingScrollPosition, mSlots.size() - 1);
            mPendingScrollPosition = NO_POSITION;
            if (position >= 0) {
                LayoutParams lp = (LayoutParams) itemViewAt(position).getLayoutParams();
                // just enough to bring the item into view
                if (lp.mSlotTop < scroll || lp.mSlotHeight > viewportHeight()) {
                    scroll = lp.mSlotTop;
                } else if (lp.mSlotTop + lp.mSlotHeight > scroll + viewportHeight()) {
                    scroll = lp.mSlotTop + lp.mSlotHeight - viewportHeight();
                }
            }
        }
        mScrollY = Math.max(0, Math.min(scroll, maxScroll()));
        for (int i = 0; i < mSlots.size(); i++) {
            View child = itemViewAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.mSlotLeft + lp.leftMargin;
            int top = getPaddingTop() - mScrollY + lp.mSlotTop + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    // ---------------------------------------------------------------- scrolling

    public void scrollToPosition(int position) {
        stopFling();
        mPendingScrollPosition = position;
        requestLayout();
    }

    /** Moves the content up by dy (down when negative), within its ends. */
    private void scrollContent(int dy) {
        int target = Math.max(0, Math.min(mScrollY + dy, maxScroll()));
        int moved = target - mScrollY;
        if (moved != 0) {
            mScrollY = target;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).offsetTopAndBottom(-moved);
            }
            awakenScrollBars();
            invalidate();
        }
    }

    private void stopFling() {
        mScroller.forceFinished(true);
        removeCallbacks(mFlingStep);
        if (mScrollState == SCROLL_STATE_SETTLING) {
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    private void setScrollState(int state) {
        // This stub only stores the state. The library's setScrollState also stops its scroller
        // for any state other than settling, and it reports the change to the scroll listeners.
        mScrollState = state;
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return mScrollY;
    }

    @Override
    protected int computeVerticalScrollRange() {
        return mContentHeight;
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return Math.min(mContentHeight, viewportHeight());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopFling();
    }

    // ---------------------------------------------------------------- touch

    /**
     * Lets the item touch listeners look at the event; the first that wants it takes the rest of
     * the gesture.
     */
    private boolean listenerTakes(MotionEvent e) {
        for (OnItemTouchListener listener : mOnItemTouchListeners) {
            if (listener.onInterceptTouchEvent(this, e)) {
                mTouchTaker = listener;
                return true;
            }
        }
        return false;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        for (OnItemTouchListener listener : mOnItemTouchListeners) {
            listener.onRequestDisallowInterceptTouchEvent(disallowIntercept);
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mTouchTaker = null;
        }
        if (listenerTakes(e)) {
            dropFinger();
            return true;
        }
        return followFinger(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (mTouchTaker != null) {
            mTouchTaker.onTouchEvent(this, e);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mTouchTaker = null;
            }
            return true;
        }
        if (action != MotionEvent.ACTION_DOWN && listenerTakes(e)) {
            dropFinger();
            return true;
        }
        followFinger(e);
        return mLayout != null;
    }

    /**
     * Scrolling by hand: once the finger has gone up or down past the touch slop the content
     * follows it, and if it is lifted while moving fast the content flings on. A finger put down
     * on a flinging list stops the fling and holds the content. Returns whether the finger is
     * scrolling the list.
     */
    private boolean followFinger(MotionEvent e) {
        if (mLayout == null) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(e);
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchDownY = y;
                mLastTouchY = y;
                if (mScrollState == SCROLL_STATE_SETTLING) {
                    stopFling();
                    holdContent();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mScrollState != SCROLL_STATE_DRAGGING && Math.abs(y - mTouchDownY) > mTouchSlop) {
                    mLastTouchY = y;
                    holdContent();
                }
                if (mScrollState == SCROLL_STATE_DRAGGING) {
                    int dy = Math.round(mLastTouchY - y);
                    mLastTouchY -= dy;
                    scrollContent(dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mScrollState == SCROLL_STATE_DRAGGING) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    float velocity = -mVelocityTracker.getYVelocity();
                    setScrollState(SCROLL_STATE_IDLE);
                    if (Math.abs(velocity) >= mMinFlingVelocity) {
                        mScroller.fling(0, mScrollY, 0, (int) velocity, 0, 0, 0, maxScroll());
                        setScrollState(SCROLL_STATE_SETTLING);
                        postOnAnimation(mFlingStep);
                    }
                }
                dropFinger();
                break;
            case MotionEvent.ACTION_CANCEL:
                dropFinger();
                break;
        }
        return mScrollState == SCROLL_STATE_DRAGGING;
    }

    /** The finger has the content: the parents leave the gesture to this list. */
    private void holdContent() {
        setScrollState(SCROLL_STATE_DRAGGING);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /** Forgets the finger; a drag by it ends (a fling goes on). */
    private void dropFinger() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        if (mScrollState == SCROLL_STATE_DRAGGING) {
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    // ---------------------------------------------------------------- drawing

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        for (int i = 0; i < mItemDecorations.size(); i++) {
            mItemDecorations.get(i).onDraw(c, this, mState);
        }
    }

    // ---------------------------------------------------------------- layout params

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // This stub always gives WRAP_CONTENT params, even when no layout manager is set. The
        // library throws IllegalStateException when there is no layout manager, and otherwise asks
        // the layout manager for its default params.
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    private static final class Slot {
        ViewHolder holder;
        boolean needsBind;
        boolean appearing;
    }

    // ---------------------------------------------------------------- nested types

    /**
     * Supplies the items: a holder per view type and the binding of an item into a holder.
     */
    public static abstract class Adapter<VH extends ViewHolder> {
        final ArrayList<RecyclerView> mObservers = new ArrayList<>();
        boolean mHasStableIds;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        /** With stable ids, the holders follow their items' ids through notifyDataSetChanged. */
        public void setHasStableIds(boolean hasStableIds) {
            // This stub sets the flag at any time. The library throws IllegalStateException if the
            // adapter already has registered observers, which is the case once it is set on a
            // list.
            mHasStableIds = hasStableIds;
        }

        public final void notifyDataSetChanged() {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onDataSetChanged();
            }
        }

        public final void notifyItemChanged(int position) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemChanged(position);
            }
        }

        public final void notifyItemInserted(int position) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemInserted(position);
            }
        }

        public final void notifyItemRemoved(int position) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRemoved(position);
            }
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemMoved(fromPosition, toPosition);
            }
        }
    }

    /**
     * An item view and what the list knows about it.
     */
    public static abstract class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType = -1;
        long mItemId = NO_ID;
        RecyclerView mOwner;

        public ViewHolder(View itemView) {
            // This stub accepts a null itemView; the library throws IllegalArgumentException for
            // it.
            this.itemView = itemView;
        }

        /**
         * The item's position in the adapter, following the notified changes; NO_POSITION once
         * the item is gone.
         */
        public final int getAdapterPosition() {
            return mOwner == null ? NO_POSITION : mPosition;
        }
    }

    /**
     * Places the item views, one under another (LinearLayoutManager) or in rows
     * (GridLayoutManager).
     */
    public static abstract class LayoutManager {
        /**
         * Measures every item view (adapter order) for the list's inner width (-1: any width) and
         * sets its slot in content coordinates, leaving the content size in the list's
         * mContentHeight and mContentWidth.
         */
        abstract void layoutItems(RecyclerView rv, int itemCount, int width);
    }

    /**
     * Layout params of an item view; they hold the view's holder and its slot.
     */
    public static class LayoutParams extends MarginLayoutParams {
        ViewHolder mViewHolder;
        int mSlotLeft;
        int mSlotTop;
        int mSlotHeight;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /**
     * Draws under the item views.
     */
    public static abstract class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }
    }

    /**
     * Animates item views as they change; the list asks it to show newly inserted items.
     */
    public static abstract class ItemAnimator {
        /**
         * Animates an item view inserted through notifyItemInserted; returns whether it did.
         */
        public abstract boolean animateAdd(ViewHolder holder);

        public long getAddDuration() {
            return 120;
        }
    }

    /**
     * Sees touch events before the list scrolls with them, and may take the gesture.
     */
    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    /**
     * Passed to decorations while drawing.
     */
    public static class State {
    }
}
