/*
 * List adapter for homework entries. convert shows the homework name and video thumbnail and wires
 * two buttons per row. The correct button passes the row's item to the callback registered with
 * setCallBack, and does nothing while no callback is set. The preview button opens
 * VideoHomeworkWvActivity on the video detail page for the item's videoId.
 */
package com.fennorix.teacher.business.homework.videohomework;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.fennorix.android.adapter.MCommonAdapter;
import com.fennorix.android.adapter.MCommonViewHolder;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.util.LoaderImage;

import java.util.List;

/**
 * @Description 作业精品list适配器
 */
public class VideoHomeworkFineAdapter extends MCommonAdapter<VideoHomeworkFine> {
   private LoaderImage imageLoader;
   private VideoHomeworkCallBack callBack;
	public VideoHomeworkFineAdapter(Context mContext, List<VideoHomeworkFine> mDatas) {
		super(mContext, mDatas, R.layout.item_teacher_homework_fine);
		// One image loader with the default options is shared by all rows of this adapter.
		imageLoader = new LoaderImage(getContext(),LoaderImage.defaultOptions);
	}
	@Override
	public void convert(MCommonViewHolder holder, final VideoHomeworkFine item) {
	    ImageView imgHost = (ImageView) holder.getView(R.id.iv_video_homework);
	    holder.setText(R.id.tv_name, item.getHomeworkName());
		// displayWithDefaultListener loads the item's thumbnail URL into the row's image view.
		imageLoader.displayWithDefaultListener(imgHost, item.getVideoImgUrl());
		Button btnCorrect = holder.getView(R.id.btn_correct);
		final Button btnPreview = holder.getView(R.id.btn_preview);
		// The listener captures this row's item, so a recycled row gets a fresh listener that
		// points at its new item on every convert.
		btnCorrect.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(callBack!=null){
					callBack.onCorrectClick(item);
				}
			}
			
		});
		btnPreview.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The URL has the form <base>/site/bapp/toVideoDetail.htm?videoId=<id>, and the
				// screen title is fixed.
				Intent intent = new Intent(getContext(), VideoHomeworkWvActivity.class);
				intent.putExtra("url", ResBox.getInstance().getKehaiWang()+"/site/bapp/toVideoDetail.htm"+"?videoId="+item.getVideoId());
				intent.putExtra("name", "视频详情");
				getContext().startActivity(intent);
			}
			
		});
	}
	
	/**
	 * Implemented by the screen that owns the adapter to react when a row's correct button is
	 * pressed.
	 */
	public interface VideoHomeworkCallBack{
		void onCorrectClick(VideoHomeworkFine videoHomeworkFine);
	}

	public void setCallBack(VideoHomeworkCallBack callBack) {
		this.callBack = callBack;
	}
	

}
