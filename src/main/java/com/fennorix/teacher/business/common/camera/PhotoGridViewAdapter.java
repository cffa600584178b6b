/*
 * Grid adapter for picking local images. Each cell loads its file thumbnail, and a select button
 * toggles the image in and out of selectedImages, up to maxCount (9 unless setMaxCount changes
 * it). Selection is kept in two places: in the list and in each Image's own flag. convert redraws
 * the button and the dim overlay from that flag, so recycled cells show the right state. Every add
 * or remove reports the new list size to the listener.
 */
package com.fennorix.teacher.business.common.camera;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.fennorix.android.adapter.MCommonAdapter;
import com.fennorix.android.adapter.MCommonViewHolder;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.bean.Image;
import com.fennorix.teacher.business.util.LoaderImage;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridViewAdapter extends MCommonAdapter<Image> {

	public interface OnSelectedChangeListener {
		public void onSelectedChanged(int size);
	}

	private Toast toast;
	private List<Image> selectedImages = new ArrayList<Image>();
	private int maxCount = 9;
	private LoaderImage imageLoader;

	private OnSelectedChangeListener selectedChangeListener;

	public PhotoGridViewAdapter(Context context, List<Image> mDatas) {
		super(context, mDatas, R.layout.grid_item);
		imageLoader = new LoaderImage(context);
	}

	/**
	 * Returns the live list, not a copy, so changes made by the caller affect the adapter's limit
	 * check.
	 */
	public List<Image> getSelectedImages() {
		return selectedImages;
	}

	public void setMaxCount(int count) {
		this.maxCount = count;
	}

	public void setOnSelectedChangeListener(OnSelectedChangeListener l) {
		this.selectedChangeListener = l;
	}

	/**
	 * Resets every flag before emptying the list. The selection listener is not called here.
	 */
	public void clearSelection() {
		for (Image i : selectedImages) {
			i.setIsSeleted(false);
		}
		notifyDataSetChanged();
		selectedImages.clear();
	}

	@Override
	public void convert(final MCommonViewHolder holder, final Image item) {

		final ImageView mImageView = holder.getView(R.id.id_item_image);
		imageLoader.display(mImageView, "file://" + item.getPath());

		final ImageButton mSelect = holder.getView(R.id.id_item_select);

		mSelect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!selectedImages.contains(item)) {
					// At the limit the tap is refused with a toast. With maxCount 0 every tap
					// lands in this branch, which is why there is a separate message for it.
					if (selectedImages.size() == maxCount) {
						// 谈图片限制数量提示
						if (toast == null) {
							if(maxCount == 0) {
								toast = Toast.makeText(getContext(), "图片数量已最多，不可添加图片", 0);
							} else {
								toast = Toast.makeText(getContext(), "最多只能选择"+maxCount+"张图片", 0);
							}
						}
						toast.show();

					} else {
						// 将图片加入选中页面
						selectedImages.add(item);
						item.setIsSeleted(true);

						mSelect.setImageResource(R.drawable.pictures_selected);
						// A translucent gray overlay dims a selected thumbnail; the fully
						// transparent color used below removes it.
						mImageView.setColorFilter(Color
								.parseColor("#aa999999"));

						if (selectedChangeListener != null) {
							selectedChangeListener.onSelectedChanged(selectedImages
									.size());
						}
					}
				} else {

					selectedImages.remove(item);
					item.setIsSeleted(false);

					mSelect.setImageResource(R.drawable.picture_unselected);
					mImageView.setColorFilter(Color.parseColor("#00000000"));

					if (selectedChangeListener != null) {
						selectedChangeListener.onSelectedChanged(selectedImages
								.size());
					}
				}

			}
		});

		// Cells are recycled, so the selected look must be reapplied from the item's flag on every
		// bind.
		if (item.isSeleted()) {
			mSelect.setImageResource(R.drawable.pictures_selected);
			mImageView.setColorFilter(Color.parseColor("#aa999999"));
		} else {
			mSelect.setImageResource(R.drawable.picture_unselected);
			mImageView.setColorFilter(Color.parseColor("#00000000"));
		}

	}

}
