/*
 * Shows one school notice that arrives through the Intent as a serialized ChatMessage: its title,
 * formatted time, content and a grid of thumbnail images. The image field is a comma-separated
 * string, and each entry becomes a grid cell loaded through appCompressResource with 200. Tapping
 * a cell opens ZoomImageActivity with every image passed through appCompressResource with 600,
 * plus the tapped position as the start index. When the image string is empty, the grid is hidden.
 */
package com.fennorix.teacher.business.teaching.fragment.homeschoolpass.message.receive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.bean.ChatMessage;
import com.fennorix.teacher.business.common.camera.ZoomImageActivity;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.widget.TagsGridView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 学校通知详情
 *
 */
public class NotificationDetailActivity extends BaseActivity {
	private TextView comTitleView;
	private TextView titleView;
	private TextView deadlineView;
	private TextView contentView;
	private TagsGridView imageGridView;
	private GridAdapter gridAdapter;
	/**
	 * Replaced in initView by the ChatMessage extra stored under the key "chatMessage".
	 */
	private ChatMessage chatMessage = new ChatMessage();
	private String imageUrls = "";
	private LoaderImage imageLoader = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inform_detail);
		 trackFunction("500001");
		initView();
	}
	
	private void initView() {
		
		chatMessage =(ChatMessage) getIntent().getSerializableExtra("chatMessage");
		titleView = (TextView) findViewById(R.id.tv_title);
		comTitleView = (TextView) findViewById(R.id.tv_com_title);
		deadlineView = (TextView) findViewById(R.id.tv_deadlineTime);
		contentView = (TextView) findViewById(R.id.tv_detail_content);
		imageGridView = (TagsGridView) findViewById(R.id.gv_img_message);
		imageLoader = new LoaderImage(getApplication());
		comTitleView.setText("通知详情");
		titleView.setText(chatMessage.getTitle());
		deadlineView.setText(Util.formatTime(chatMessage.getTime()));
		contentView.setText(chatMessage.getContent());
		imageUrls = chatMessage.getcUrl();
		// Splitting "a,b" yields two entries. A string with no comma yields one entry holding the
		// whole string.
		final String[] strArr = imageUrls.split(",");
		List<String> images = new ArrayList<String>();
		for (int i = 0; i < strArr.length; i++) {
			images.add(strArr[i]);
		}
		// The grid is shown only for a non-empty image string. Otherwise it is hidden and no
		// adapter is set.
		if(imageUrls != null && !"".equals(imageUrls)){
			imageGridView.setVisibility(View.VISIBLE);			
			gridAdapter = new GridAdapter(getApplicationContext(), images, R.layout.item_image);
			imageGridView.setAdapter(gridAdapter);
			imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(NotificationDetailActivity.this, ZoomImageActivity.class);
					// The list is rebuilt from strArr on each tap, so the zoom screen receives
					// every image in the notice, not only the tapped one. "index" tells it which
					// image to open first.
					String[] imageUris = new String[strArr.length];
					for (int i = 0; i < strArr.length; i++) {
						imageUris[i] = ResBox.getInstance().appCompressResource(strArr[i], 600);
					}
					intent.putExtra("urls", imageUris);
					intent.putExtra("index", position);
					startActivity(intent);
				}
			});
		} else {
			imageGridView.setVisibility(View.GONE);			
		}
			
	}
	
	/**gridView适配器
	 */
	private class GridAdapter extends CommonAdapter<String> {
		/**
		 * Set in getView before the base class calls convert, so each cell gets a square size
		 * based on the grid's current width.
		 */
		RelativeLayout.LayoutParams itemParams;

		public GridAdapter(Context context, List<String> items, int layoutId) {
			super(context, items, layoutId);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GridView grid = (GridView) parent;
			int gridSpace = (int) getResources().getDimension(R.dimen.DIMEN_10PX);
			int columnCount = grid.getNumColumns();
			// The width left after padding and the gaps between columns is divided by the column
			// count. For example, a 700-pixel grid with 3 columns, a gap of 10 and 20 pixels of
			// padding on each side gives (700 - 20 - 20 - 20) / 3 = 213 per cell.
			int itemWidth = (grid.getWidth() - gridSpace * (columnCount - 1) - grid.getPaddingLeft() - grid.getPaddingRight()) / columnCount;
			itemParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth); // 宽高都为itemWidth
			return super.getView(position, convertView, parent);
		}
		@Override
		public void convert(int position, ViewHolder vh, String item) {
			ImageView imageView = (ImageView) vh.getView(R.id.iv_imageContent);
			imageView.setLayoutParams(itemParams);
			// Thumbnails are requested with 200, compared with the 600 used for the zoom screen.
			imageLoader.displayWithDefaultListener((ImageView) vh.getView(R.id.iv_imageContent), ResBox.getInstance().appCompressResource(item, 200));
		}
	}
	
}
