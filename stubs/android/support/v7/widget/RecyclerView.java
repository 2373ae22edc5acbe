// Stand-in for recyclerview-v7 (not served): android.support.v7.widget.RecyclerView, a scrolling
// ViewGroup that creates, binds and lays out a view for every adapter item (no recycling), with the
// members the code calls.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RecyclerView extends ViewGroup {

    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;
    public static final int INVALID_TYPE = -1;

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private ItemAnimator mItemAnimator = new DefaultItemAnimator();
    private boolean mHasFixedSize;
    private final State mState = new State();

    private final ArrayList<ItemDecoration> mItemDecorations = new ArrayList<>();
    private final ArrayList<OnItemTouchListener> mOnItemTouchListeners = new ArrayList<>();
    private OnItemTouchListener mActiveOnItemTouchListener;
    private final ArrayList<OnChildAttachStateChangeListener> mOnChildAttachStateListeners = new ArrayList<>();

    /** One slot per adapter position; a slot without a holder still has to be created. */
    private final ArrayList<Slot> mSlots = new ArrayList<>();
    /** Holders whose views leave the list at the next layout. */
    private final ArrayList<ViewHolder> mRemovedHolders = new ArrayList<>();
    private boolean mDataSetChanged;
    private boolean mDetachAllForRebind;
    private boolean mConsumingUpdates;
    private boolean mItemsMeasured;
    private int mMeasuredCross = -2;

    /** Total size of the laid out items, along the scroll axis and across it. */
    int mContentMain;
    int mContentCross;
    private int mScrollX;
    private int mScrollY;
    private int mPendingScrollPosition = NO_POSITION;

    private int mScrollState = SCROLL_STATE_IDLE;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private int mScrollPointerId = -1;
    private int mInitialTouchX;
    private int mInitialTouchY;
    private int mLastTouchX;
    private int mLastTouchY;
    private final OverScroller mScroller;
    private final Runnable mFlingRunnable = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                int dx = mScroller.getCurrX() - mScrollX;
                int dy = mScroller.getCurrY() - mScrollY;
                scrollByInternal(dx, dy);
                if (!mScroller.isFinished()) {
                    postOnAnimation(this);
                    return;
                }
            }
            setScrollState(SCROLL_STATE_IDLE);
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        mScroller = new OverScroller(context);
        setWillNotDraw(true);
    }

    // ---------------------------------------------------------------- configuration

    public void setHasFixedSize(boolean hasFixedSize) {
        mHasFixedSize = hasFixedSize;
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
        if (layout == mLayout) {
            return;
        }
        if (layout != null && layout.mRecyclerView != null) {
            throw new IllegalArgumentException("LayoutManager " + layout
                    + " is already attached to a RecyclerView: " + layout.mRecyclerView);
        }
        if (mLayout != null) {
            mLayout.mRecyclerView = null;
        }
        mLayout = layout;
        if (layout != null) {
            layout.mRecyclerView = this;
        }
        mScrollX = 0;
        mScrollY = 0;
        mItemsMeasured = false;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void setItemAnimator(ItemAnimator animator) {
        mItemAnimator = animator;
    }

    public void addItemDecoration(ItemDecoration decor) {
        if (mItemDecorations.isEmpty()) {
            setWillNotDraw(false);
        }
        mItemDecorations.add(decor);
        mItemsMeasured = false;
        requestLayout();
    }

    public void removeItemDecoration(ItemDecoration decor) {
        mItemDecorations.remove(decor);
        if (mItemDecorations.isEmpty()) {
            setWillNotDraw(true);
        }
        mItemsMeasured = false;
        requestLayout();
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        mOnItemTouchListeners.add(listener);
    }

    public void removeOnItemTouchListener(OnItemTouchListener listener) {
        mOnItemTouchListeners.remove(listener);
        if (mActiveOnItemTouchListener == listener) {
            mActiveOnItemTouchListener = null;
        }
    }

    public void addOnChildAttachStateChangeListener(OnChildAttachStateChangeListener listener) {
        mOnChildAttachStateListeners.add(listener);
    }

    public void removeOnChildAttachStateChangeListener(OnChildAttachStateChangeListener listener) {
        mOnChildAttachStateListeners.remove(listener);
    }

    // ---------------------------------------------------------------- queries

    /**
     * The holder of a child view of this list.
     */
    public ViewHolder getChildViewHolder(View child) {
        ViewParent parent = child.getParent();
        if (parent != null && parent != this) {
            throw new IllegalArgumentException("View " + child + " is not a direct child of " + this);
        }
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

    private void onItemRangeChanged(int positionStart, int itemCount) {
        if (!mDataSetChanged) {
            boolean replace = mItemAnimator != null && mItemAnimator.getSupportsChangeAnimations();
            for (int i = positionStart; i < positionStart + itemCount && i < mSlots.size(); i++) {
                Slot slot = mSlots.get(i);
                if (slot.holder == null) {
                    continue;
                }
                if (replace) {
                    mRemovedHolders.add(slot.holder);
                    slot.holder = null;
                } else {
                    slot.needsBind = true;
                }
            }
        }
        requestUpdateLayout();
    }

    private void onItemRangeInserted(int positionStart, int itemCount) {
        if (!mDataSetChanged) {
            int at = Math.max(0, Math.min(positionStart, mSlots.size()));
            for (int i = 0; i < itemCount; i++) {
                Slot slot = new Slot();
                slot.appearing = true;
                mSlots.add(at + i, slot);
            }
            updatePositions();
        }
        requestUpdateLayout();
    }

    private void onItemRangeRemoved(int positionStart, int itemCount) {
        if (!mDataSetChanged) {
            for (int i = 0; i < itemCount && positionStart >= 0 && positionStart < mSlots.size(); i++) {
                Slot slot = mSlots.remove(positionStart);
                if (slot.holder != null) {
                    slot.holder.mPosition = NO_POSITION;
                    mRemovedHolders.add(slot.holder);
                }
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
        boolean stableIds = mAdapter.hasStableIds();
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
        if (holder.itemView.getParent() != null) {
            throw new IllegalStateException("ViewHolder views must not be attached when created.");
        }
        holder.mItemViewType = type;
        holder.mOwner = this;
        layoutParamsOf(holder);
        return holder;
    }

    @SuppressWarnings("unchecked")
    private void bindHolder(ViewHolder holder, int position) {
        holder.mPosition = position;
        holder.mOwner = this;
        if (mAdapter.hasStableIds()) {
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
                dispatchChildDetached(holder.itemView);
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
                View child = getChildAt(getChildCount() - 1);
                dispatchChildDetached(child);
                removeViewInLayout(child);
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
                dispatchChildAttached(view);
                if (slot.appearing && mItemAnimator != null) {
                    mItemAnimator.animateAdd(slot.holder);
                }
            }
            slot.appearing = false;
        }
        while (getChildCount() > mSlots.size()) {
            View child = getChildAt(mSlots.size());
            dispatchChildDetached(child);
            removeViewInLayout(child);
            changed = true;
        }
        if (changed) {
            invalidate();
        }
        return changed;
    }

    private void dispatchChildAttached(View child) {
        for (int i = mOnChildAttachStateListeners.size() - 1; i >= 0; i--) {
            mOnChildAttachStateListeners.get(i).onChildViewAttachedToWindow(child);
        }
    }

    private void dispatchChildDetached(View child) {
        for (int i = mOnChildAttachStateListeners.size() - 1; i >= 0; i--) {
            mOnChildAttachStateListeners.get(i).onChildViewDetachedFromWindow(child);
        }
    }

    // ---------------------------------------------------------------- measure and layout

    private boolean isVertical() {
        return mLayout == null || mLayout.canScrollVertically();
    }

    /**
     * Sums what the decorations ask around a child.
     */
    private void updateDecorInsets(View child, LayoutParams lp) {
        lp.mDecorInsets.set(0, 0, 0, 0);
        Rect tmp = new Rect();
        for (ItemDecoration decor : mItemDecorations) {
            tmp.set(0, 0, 0, 0);
            decor.getItemOffsets(tmp, child, this, mState);
            lp.mDecorInsets.left += tmp.left;
            lp.mDecorInsets.top += tmp.top;
            lp.mDecorInsets.right += tmp.right;
            lp.mDecorInsets.bottom += tmp.bottom;
        }
    }

    private void measureItems(int crossAvail, int viewportMain) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams) {
                updateDecorInsets(child, (LayoutParams) child.getLayoutParams());
            }
        }
        mLayout.layoutItems(this, mSlots.size(), crossAvail, viewportMain);
        mMeasuredCross = crossAvail;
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
        int widthMode = MeasureSpec.getMode(widthSpec);
        int heightMode = MeasureSpec.getMode(heightSpec);
        int widthSize = MeasureSpec.getSize(widthSpec);
        int heightSize = MeasureSpec.getSize(heightSpec);
        boolean vertical = isVertical();
        int crossAvail;
        int viewportMain;
        if (vertical) {
            crossAvail = widthMode == MeasureSpec.UNSPECIFIED ? -1 : Math.max(0, widthSize - padH);
            viewportMain = heightMode == MeasureSpec.UNSPECIFIED ? 0 : Math.max(0, heightSize - padV);
        } else {
            crossAvail = heightMode == MeasureSpec.UNSPECIFIED ? -1 : Math.max(0, heightSize - padV);
            viewportMain = widthMode == MeasureSpec.UNSPECIFIED ? 0 : Math.max(0, widthSize - padH);
        }
        measureItems(crossAvail, viewportMain);
        int wantedWidth = (vertical ? mContentCross : mContentMain) + padH;
        int wantedHeight = (vertical ? mContentMain : mContentCross) + padV;
        setMeasuredDimension(
                chooseSize(widthSpec, Math.max(wantedWidth, getSuggestedMinimumWidth())),
                chooseSize(heightSpec, Math.max(wantedHeight, getSuggestedMinimumHeight())));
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

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        consumePendingUpdates();
        if (mLayout == null) {
            return;
        }
        boolean vertical = isVertical();
        int innerWidth = Math.max(0, r - l - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, b - t - getPaddingTop() - getPaddingBottom());
        int cross = vertical ? innerWidth : innerHeight;
        int viewportMain = vertical ? innerHeight : innerWidth;
        if (!mItemsMeasured || cross != mMeasuredCross || mLayout.mLaidOutViewport != viewportMain) {
            measureItems(cross, viewportMain);
        }
        int maxScroll = Math.max(0, mContentMain - viewportMain);
        int scroll = vertical ? mScrollY : mScrollX;
        if (mPendingScrollPosition != NO_POSITION) {
            int position = Math.min(mPendingScrollPosition, mSlots.size() - 1);
            mPendingScrollPosition = NO_POSITION;
            if (position >= 0) {
                View view = itemViewAt(position);
                LayoutParams lp = (LayoutParams) view.getLayoutParams();
                int start = vertical ? lp.mSlotTop : lp.mSlotLeft;
                int size = vertical ? lp.mSlotHeight : lp.mSlotWidth;
                if (start < scroll || size > viewportMain) {
                    scroll = start;
                } else if (start + size > scroll + viewportMain) {
                    scroll = start + size - viewportMain;
                }
            }
        }
        scroll = Math.max(0, Math.min(scroll, maxScroll));
        if (vertical) {
            mScrollY = scroll;
            mScrollX = 0;
        } else {
            mScrollX = scroll;
            mScrollY = 0;
        }
        for (int i = 0; i < mSlots.size(); i++) {
            View child = itemViewAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() - mScrollX + lp.mSlotLeft + lp.mDecorInsets.left + lp.leftMargin;
            int top = getPaddingTop() - mScrollY + lp.mSlotTop + lp.mDecorInsets.top + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    // ---------------------------------------------------------------- scrolling

    public void scrollToPosition(int position) {
        stopFling();
        mPendingScrollPosition = position;
        requestLayout();
    }

    @Override
    public void scrollTo(int x, int y) {
        // Like the real RecyclerView, there is no absolute scroll position to go to.
    }

    @Override
    public void scrollBy(int x, int y) {
        if (mLayout == null) {
            return;
        }
        scrollByInternal(mLayout.canScrollHorizontally() ? x : 0, mLayout.canScrollVertically() ? y : 0);
    }

    private boolean scrollByInternal(int dx, int dy) {
        if (mLayout == null) {
            return false;
        }
        boolean vertical = isVertical();
        int viewport = vertical ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
        int maxScroll = Math.max(0, mContentMain - viewport);
        int delta;
        if (vertical) {
            int target = Math.max(0, Math.min(mScrollY + dy, maxScroll));
            delta = target - mScrollY;
            mScrollY = target;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).offsetTopAndBottom(-delta);
            }
        } else {
            int target = Math.max(0, Math.min(mScrollX + dx, maxScroll));
            delta = target - mScrollX;
            mScrollX = target;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).offsetLeftAndRight(-delta);
            }
        }
        if (delta != 0) {
            awakenScrollBars();
            invalidate();
        }
        return delta != 0;
    }

    private void stopFling() {
        mScroller.abortAnimation();
        removeCallbacks(mFlingRunnable);
        if (mScrollState == SCROLL_STATE_SETTLING) {
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    /**
     * Flings the content the way the finger moved at the given velocity (pixels a second).
     */
    private boolean fling(int velocityX, int velocityY) {
        if (mLayout == null) {
            return false;
        }
        boolean vertical = isVertical();
        int velocity = vertical ? velocityY : velocityX;
        if (Math.abs(velocity) < mMinFlingVelocity) {
            return false;
        }
        velocity = Math.max(-mMaxFlingVelocity, Math.min(velocity, mMaxFlingVelocity));
        int viewport = vertical ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
        int maxScroll = Math.max(0, mContentMain - viewport);
        if (vertical) {
            mScroller.fling(0, mScrollY, 0, -velocity, 0, 0, 0, maxScroll);
        } else {
            mScroller.fling(mScrollX, 0, -velocity, 0, 0, maxScroll, 0, 0);
        }
        setScrollState(SCROLL_STATE_SETTLING);
        postOnAnimation(mFlingRunnable);
        return true;
    }

    private void setScrollState(int state) {
        mScrollState = state;
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return mLayout != null && mLayout.canScrollVertically() ? mScrollY : 0;
    }

    @Override
    protected int computeVerticalScrollRange() {
        return mLayout != null && mLayout.canScrollVertically() ? mContentMain : 0;
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return mLayout != null && mLayout.canScrollVertically()
                ? Math.min(mContentMain, getHeight() - getPaddingTop() - getPaddingBottom()) : 0;
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return mLayout != null && mLayout.canScrollHorizontally() ? mScrollX : 0;
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return mLayout != null && mLayout.canScrollHorizontally() ? mContentMain : 0;
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        return mLayout != null && mLayout.canScrollHorizontally()
                ? Math.min(mContentMain, getWidth() - getPaddingLeft() - getPaddingRight()) : 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopFling();
    }

    // ---------------------------------------------------------------- touch

    private boolean dispatchOnItemTouchIntercept(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_DOWN) {
            mActiveOnItemTouchListener = null;
        }
        for (int i = 0; i < mOnItemTouchListeners.size(); i++) {
            OnItemTouchListener listener = mOnItemTouchListeners.get(i);
            if (listener.onInterceptTouchEvent(this, e) && action != MotionEvent.ACTION_CANCEL) {
                mActiveOnItemTouchListener = listener;
                return true;
            }
        }
        return false;
    }

    private boolean dispatchOnItemTouch(MotionEvent e) {
        int action = e.getActionMasked();
        if (mActiveOnItemTouchListener != null) {
            if (action == MotionEvent.ACTION_DOWN) {
                mActiveOnItemTouchListener = null;
            } else {
                mActiveOnItemTouchListener.onTouchEvent(this, e);
                if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                    mActiveOnItemTouchListener = null;
                }
                return true;
            }
        }
        if (action != MotionEvent.ACTION_DOWN) {
            for (int i = 0; i < mOnItemTouchListeners.size(); i++) {
                OnItemTouchListener listener = mOnItemTouchListeners.get(i);
                if (listener.onInterceptTouchEvent(this, e)) {
                    mActiveOnItemTouchListener = listener;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        for (int i = 0; i < mOnItemTouchListeners.size(); i++) {
            mOnItemTouchListeners.get(i).onRequestDisallowInterceptTouchEvent(disallowIntercept);
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (dispatchOnItemTouchIntercept(e)) {
            cancelTouch();
            return true;
        }
        if (mLayout == null) {
            return false;
        }
        boolean canScrollHorizontally = mLayout.canScrollHorizontally();
        boolean canScrollVertically = mLayout.canScrollVertically();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(e);
        int action = e.getActionMasked();
        int actionIndex = e.getActionIndex();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mScrollPointerId = e.getPointerId(0);
                mInitialTouchX = mLastTouchX = (int) (e.getX() + 0.5f);
                mInitialTouchY = mLastTouchY = (int) (e.getY() + 0.5f);
                if (mScrollState == SCROLL_STATE_SETTLING) {
                    mScroller.abortAnimation();
                    removeCallbacks(mFlingRunnable);
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mScrollPointerId = e.getPointerId(actionIndex);
                mInitialTouchX = mLastTouchX = (int) (e.getX(actionIndex) + 0.5f);
                mInitialTouchY = mLastTouchY = (int) (e.getY(actionIndex) + 0.5f);
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = e.findPointerIndex(mScrollPointerId);
                if (index < 0) {
                    return false;
                }
                int x = (int) (e.getX(index) + 0.5f);
                int y = (int) (e.getY(index) + 0.5f);
                if (mScrollState != SCROLL_STATE_DRAGGING) {
                    int dx = x - mInitialTouchX;
                    int dy = y - mInitialTouchY;
                    boolean startScroll = false;
                    if (canScrollHorizontally && Math.abs(dx) > mTouchSlop) {
                        mLastTouchX = mInitialTouchX + mTouchSlop * (dx < 0 ? -1 : 1);
                        startScroll = true;
                    }
                    if (canScrollVertically && Math.abs(dy) > mTouchSlop) {
                        mLastTouchY = mInitialTouchY + mTouchSlop * (dy < 0 ? -1 : 1);
                        startScroll = true;
                    }
                    if (startScroll) {
                        ViewParent parent = getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                        setScrollState(SCROLL_STATE_DRAGGING);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(e);
                break;
            case MotionEvent.ACTION_UP:
                mVelocityTracker.clear();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelTouch();
                break;
        }
        return mScrollState == SCROLL_STATE_DRAGGING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (dispatchOnItemTouch(e)) {
            cancelTouch();
            return true;
        }
        if (mLayout == null) {
            return false;
        }
        boolean canScrollHorizontally = mLayout.canScrollHorizontally();
        boolean canScrollVertically = mLayout.canScrollVertically();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(e);
        int action = e.getActionMasked();
        int actionIndex = e.getActionIndex();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mScrollPointerId = e.getPointerId(0);
                mInitialTouchX = mLastTouchX = (int) (e.getX() + 0.5f);
                mInitialTouchY = mLastTouchY = (int) (e.getY() + 0.5f);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mScrollPointerId = e.getPointerId(actionIndex);
                mInitialTouchX = mLastTouchX = (int) (e.getX(actionIndex) + 0.5f);
                mInitialTouchY = mLastTouchY = (int) (e.getY(actionIndex) + 0.5f);
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = e.findPointerIndex(mScrollPointerId);
                if (index < 0) {
                    return false;
                }
                int x = (int) (e.getX(index) + 0.5f);
                int y = (int) (e.getY(index) + 0.5f);
                int dx = mLastTouchX - x;
                int dy = mLastTouchY - y;
                if (mScrollState != SCROLL_STATE_DRAGGING) {
                    boolean startScroll = false;
                    if (canScrollHorizontally && Math.abs(dx) > mTouchSlop) {
                        dx = dx > 0 ? dx - mTouchSlop : dx + mTouchSlop;
                        startScroll = true;
                    }
                    if (canScrollVertically && Math.abs(dy) > mTouchSlop) {
                        dy = dy > 0 ? dy - mTouchSlop : dy + mTouchSlop;
                        startScroll = true;
                    }
                    if (startScroll) {
                        ViewParent parent = getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                        setScrollState(SCROLL_STATE_DRAGGING);
                    }
                }
                if (mScrollState == SCROLL_STATE_DRAGGING) {
                    mLastTouchX = x;
                    mLastTouchY = y;
                    scrollByInternal(canScrollHorizontally ? dx : 0, canScrollVertically ? dy : 0);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(e);
                break;
            case MotionEvent.ACTION_UP: {
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                float xVelocity = canScrollHorizontally ? mVelocityTracker.getXVelocity(mScrollPointerId) : 0;
                float yVelocity = canScrollVertically ? mVelocityTracker.getYVelocity(mScrollPointerId) : 0;
                boolean flung = mScrollState == SCROLL_STATE_DRAGGING
                        && fling((int) xVelocity, (int) yVelocity);
                if (!flung) {
                    setScrollState(SCROLL_STATE_IDLE);
                }
                mVelocityTracker.clear();
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                cancelTouch();
                break;
        }
        return true;
    }

    private void onPointerUp(MotionEvent e) {
        int actionIndex = e.getActionIndex();
        if (e.getPointerId(actionIndex) == mScrollPointerId) {
            int newIndex = actionIndex == 0 ? 1 : 0;
            mScrollPointerId = e.getPointerId(newIndex);
            mInitialTouchX = mLastTouchX = (int) (e.getX(newIndex) + 0.5f);
            mInitialTouchY = mLastTouchY = (int) (e.getY(newIndex) + 0.5f);
        }
    }

    private void cancelTouch() {
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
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

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        for (int i = 0; i < mItemDecorations.size(); i++) {
            mItemDecorations.get(i).onDrawOver(c, this, mState);
        }
    }

    // ---------------------------------------------------------------- layout params

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof LayoutParams) {
            return new LayoutParams((LayoutParams) p);
        } else if (p instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) p);
        }
        return new LayoutParams(p);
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
        private boolean mHasStableIds;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        public void setHasStableIds(boolean hasStableIds) {
            if (!mObservers.isEmpty()) {
                throw new IllegalStateException("Cannot change whether this adapter has "
                        + "stable IDs while the adapter has registered observers.");
            }
            mHasStableIds = hasStableIds;
        }

        public final boolean hasStableIds() {
            return mHasStableIds;
        }

        public final void notifyDataSetChanged() {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onDataSetChanged();
            }
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRangeChanged(positionStart, itemCount);
            }
        }

        public final void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRangeInserted(positionStart, itemCount);
            }
        }

        public final void notifyItemRemoved(int position) {
            notifyItemRangeRemoved(position, 1);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRangeRemoved(positionStart, itemCount);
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
        int mItemViewType = INVALID_TYPE;
        long mItemId = NO_ID;
        RecyclerView mOwner;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /**
         * The item's position in the adapter, following the notified changes; NO_POSITION once
         * the item is gone.
         */
        public final int getAdapterPosition() {
            return mOwner == null ? NO_POSITION : mPosition;
        }

        public final int getLayoutPosition() {
            return mOwner == null ? NO_POSITION : mPosition;
        }

        public final long getItemId() {
            return mItemId;
        }

        public final int getItemViewType() {
            return mItemViewType;
        }

        @Override
        public String toString() {
            return "ViewHolder{" + Integer.toHexString(hashCode()) + " position=" + mPosition
                    + " id=" + mItemId + "}";
        }
    }

    /**
     * Places the item views; the list uses LinearLayoutManager and GridLayoutManager.
     */
    public static abstract class LayoutManager {
        RecyclerView mRecyclerView;
        int mLaidOutViewport = -1;

        public boolean canScrollHorizontally() {
            return false;
        }

        public boolean canScrollVertically() {
            return false;
        }

        /**
         * Measures every item view (adapter order) and sets its slot in content coordinates,
         * leaving the content size in the list's mContentMain and mContentCross.
         */
        abstract void layoutItems(RecyclerView rv, int itemCount, int crossAvail, int viewportMain);
    }

    /**
     * Layout params of an item view; they hold the view's holder and decoration insets.
     */
    public static class LayoutParams extends MarginLayoutParams {
        ViewHolder mViewHolder;
        final Rect mDecorInsets = new Rect();
        int mSlotLeft;
        int mSlotTop;
        int mSlotWidth;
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

        public LayoutParams(LayoutParams source) {
            super((MarginLayoutParams) source);
        }
    }

    /**
     * Adds offsets around item views and draws under or over them.
     */
    public static abstract class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    /**
     * Animates item views as they change; the list asks it to show newly inserted items.
     */
    public static abstract class ItemAnimator {
        private long mAddDuration = 120;
        private boolean mSupportsChangeAnimations = true;

        /**
         * Animates an item view inserted through notifyItemInserted; returns whether it did.
         */
        public abstract boolean animateAdd(ViewHolder holder);

        public long getAddDuration() {
            return mAddDuration;
        }

        public void setAddDuration(long addDuration) {
            mAddDuration = addDuration;
        }

        /**
         * While true, a changed item gets a new holder in place of its old one.
         */
        public boolean getSupportsChangeAnimations() {
            return mSupportsChangeAnimations;
        }

        public void setSupportsChangeAnimations(boolean supportsChangeAnimations) {
            mSupportsChangeAnimations = supportsChangeAnimations;
        }
    }

    /**
     * Sees touch events before the list scrolls with them.
     */
    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    /**
     * Told when item views are added to and removed from the list.
     */
    public interface OnChildAttachStateChangeListener {
        void onChildViewAttachedToWindow(View view);

        void onChildViewDetachedFromWindow(View view);
    }

    /**
     * Passed to decorations while drawing and measuring.
     */
    public static class State {
    }
}
