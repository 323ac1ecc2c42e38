/*
 * Lays every adapter item out side by side at its natural width and scrolls the row through the
 * view's own scroll offset. setAdapter and the data observer both rebuild all children through
 * fillChildren; onMeasure and onLayout then place them and compute mMaxX, and every scroll
 * position passes through clamp so it stays within 0..mMaxX. Touches reach one GestureDetector
 * from both onInterceptTouchEvent and onTouchEvent: drags scroll directly, flings drive mScroller,
 * and computeScroll applies the scroller once per frame.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向的列表：adapter的各项从左到右排成一行，手指左右拖动或滑动时滚动。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	private final Scroller mScroller;
	private final GestureDetector mGesture;
	private final int mTouchSlop;
	/**
	 * X of the last ACTION_DOWN seen while intercepting; the drag distance that decides
	 * interception is measured from it.
	 */
	private float mDownX;
	/** 可以滚动的最大距离 */
	private int mMaxX;

	/**
	 * Any data change, invalidation included, throws all children away and builds them again.
	 */
	private final DataSetObserver mDataObserver = new DataSetObserver() {

		@Override
		public void onChanged() {
			fillChildren();
		}

		@Override
		public void onInvalidated() {
			fillChildren();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

			@Override
			public boolean onDown(MotionEvent e) {
				// A new touch stops a running fling where it is; returning true lets the detector
				// go on to report scrolls and flings for this gesture.
				mScroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX is the previous minus the current finger x, so dragging left by 30 px
				// raises scrollX by 30 and the content follows the finger.
				scrollTo(clamp(getScrollX() + (int) distanceX), 0);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Velocity is negated because the offset moves opposite to the finger; the fling
				// is bounded to 0..mMaxX, and invalidate starts the computeScroll frames that
				// apply it.
				mScroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
				invalidate();
				return true;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The observer moves from the old adapter to the new one, so the old adapter no longer
		// triggers rebuilds here.
		if (mAdapter != null)
			mAdapter.unregisterDataSetObserver(mDataObserver);
		mAdapter = adapter;
		if (mAdapter != null)
			mAdapter.registerDataSetObserver(mDataObserver);
		scrollTo(0, 0);
		fillChildren();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	private void fillChildren() {
		// Each item is built anew with no recycled view, so every adapter row exists as a child at
		// once; children are added without layout requests, and one request at the end replaces a
		// pass per child.
		removeAllViewsInLayout();
		if (mAdapter != null) {
			for (int i = 0; i < mAdapter.getCount(); i++) {
				View child = mAdapter.getView(i, null, this);
				ViewGroup.LayoutParams params = child.getLayoutParams();
				if (params == null)
					params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
				addViewInLayout(child, -1, params, true);
			}
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int vertical = getPaddingTop() + getPaddingBottom();
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			// A fixed width is passed exactly; match_parent and wrap_content (negative values)
			// become UNSPECIFIED, so the child takes its natural width and the row can run past
			// the view's edge.
			int childWidthSpec = params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, vertical, params.height));
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		// Height is the tallest child plus vertical padding: children 40 and 60 tall with 8 px
		// padding top and bottom ask for 76, cut down under AT_MOST if less is allowed.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(maxHeight + vertical, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int x = getPaddingLeft();
		int top = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Children sit edge to edge from the left padding, all top-aligned.
			child.layout(x, top, x + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		// mMaxX is how far the content overhangs the view: content ending at x = 500 with 10 px
		// right padding in a 300 px view gives 210; narrower content gives 0.
		mMaxX = Math.max(0, x + getPaddingRight() - (r - l));
		// Re-clamping keeps the offset valid after the content shrank or the view grew.
		scrollTo(clamp(getScrollX()), 0);
	}

	private int clamp(int x) {
		return Math.max(0, Math.min(x, mMaxX));
	}

	@Override
	public void computeScroll() {
		// True while a fling runs; each step is clamped and another frame requested until it ends.
		if (mScroller.computeScrollOffset()) {
			scrollTo(clamp(mScroller.getCurrX()), 0);
			postInvalidate();
		}
	}

	/**
	 * 横向拖动超过touchSlop时由本View接管触摸事件，否则交给子View（点击）。
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The detector also sees events while children still get them, so it has the ACTION_DOWN
		// it needs before this view takes over.
		mGesture.onTouchEvent(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// Once the finger has moved horizontally past the touch slop the gesture is taken from
			// the children; smaller moves leave taps to them.
			if (Math.abs(ev.getX() - mDownX) > mTouchSlop)
				return true;
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Always consuming keeps the rest of the gesture coming here after interception or when no
		// child took the down.
		mGesture.onTouchEvent(event);
		return true;
	}
}
