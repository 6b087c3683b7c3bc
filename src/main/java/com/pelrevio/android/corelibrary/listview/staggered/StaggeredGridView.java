/*
 * Lays out every adapter view on each layout pass and scrolls the whole content itself. setAdapter
 * and the data observer both just request a layout. onLayout rebuilds all children from position
 * 0, reusing the old child at the same index as convertView, and records mContentHeight, which
 * scrollTo uses to clamp. The intercept and touch callbacks share mDownY, mLastY and mDragging.
 * Movement past the touch slop becomes a drag that scrolls, and an up without a drag clicks the
 * child under the finger.
 */
package com.pelrevio.android.corelibrary.listview.staggered;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A plain staggered grid: every adapter view is laid, in adapter order, into the currently
 * shortest of two columns, so child i is adapter position i. Scrolls vertically by dragging;
 * a tap on a child is an item click.
 */
public class StaggeredGridView extends AdapterView<ListAdapter> {

	/**
	 * Both the column search and the width split loop over or divide by this.
	 */
	private static final int COLUMN_COUNT = 2;

	private ListAdapter mAdapter;
	/**
	 * Bottom of the tallest column plus bottom padding, from the last layout; it is 0 before the
	 * first layout, so scrolling stays pinned at 0 until then.
	 */
	private int mContentHeight;
	private float mDownY;
	private float mLastY;
	private boolean mDragging;
	/**
	 * Distance in pixels a finger must move before a press becomes a drag.
	 */
	private final int mTouchSlop;

	/**
	 * Any data change refreshes the empty view and lays everything out again; invalidation is
	 * handled the same way.
	 */
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			updateEmptyView();
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public StaggeredGridView(Context context) {
		this(context, null);
	}

	public StaggeredGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StaggeredGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		// Old children belong to the previous adapter, so they are dropped rather than offered as
		// convertViews, and the scroll returns to the top.
		removeAllViewsInLayout();
		scrollTo(0, 0);
		updateEmptyView();
		requestLayout();
	}

	/** The empty view (AdapterView keeps it) shows instead of the grid while the adapter is empty. */
	private void updateEmptyView() {
		View emptyView = getEmptyView();
		if (emptyView == null) {
			return;
		}
		boolean empty = mAdapter == null || mAdapter.isEmpty();
		emptyView.setVisibility(empty ? VISIBLE : GONE);
		// The grid is hidden rather than emptied, but the observer stays registered, so it becomes
		// visible again when items arrive.
		setVisibility(empty ? GONE : VISIBLE);
	}

	/**
	 * No selection is kept, so there is no selected view and setSelection ignores its argument.
	 */
	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Old children are kept by index so getView can recycle child i for position i; all are
		// detached first and re-added in order.
		int oldCount = getChildCount();
		View[] old = new View[oldCount];
		for (int i = 0; i < oldCount; i++) {
			old[i] = getChildAt(i);
		}
		removeAllViewsInLayout();

		int[] columnBottoms = new int[COLUMN_COUNT];
		for (int c = 0; c < COLUMN_COUNT; c++) {
			columnBottoms[c] = getPaddingTop();
		}
		// Integer division: 301 px of inner width gives two 150 px columns and leaves 1 px unused
		// on the right.
		int columnWidth = (right - left - getPaddingLeft() - getPaddingRight()) / COLUMN_COUNT;
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			// Every position is built and laid out on every pass, not only the visible ones, so
			// the cost grows with the adapter's count.
			View child = mAdapter.getView(i, i < oldCount ? old[i] : null, this);
			LayoutParams lp = child.getLayoutParams();
			if (lp == null) {
				lp = generateDefaultLayoutParams();
			}
			// Passing true for preventRequestLayout keeps this add from triggering another layout
			// from inside this one.
			addViewInLayout(child, -1, lp, true);
			// Width is forced to the column; a fixed lp.height is honoured, otherwise
			// (MATCH_PARENT and WRAP_CONTENT are both negative) the child picks its own height.
			child.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY),
					lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
							: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

			// Strict < sends ties to the lower column: with bottoms {200, 200} the child goes to
			// column 0, with {300, 120} to column 1.
			int column = 0;
			for (int c = 1; c < COLUMN_COUNT; c++) {
				if (columnBottoms[c] < columnBottoms[column]) {
					column = c;
				}
			}
			int childLeft = getPaddingLeft() + column * columnWidth;
			int childTop = columnBottoms[column];
			child.layout(childLeft, childTop, childLeft + columnWidth, childTop + child.getMeasuredHeight());
			columnBottoms[column] += child.getMeasuredHeight();
		}

		// Bottoms {520, 480} with 8 px bottom padding give 528.
		mContentHeight = 0;
		for (int c = 0; c < COLUMN_COUNT; c++) {
			mContentHeight = Math.max(mContentHeight, columnBottoms[c]);
		}
		mContentHeight += getPaddingBottom();
		// Re-clamps the current scroll to the new content height, for example after items were
		// removed.
		scrollTo(0, getScrollY());
	}

	/** Keeps the scroll inside the laid-out content. */
	@Override
	public void scrollTo(int x, int y) {
		// X is always 0. With content 1000 and view 600, y is kept between 0 and 400; when the
		// content is shorter than the view, max(0, negative) pins it at 0.
		super.scrollTo(0, Math.max(0, Math.min(y, mContentHeight - getHeight())));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Children still get the down event; once the finger passes the slop, returning true takes
		// the rest of the gesture to onTouchEvent, and mLastY resets here so scrolling starts from
		// this point.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownY = mLastY = ev.getY();
			mDragging = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
			mDragging = true;
			mLastY = ev.getY();
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float y = ev.getY();
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = mLastY = y;
				mDragging = false;
				// The down must be claimed, or the later moves and the up would not reach this
				// view.
				return true;
			case MotionEvent.ACTION_MOVE:
				if (!mDragging && Math.abs(y - mDownY) > mTouchSlop) {
					mDragging = true;
				}
				if (mDragging) {
					// A finger moving up scrolls the content down: from mLastY 300 to y 280
					// scrolls by +20, and scrollBy goes through the clamped scrollTo.
					scrollBy(0, (int) (mLastY - y));
					mLastY = y;
				}
				return true;
			case MotionEvent.ACTION_UP:
				if (!mDragging) {
					// Touch points are in view coordinates, so the scroll offset is added to
					// compare them with the children's content positions.
					clickChildAt((int) ev.getX() + getScrollX(), (int) y + getScrollY());
				}
				mDragging = false;
				return true;
			case MotionEvent.ACTION_CANCEL:
				mDragging = false;
				return true;
		}
		return super.onTouchEvent(ev);
	}

	private void clickChildAt(int x, int y) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
				// The child index equals the adapter position because of the layout order;
				// mAdapter is not null here, since children exist only when it supplied them.
				performItemClick(child, i, mAdapter.getItemId(i));
				return;
			}
		}
	}
}
