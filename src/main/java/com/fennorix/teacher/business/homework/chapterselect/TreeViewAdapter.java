/*
 * Shows a collapsible chapter tree as a flat ListView. elements is the list of visible rows and
 * starts as the root chapters. TreeViewItemClickListener inserts and removes rows in it directly
 * through getElements, then calls notifyDataSetChanged. allElements is the full list from which
 * children are drawn. Each row is indented by its level and shows an arrow for branches.
 */
package com.fennorix.teacher.business.homework.chapterselect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.teacher.R;

import java.util.ArrayList;

/**
 *  树型控件的适配器
 */
public class TreeViewAdapter extends BaseAdapter {
	/**
	 * Held by reference rather than copied, so changes made by the click listener appear on the
	 * next refresh.
	 */
	private ArrayList<Element> elements;
	private ArrayList<Element> allElements;
	private LayoutInflater inflater;
	private int indentPerLevel;

	/**
	 * 构造方法
	 * @param treeElements
	 * @param treeAllElements
	 * @param inflater
	 */
	public TreeViewAdapter(ArrayList<Element> treeElements, ArrayList<Element> treeAllElements, LayoutInflater inflater) {
		this.elements = treeElements;
		this.allElements = treeAllElements;
		this.inflater = inflater;
		// Indent step per tree level, used as left padding in getView.
		this.indentPerLevel = 30;
	}


	public ArrayList<Element> getElements(){
		return this.elements;
	}

	public ArrayList<Element> getAllElements(){
		return  this.allElements;
	}
	@Override
	public int getCount() {
		return elements.size();
	}

	@Override
	public Object getItem(int position) {
		return elements.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the position, so ids change as rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		// check cache view，use view to reduce new times
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_chapter,null);
			holder.disclosureImage = (ImageView) view.findViewById(R.id.disclosureImg);
			holder.contentText = (TextView) view.findViewById(R.id.contentText);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		Element element = elements.get(position);
		// The background comes from the element's colour, which the click listener sets to mark
		// the selected leaf.
		view.setBackgroundColor( element.getColor());

		// Left padding is indentPerLevel times (level + 1). For example, level 0 gets 30 and level
		// 2 gets 90, so even roots are inset.
		int level = element.getLevel();
		// set indent
		holder.disclosureImage.setPadding(indentPerLevel * (level + 1),
				holder.disclosureImage.getPaddingTop(),
				holder.disclosureImage.getPaddingRight(),
				holder.disclosureImage.getPaddingBottom());

		// set name
		holder.contentText.setText(element.getContentText());

		// show disclosure
		if (!element.isHasChildren()) {//then it is leaf
			// Leaves keep the image INVISIBLE rather than GONE, so their text lines up with
			// sibling branches.
			holder.disclosureImage.setImageResource(R.drawable.img_no_spread);
			holder.disclosureImage.setVisibility(View.INVISIBLE);
		} else if (element.isExpanded()) {
			holder.disclosureImage
					.setImageResource(R.drawable.img_yes_spread);
			holder.disclosureImage.setVisibility(View.VISIBLE);
		} else if(element.isHasChildren()&& !element.isExpanded()) {
			holder.disclosureImage
					.setImageResource(R.drawable.img_no_spread);
			holder.disclosureImage.setVisibility(View.VISIBLE);
		}
		return view;
	}

	/** 结构性小类*/
	static class ViewHolder {
		ImageView disclosureImage;
		TextView contentText;
	}
}
