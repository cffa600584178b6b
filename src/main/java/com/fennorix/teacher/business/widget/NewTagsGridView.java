/*
 * Grid that sizes itself to the height of all its rows and keeps its measured width, so item views
 * can be sized as squares. It neither intercepts nor handles touches, leaving clicks to the items.
 * ImageAdapter binds URL strings to image views sized by createItemLayoutParams. Tapping an image
 * opens ZoomImageActivity with the whole URL list and the tapped position.
 */
package com.fennorix.teacher.business.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.camera.ZoomImageActivity;
import com.fennorix.teacher.business.util.LoaderImage;

public class NewTagsGridView extends GridView {
	private int availableWidth;
	private Context context;

	public NewTagsGridView(Context context) {
		this(context, null);
	}

	public NewTagsGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NewTagsGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	// 设置不滚动,测量全部条目
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The top two bits of a MeasureSpec hold the mode, so the largest size is shifted right by
		// two. AT_MOST with this bound lets the grid report the full height of every row instead
		// of a scrolling window.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
		// Stored after each measure pass for item sizing in getView.
		availableWidth = getMeasuredWidth();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}

	class ImageAdapter extends CommonAdapter<String> {

		private LoaderImage imageLoader;

		NewTagsGridView gridView;

		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {
			// Layout params are recomputed on every getView and applied in convert, which
			// super.getView calls.
			itemParams = createItemLayoutParams(viewGroup,
					gridView.availableWidth, ImageAdapter.this.context);

			return super.getView(position, view, viewGroup);
		}

		RelativeLayout.LayoutParams itemParams;

		@Override
		public void convert(final int position, ViewHolder holder, String url) {
			ImageView imageView1;
			imageView1 = (ImageView) holder.getView(R.id.iv_image_content);
			imageView1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ImageAdapter.this.context,ZoomImageActivity.class);
					// The list is copied into an array because the extra is sent as String[];
					// index is the tapped position within that list.
					String[] urls = new String[dataList.size()];
					for(int i=0;i<urls.length;i++){
						urls[i]=dataList.get(i);
					}
					intent.putExtra("urls",urls);
					intent.putExtra("index", position);
					ImageAdapter.this.context.startActivity(intent);
				}
			});
			imageView1.setLayoutParams(itemParams);
			imageLoader.displayWithDefaultListener(imageView1, url);
		}

		protected ImageAdapter() {
			super(null, null, 0);
		}


	}
	
	/**
	 * 获取显示图片列表的布局参数
	 */
	public static RelativeLayout.LayoutParams createItemLayoutParams(ViewGroup parent,
			int availableWidth,Context context) {
		// parent must be a GridView. Example: availableWidth 1000, itemSpace 10, three columns and
		// padding 20 on each side give (1000 - 20 - 40) / 3 = 313 after integer division, and the
		// height matches for a square cell.
		GridView gridView = (GridView)parent;
		int itemSpace = (int)context.getResources().getDimension(R.dimen.DIMEN_10PX);
		int columnWidth = (availableWidth - itemSpace * (gridView.getNumColumns()-1) - gridView.getPaddingLeft() - gridView
				.getPaddingRight()) / gridView.getNumColumns();
		int columnHeight = columnWidth;

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				columnWidth, columnHeight);
		return lp;
	}
}
