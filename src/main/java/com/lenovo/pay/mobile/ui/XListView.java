/*
 * ListView with a pull-down refresh header and a pull-up load-more footer. onTouchEvent turns
 * finger movement into header visible height at the top of the list or footer bottom margin at the
 * bottom, damped by OFFSET_RADIO. On release it decides whether to call onRefresh or onLoadMore on
 * the XListViewListener, then starts the Scroller. computeScroll applies the Scroller's position
 * frame by frame to whichever view scrollTarget names. The list registers itself as its own scroll
 * listener to track totalItemCount and forwards the callbacks to any listener set through
 * setOnScrollListener. Callers end work with stopRefresh or stopLoadMore.
 */
package com.lenovo.pay.mobile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.lenovo.pay.mobile.util.ResourceLookup;

public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * -1 means no pointer position is recorded; it is reset to -1 when a gesture ends.
	 */
	private float lastY = -1;
	private Scroller scroller;
	/**
	 * Outside listener that only receives forwarded callbacks; the platform listener slot always
	 * holds this view.
	 */
	private OnScrollListener scrollListener;

	private XListViewListener listViewListener;

	private XListViewHeader headerView;
	private TextView headerTime;
	private boolean enablePullRefresh = true;
	/**
	 * True from a release past headerHeight until stopRefresh; while true, springBack holds the
	 * header open at headerHeight.
	 */
	private boolean pullRefreshing = false;

	/**
	 * Duration in milliseconds for both the header and the footer spring-back animations.
	 */
	private static final int HEAD_RESTORE_DURATION = 400;


	private XListViewFooter footerView;
	private boolean enablePullLoad;
	private boolean pullLoading;
	/**
	 * Cached from onScroll; a last visible position of totalItemCount - 1 means the footer row is
	 * on screen.
	 */
	private int totalItemCount;

	/**
	 * Footer bottom margin, in pixels, that a pull must exceed to show the ready hint and to load
	 * on release.
	 */
	private static final int MAX_PULL_Y = 50;

	// 0: the scroller drives the header, 1: it drives the footer
	private int scrollTarget;

	/**
	 * Package-visible so HeaderLayoutListener can read its height.
	 */
	RelativeLayout headerContent;
	// Damping factor applied to finger movement while pulling
	private static final float OFFSET_RADIO = 1.8f;
	/**
	 * Guards against adding the footer a second time when setAdapter is called again.
	 */
	private boolean footerAdded = false;
	
	/**
	 * Stays 0 until the first global layout reports the header content height; it is the refresh
	 * threshold and the resting height while refreshing.
	 */
	int headerHeight;


	public XListView(Context context) {
		super(context);
		initView(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public XListView(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		initView(context);
	}

	private void initView(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// The super call is needed because this class overrides setOnScrollListener to only store
		// the listener; it keeps this view receiving onScroll so totalItemCount stays current.
		super.setOnScrollListener(this);
		headerView = new XListViewHeader(context);
		headerContent = (RelativeLayout) headerView.findViewById(ResourceLookup.getId(context, "xlistview_header_content"));
		headerTime = (TextView) headerView.findViewById(ResourceLookup.getId(context, "xlistview_header_time"));

		addHeaderView(headerView);

		footerView = new XListViewFooter(context);

		// The header's height is only known after layout, so it is measured in a layout callback
		// rather than here.
		headerView.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added just before the first adapter is set, since ListView on older
		// platform releases accepts footers only before setAdapter.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		if (!enablePullRefresh) {
			// Only the header content's visibility changes: the header row can still be dragged
			// open, but release no longer triggers a refresh.
			headerContent.setVisibility(View.INVISIBLE);
		} else {
			headerContent.setVisibility(View.VISIBLE);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		if (!enablePullLoad) {
			// Disabling collapses the footer content to zero height and drops the click handler,
			// so taps no longer load.
			footerView.hide();
			footerView.setOnClickListener(null);
		} else {
			// Enabling clears pullLoading even if a load is still running, so a later pull or tap
			// can start another one.
			pullLoading = false;
			footerView.show();
			footerView.setFooterState(XListViewFooter.STATE_NORMAL);
			footerView.setOnClickListener(new FooterClickListener(this));
		}
	}

	public void stopRefresh() {
		if (pullRefreshing) {
			// Clearing the flag first makes springBack collapse the header to 0 instead of holding
			// it at headerHeight.
			pullRefreshing = false;
			springBack();
		}
	}

	public void stopLoadMore() {
		if (pullLoading) {
			pullLoading = false;
			footerView.setFooterState(XListViewFooter.STATE_NORMAL);
		}
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	private void notifyScrollListener() {
		if (scrollListener instanceof XListViewScrollListener) {
		}
	}

	/**
	 * Picks the header's resting height and animates to it. At 0 nothing happens, and while
	 * refreshing a header at or below headerHeight stays put. While refreshing a taller header
	 * shrinks to headerHeight, otherwise it shrinks to 0. Example: headerHeight 60, visible 150
	 * and refreshing gives startScroll(0, 150, 0, -90, 400).
	 */
	private void springBack() {
		int startY = headerView.getVisibleHeight();
		int finalY;
		if (startY == 0 || (pullRefreshing && startY <= headerHeight)) {
			return;
		} else {
			if (pullRefreshing && (startY > headerHeight)) {
				finalY = headerHeight;
			} else {
				finalY = 0;
			}
		}
		scrollTarget = 0;
		scroller.startScroll(0, startY, 0, finalY - startY,
				HEAD_RESTORE_DURATION);

		// invalidate leads to a redraw that calls computeScroll, which applies each animation
		// step.
		invalidate();
	}

	/**
	 * Reached by footer click and by release past MAX_PULL_Y; shows progress and asks the listener
	 * for more data, unless a load is still running.
	 */
	final void startLoadMore() {
		if (pullLoading) {
			return;
		}
		pullLoading = true;
		footerView.setFooterState(XListViewFooter.STATE_LOADING);
		if (listViewListener != null) {
			listViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// If no position is recorded, the current one is taken, so the first delta is 0 instead of
		// being measured from -1.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;

		case MotionEvent.ACTION_MOVE:
			// Raw Y grows downward, so deltaY is positive when the finger moves down.
			final float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header only responds when the first row, the header itself, is visible and the
			// header is already open or the finger is moving down.
			if (getFirstVisiblePosition() == 0
					&& (headerView.getVisibleHeight() > 0 || deltaY > 0)) {
				// Damping example: a 90 px finger move down adds 90 / 1.8 = 50 px to the header;
				// the cast drops any fraction.
				float newHeight = deltaY / OFFSET_RADIO;
				headerView.setVisibleHeight((int) newHeight + headerView.getVisibleHeight());
				// Header state follows the threshold only while refresh is enabled and not already
				// running.
				if (enablePullRefresh && !pullRefreshing) {
					if (headerView.getVisibleHeight() > headerHeight) {
						headerView.setState(1);
					} else {
						headerView.setState(0);
					}
				}
				// Keeps the list pinned at its first row while the header grows, so the drag
				// resizes the header instead of scrolling the list.
				setSelection(0);
				notifyScrollListener();
			} else if (getLastVisiblePosition() == totalItemCount - 1
					&& (footerView.getBottomMargin() > 0 || deltaY < 0)) {
				// Moving up gives a negative deltaY, so -deltaY grows the margin: a 36 px move up
				// adds 20 px. setBottomMargin ignores negative results.
				final int newHeight = (int) (-deltaY / OFFSET_RADIO)
						+ footerView.getBottomMargin();
				if (enablePullLoad && !pullLoading) {
					// Example: a margin of 51 exceeds MAX_PULL_Y (50) and shows the ready hint; 50
					// or less shows the normal hint.
					if (newHeight > MAX_PULL_Y) {
						footerView.setFooterState(XListViewFooter.STATE_READY);
					} else {
						footerView.setFooterState(XListViewFooter.STATE_NORMAL);
					}
				}
				footerView.setBottomMargin(newHeight);
			}
			break;

		// Any action other than down or move, such as up or cancel, ends the gesture.
		default:
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// Release past headerHeight starts the refresh; because pullRefreshing is now
				// true, the springBack below settles at headerHeight rather than 0.
				if (enablePullRefresh && headerView.getVisibleHeight() > headerHeight) {
					pullRefreshing = true;
					headerView.setState(2);
					if (listViewListener != null) {
						listViewListener.onRefresh();
					}
				}
				springBack();
			} else if (getLastVisiblePosition() == totalItemCount - 1) {
				if (enablePullLoad
						&& footerView.getBottomMargin() > MAX_PULL_Y) {
					startLoadMore();
				}
				// The margin is read again after startLoadMore, and any margin above 0 is animated
				// back to 0 whether or not a load started.
				int bottomMargin = footerView.getBottomMargin();
				if (bottomMargin > 0) {
					// scrollTarget 1 makes computeScroll apply the Scroller's value to the footer
					// margin instead of the header.
					scrollTarget = 1;
					scroller.startScroll(0, bottomMargin, 0, -bottomMargin,
							HEAD_RESTORE_DURATION);
					invalidate();
				}
			}
			break;
		}
		// The event is still passed to ListView, so ordinary list scrolling continues alongside
		// the pull handling.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// computeScrollOffset returns false once the animation has finished, which stops the
		// postInvalidate loop.
		if (scroller.computeScrollOffset()) {
			if (scrollTarget == 0) {
				headerView.setVisibleHeight(scroller.getCurrY());
			} else {
				footerView.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			notifyScrollListener();
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// The listener is only stored, not registered with the platform, so this view stays the
		// registered scroll listener.
		scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// ListView counts header and footer rows in this total, so its last index is the footer
		// once one is added.
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	public void setXListViewListener(XListViewListener listener) {
		listViewListener = listener;
	}
}
