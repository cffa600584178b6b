/*
 * Fills a RecyclerView with one row per MedalType, showing a medal image and the medal's real
 * name. The list from the constructor or from setMedalTypes is kept by reference and read on every
 * bind. onCreateViewHolder inflates a row and caches its two views in the holder. onBindViewHolder
 * picks an image source and loads it through one shared Picasso instance, using the same drawable
 * as placeholder and error image.
 */
package com.fennorix.teacher.business.myinfo.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.myinfo.honor.MedalType;
import com.fennorix.teacher.business.util.LoaderImage;
import com.squareup.picasso.Picasso;

import java.util.List;

public class UserInfoHonurAdapter extends RecyclerView.Adapter<UserInfoHonurAdapter.ViewHolder> {

	private LayoutInflater inflater;
	private List<MedalType> medalTypes;
	private LoaderImage imageLoader;
	private Context context;
	private final Picasso picasso;
	public UserInfoHonurAdapter(Context context,
								List<MedalType> medalTypes) {
		this.inflater = LayoutInflater.from(context);
		this.medalTypes = medalTypes;
		this.context = context;
		imageLoader = new LoaderImage(context);
		imageLoader.setDisplayOptions(LoaderImage.listPlaceholderOptions);
		picasso = Picasso.with(context);
	}

	/**
	 * Replaces the backing list and redraws every row. Passing null or an empty list gives zero
	 * rows through getItemCount.
	 */
	public void setMedalTypes(List<MedalType> medalTypes){
		this.medalTypes = medalTypes;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// A null list and an empty list both count as zero rows, so the adapter can be created
		// before any data arrives.
		if (Util.isEmptyList(medalTypes)) {
			return 0;
		}
		return medalTypes.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemLayoutView = inflater.inflate(R.layout.myinfo_honur, parent, false);
		ViewHolder viewHolder = new ViewHolder(itemLayoutView);

		viewHolder.honourIcon = (ImageView) itemLayoutView.findViewById(R
				.id.iv_honur);
		viewHolder.infoText = (TextView) itemLayoutView.findViewById(R.id
				.tv_single_medal_info);

		return viewHolder;
	}
	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int position) {
		MedalType medalType = medalTypes.get(position);

		ImageView honour = viewHolder.honourIcon;
		// The bImg value is preferred and goes through ResBox compression with size 200. When bImg
		// is null or empty, the plain img URL is loaded as given.
		if (TextUtils.isEmpty(medalType.getbImg())) {
			picasso.load(medalType.getImg()).error(R.drawable.banhai_image).placeholder(R
					.drawable.banhai_image).into(honour);
		}else{
			String imgSource = ResBox.getInstance().appCompressResource(medalType.getbImg(),200);
			picasso.load(imgSource).error(R.drawable.banhai_image).placeholder(R
					.drawable.banhai_image).into(honour);
		}
		viewHolder.infoText.setText(medalType.getRealName());
	}

	/**
	 * Keeps the icon and text views so binding does not search the row layout again. The fields
	 * are set in onCreateViewHolder, not in this constructor.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder{
		ImageView honourIcon;
		TextView infoText;
		public ViewHolder(View itemLayoutView) {
			super(itemLayoutView);
		}
	}
}
