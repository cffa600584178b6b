/*
 * List view with a pull-down refresh header and a tap-to-load-more footer. Touch events drive the
 * header through integer states 0 normal, 1 pulling, 2 release and 3 refreshing. onScroll records
 * the first visible position, which decides when a pull may start. Reaching state 3 calls the
 * refresh listener, and onRefreshComplete returns the header to state 0. The footer has states 0
 * normal, 1 loading and 2 no more; a tap in state 0 moves to loading and calls the load-more
 * listener, and onLoadMoreComplete picks the next state.
 */
package com.fennorix.teacher.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennorix.teacher.R;

public class RefreshListView extends ListView implements View.OnClickListener,
		AbsListView.OnScrollListener {

	// //////////////////Pull Down to Refresh//////////////////
	// 下拉刷新控件
	private View headerView;
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private TextView tipsTextView;
	private TextView lastUpdatedTextView;


	/**
	 * Y of the touch when the pull began; pull distance is measured from it.
	 */
	private int startY = 0;
	/**
	 * Position 0 is the header row, so 0 means the list is scrolled to the top.
	 */
	private int firstVisibleItem = -1; // ListView的第一个ItemView的Index
	private int currentY = 0;

	// 头部控件的高度和宽度
	private int headerHeight;
	private int headerWidth;

	private int headerState = 0;// 刷新状态
	private boolean isPulling = false;
	/**
	 * Set when a drag goes back from release to pulling, so setHeaderState(1) plays the arrow's
	 * rotate-back animation.
	 */
	private boolean readyToRelease = false;


	private RotateAnimation rotateUp;
	private RotateAnimation rotateDown;

	// ///////////////////load More/////////////////////////
	private View footerView;

	private View loadMoreView;

	private TextView loadMoreTextView;

	private View loadingLayout;


	private  int footerState = 0;// 加载更多状态

	// ////////////////////Listener///////////////////////
	private IOnRefreshListener refreshListener;

	private IOnLoadMoreListener loadMoreListener;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context);
	}

	/**
	 * 设置刷新监听
	 */
	public void setOnRefreshListener(IOnRefreshListener listener) {
		refreshListener = listener;
	}

	private void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/**
	 * 刷新完成，隐藏头部控件
	 */
	public void onRefreshComplete() {
		// Until this is called the header stays in state 3, and further pulls are ignored.
		headerView.setPadding(0, headerHeight * -1, 0, 0);
		setHeaderState(0);
	}

	private void initView(Context context) {
		initHeaderView(context);
		initFooterView(context);

		// The list listens to its own scrolls to track firstVisibleItem; a later
		// setOnScrollListener call would replace this listener.
		setOnScrollListener(this);
	}

	// 初始化头部控件
	private void initHeaderView(Context context) {
		headerView = LayoutInflater.from(context).inflate(
				R.layout.edu_list_refresh_head, null);
		arrowImageView = (ImageView) headerView
				.findViewById(R.id.head_arrowImageView);

		arrowImageView.setMinimumWidth(60);

		progressBar = (ProgressBar) headerView
				.findViewById(R.id.head_progressBar);
		tipsTextView = (TextView) headerView
				.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headerView
				.findViewById(R.id.head_lastUpdatedTextView);

		// 测量头部控件以获得其宽高
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		headerWidth = headerView.getMeasuredWidth();

		// 用负的上边距隐藏headerView
		headerView.setPadding(0, headerHeight * -1, 0, 0);
		headerView.invalidate();

		// false makes the header row unselectable.
		addHeaderView(headerView, null, false);

		// init RotateAnimation
		rotateUp = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setInterpolator(new LinearInterpolator());
		rotateUp.setDuration(250);
		rotateUp.setFillAfter(true);

		rotateDown = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setInterpolator(new LinearInterpolator());
		rotateDown.setDuration(200);
		rotateDown.setFillAfter(true);
	}

	// 初始化底部控件
	private void initFooterView(Context context) {
		footerView = LayoutInflater.from(context).inflate(
				R.layout.edu_list_load_more, null);

		loadMoreView = footerView.findViewById(R.id.loadMoreView);
		loadMoreTextView = (TextView) footerView.findViewById(R.id.load_more_tv);
		loadingLayout = footerView.findViewById(R.id.loading_layout);

		loadMoreView.setOnClickListener(this);
		addFooterView(footerView);
	}

	// 测量控件占用的宽，高；
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Height is measured EXACTLY when the layout height is positive. WRAP_CONTENT and
		// FILL_PARENT are negative, so those views are measured UNSPECIFIED and take their content
		// height.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec
					.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try{
			// With no refresh listener, pulling is disabled entirely and touches go straight to
			// normal list handling.
			if (refreshListener != null) {
				switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					handleDown(ev);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					handleUp(ev);
					break;
				case MotionEvent.ACTION_MOVE:

					handleMove(ev);
					break;
				}
			}
		}catch (Exception e){
			// Exceptions from the handlers are printed, and the event still reaches normal list
			// handling.
			e.printStackTrace();
		}

		return super.onTouchEvent(ev);
	}

	// 按下
	private void handleDown(MotionEvent ev) {
		// A pull starts only when the list is at the top. For a down elsewhere, handleMove starts
		// the pull once the top is reached.
		if (!isPulling && firstVisibleItem == 0) {
			// ListView显示第一条，用户开始下拉。
			startY = (int) ev.getY();
			isPulling = true; // 标记用户开始下拉；
		}

	}

	// 滑动
	private void handleMove(MotionEvent ev) {
		currentY = (int) ev.getY();
		if (!isPulling && firstVisibleItem == 0) {
			startY = (int) ev.getY();
			isPulling = true;
		}

		if (isPulling && headerState != 3) {
			// Movement is halved as resistance. With headerHeight 100, a 150 px drag gives 75,
			// padding -25 and state 1; a 240 px drag gives 120, which exceeds 100 and moves to
			// state 2.
			int value = (currentY - startY) / 2;

			switch (headerState) {
			case 0:// normal
				if (value > 0) {
					headerView.setPadding(0, value - headerHeight, 0, 0);
					setHeaderState(1);
				}
				break;
			case 1:// pulling
				// Keeps the list pinned at the top while the header is stretched.
				setSelection(0);
				headerView.setPadding(0, value - headerHeight, 0, 0);
				if (value < 0) {
					setHeaderState(0);
				} else if (value > headerHeight) {
					setHeaderState(2);
				}
				break;
			case 2:// release
				setSelection(0);
				headerView.setPadding(0, value - headerHeight, 0, 0);
				// Dragging back into the 0 to headerHeight range returns to pulling and flags the
				// arrow to rotate back.
				if (value >= 0 && value <= headerHeight) {
					readyToRelease = true;
					setHeaderState(1);
				} else if (value < 0) {
					setHeaderState(0);
				}
				break;
			}

		}
	}

	private void handleUp(MotionEvent ev) {
		// Pull tracking resets on every up or cancel, whatever the state.
		isPulling = false;
		readyToRelease = false;

		if(headerState != 3){
			switch (headerState) {
				case 1:// pulling
					headerView.setPadding(0, headerHeight * -1, 0, 0);
					setHeaderState(0);
					break;
				case 2:// release
					// Zero padding shows the whole header while refreshing. The listener is
					// notified only after the state is 3, so an onRefreshComplete called
					// synchronously inside it still resets the header.
					headerView.setPadding(0, 0, 0, 0);
					setHeaderState(3);
					notifyRefresh();
					break;
			}

		}
	}


	private boolean touchEnabled = true;// 为false时禁用触摸事件

	/**
	 * 设置是否响应触摸事件
	 */
	public void setIsCanSelected(boolean touchEnabled){
		this.touchEnabled = touchEnabled;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// When disabled, neither the list nor its rows receive touches, including taps on the
		// footer.
		if(touchEnabled){
			return super.dispatchTouchEvent(ev);
		}
		return false;
	}




	// 设置头部控件状态
	private void setHeaderState(int state) {
		switch (state) {
		case 0:// normal
			// State 0 only resets the arrow; state 1 restores the progress bar and arrow
			// visibility on the next pull.
			arrowImageView.clearAnimation();
			arrowImageView.setImageResource(R.drawable.icon_arrow);
			break;
		case 1:// pulling
			progressBar.setVisibility(View.GONE);
			arrowImageView.setVisibility(View.VISIBLE);
			tipsTextView.setText("下拉可以刷新");
			arrowImageView.clearAnimation();

			if (readyToRelease) {
				readyToRelease = false;
				arrowImageView.clearAnimation();
				arrowImageView.startAnimation(rotateDown);
			}
			break;
		case 2:// release
			progressBar.setVisibility(View.GONE);
			arrowImageView.setVisibility(View.VISIBLE);
			tipsTextView.setText("松开刷新数据");
			arrowImageView.clearAnimation();
			arrowImageView.startAnimation(rotateUp);
			break;
		case 3:// refresh
			progressBar.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.GONE);
			tipsTextView.setText("载入中...");
			break;
		default:
			// Unknown values return before headerState changes.
			return;
		}

		headerState = state;
	}

	// ////////////////////////Load more////////////////////////

	/**
	 * 设置加载更多监听
	 */
	public void setOnLoadMoreListener(IOnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	/**
	 * 加载更多完成，hasMore为false时显示没有更多
	 */
	public void onLoadMoreComplete(boolean hasMore) {
		// true returns the footer to tappable state 0. false shows the no-more text and leaves the
		// footer in state 2, where taps are ignored.
		setFooterState(hasMore ? 0 : 2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.loadMoreView:
			if (loadMoreListener != null) {
				// Only state 0 accepts a tap, so taps while loading or after the last page do not
				// call the listener again.
				if (footerState == 0) {
					setFooterState(1);
					loadMoreListener.onLoadMore();
				}
			}
			break;
		}
	}

	// 设置加载更多控件状态
	private void setFooterState(int state) {
		switch (state) {
		case 0:// normal
			loadingLayout.setVisibility(View.GONE);
			loadMoreTextView.setVisibility(View.VISIBLE);
			loadMoreTextView.setText("查看更多");
			break;
		case 1:// loading
			loadingLayout.setVisibility(View.VISIBLE);
			loadMoreTextView.setVisibility(View.GONE);
			break;
		case 2:// NoMore
			loadingLayout.setVisibility(View.GONE);
			loadMoreTextView.setVisibility(View.VISIBLE);
			loadMoreTextView.setText("没有更多数据了");
			break;
		}

		footerState = state;
	}

	// ///////////////Interface//////////////////////////

	// 刷新接口
	public interface IOnRefreshListener {

		public void onRefresh();
	}

	// 加载更多接口
	public interface IOnLoadMoreListener {
		public void onLoadMore();
	}

	public interface IListViewState {
		// 刷新状态
	}

	public interface ILoadMoreViewState {
		// 加载更多状态
	}

}
