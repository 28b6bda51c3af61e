/*
 * Extends ListView with an optional pull-down refresh header and an optional load-more footer,
 * both reporting through IXListViewListener. onTouchEvent grows the header by the drag divided by
 * OFFSET_RADIO. On release it either starts a refresh, which lasts until the caller calls
 * stopRefresh, or collapses the header. startLoadMore is reached by a footer tap or by scrolling
 * to rest on the last row, and it keeps mPullLoading set until stopLoadMore. The visible header
 * height is the layout height of mHeaderContainer, read and written only through getHeaderHeight
 * and setHeaderHeight.
 */
package com.calsatix.mom.koudaieryun.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 带下拉刷新头部和加载更多底部的 ListView.
 * 头部和底部只在 setPullRefreshEnable(true) / setPullLoadEnable(true) 时加入;
 * 两者都关闭时就是普通的 ListView.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	private static final float OFFSET_RADIO = 1.8f; // 下拉距离与头部高度之比
	private static final int HEADER_HEIGHT_DIP = 60;

	private IXListViewListener mListViewListener;

	// 头部: mHeaderContainer 的高度就是露出的高度, 里面固定高度的内容贴在它的底部
	private LinearLayout mHeaderView;
	private LinearLayout mHeaderContainer;
	private TextView mHeaderHintView;
	private TextView mHeaderTimeView;
	/**
	 * Header content height in pixels: pulling past it arms a refresh, and the header holds this
	 * height while refreshing.
	 */
	private int mHeaderContentHeight;
	private boolean mEnablePullRefresh = false;
	/**
	 * Set from release until stopRefresh; it blocks further pulls and the idle-scroll load-more.
	 */
	private boolean mPullRefreshing = false;

	// 底部
	private LinearLayout mFooterView;
	private TextView mFooterHintView;
	private boolean mEnablePullLoad = false;
	/**
	 * Set from startLoadMore until stopLoadMore, so repeated taps or scroll stops start only one
	 * load.
	 */
	private boolean mPullLoading = false;

	/**
	 * -1 means no gesture is in progress; ACTION_UP and ACTION_CANCEL reset it.
	 */
	private float mLastY = -1;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		mHeaderContentHeight = View_Util.dip2px(context, HEADER_HEIGHT_DIP);

		// mHeaderView 包住 mHeaderContainer; ListView 里高度为 0 的行会按内容量高, 所以改的是里面这一层
		mHeaderView = new LinearLayout(context);
		mHeaderContainer = new LinearLayout(context);
		mHeaderContainer.setOrientation(LinearLayout.VERTICAL);
		mHeaderContainer.setGravity(Gravity.BOTTOM);
		LinearLayout headerContent = new LinearLayout(context);
		headerContent.setOrientation(LinearLayout.VERTICAL);
		headerContent.setGravity(Gravity.CENTER);
		mHeaderHintView = new TextView(context);
		mHeaderHintView.setText("下拉刷新");
		headerContent.addView(mHeaderHintView);
		mHeaderTimeView = new TextView(context);
		mHeaderTimeView.setVisibility(View.GONE);
		headerContent.addView(mHeaderTimeView);
		mHeaderContainer.addView(headerContent, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, mHeaderContentHeight));
		mHeaderView.addView(mHeaderContainer, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0));

		mFooterView = new LinearLayout(context);
		mFooterView.setGravity(Gravity.CENTER);
		int padding = View_Util.dip2px(context, 12);
		mFooterView.setPadding(0, padding, 0, padding);
		mFooterHintView = new TextView(context);
		mFooterHintView.setText("查看更多");
		mFooterView.addView(mFooterHintView);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});

		// 收起的头部下面不画分隔线
		setHeaderDividersEnabled(false);
		// The list listens to its own scroll state to trigger load-more; another
		// setOnScrollListener call would replace this listener.
		super.setOnScrollListener(this);
	}

	/**
	 * 打开或关闭下拉刷新
	 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// Adding only when there is no header keeps repeat calls from adding it twice; disabling
		// leaves the header in place and only stops pulls.
		if (enable && getHeaderViewsCount() == 0) {
			addHeaderView(mHeaderView, null, false);
		}
	}

	/**
	 * 打开或关闭加载更多
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Disabling leaves the footer visible, but startLoadMore then returns at once.
		if (enable && getFooterViewsCount() == 0) {
			addFooterView(mFooterView, null, false);
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/**
	 * 刷新结束, 收起头部
	 */
	public void stopRefresh() {
		mPullRefreshing = false;
		mHeaderHintView.setText("下拉刷新");
		// The header collapses at once, with no animation.
		setHeaderHeight(0);
	}

	/**
	 * 加载结束, 底部恢复
	 */
	public void stopLoadMore() {
		mPullLoading = false;
		mFooterHintView.setText("查看更多");
	}

	/**
	 * 头部显示的最近更新时间
	 */
	public void setRefreshTime(String time) {
		mHeaderTimeView.setText("最近更新: " + time);
		mHeaderTimeView.setVisibility(View.VISIBLE);
	}

	private int getHeaderHeight() {
		return mHeaderContainer.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		// An upward drag can make the new height negative, so it is clamped at 0.
		if (height < 0) {
			height = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContainer.getLayoutParams();
		lp.height = height;
		mHeaderContainer.setLayoutParams(lp);
	}

	private void startLoadMore() {
		// Load-more is ignored while disabled or while a load is already running.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterHintView.setText("正在加载...");
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 按下可能被行里的控件接走, 所以第一次移动时也记下位置
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Raw screen Y is used, so the delta is not distorted by the list moving under the
			// finger.
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header only changes at the top of the list; while it is shut, only a downward
			// move opens it, and once it is open, upward moves shrink it.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				// At density 2.0 the content is 120px, so a 90px downward move adds 90 / 1.8 =
				// 50px, and arming needs more than about 216px of finger travel; int truncation on
				// each move makes this slightly more.
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
				mHeaderHintView.setText(getHeaderHeight() > mHeaderContentHeight ? "松开刷新数据" : "下拉刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 抬起或取消: 拉过头部高度就刷新, 否则收起
			mLastY = -1;
			// Releasing during a refresh, or with the header shut, changes nothing.
			if (mEnablePullRefresh && !mPullRefreshing && getHeaderHeight() > 0) {
				if (getHeaderHeight() > mHeaderContentHeight) {
					mPullRefreshing = true;
					mHeaderHintView.setText("正在加载...");
					// The header stays at full content height until stopRefresh collapses it.
					setHeaderHeight(mHeaderContentHeight);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		// Every event is also passed to ListView, so the list still scrolls and gets clicks during
		// a pull.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动停在最后一行时加载更多; 刚松手下拉刷新时不算
		if (scrollState == SCROLL_STATE_IDLE && !mPullRefreshing
				&& getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	/**
	 * Left empty; only scroll-state changes are needed.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/**
	 * 下拉刷新和加载更多的回调
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
