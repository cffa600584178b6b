/*
 * Handles taps on the chapter tree. A tap on a leaf toggles it as the single selected chapter,
 * recolours the rows and reports the choice, or null, to the IBackView. A tap on a branch
 * collapses or expands it by editing the adapter's visible row list in place.
 */
package com.fennorix.teacher.business.homework.chapterselect;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.fennorix.teacher.R;

import java.util.ArrayList;

public class TreeViewItemClickListener implements AdapterView.OnItemClickListener{
	private Context context;
	private TreeViewAdapter adapter;
	private IBackView backListener;

	public TreeViewItemClickListener(TreeViewAdapter adapter,Context context,IBackView iBackView){
		this.adapter=adapter;
		this.context=context;
		this.backListener=iBackView;
	}
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    Element element = (Element) adapter.getItem(position);
	  ArrayList<Element> elements =adapter.getElements();
	  ArrayList<Element> allElements=adapter.getAllElements();
    // For a leaf, the selection is toggled and then every other element is cleared, so at most one
    // stays selected.
    if (!element.isHasChildren()){
	    if(element.isSelect()){
		    element.setIsSelect(false);
		    element.setColor(Color.WHITE);
		    // Deselecting reports null, so the activity's finish button refuses to close.
		    backListener.onElementSelected(null);
	    }else{
		    element.setIsSelect(true);
		    backListener.onElementSelected(element);
		    element.setColor(context.getResources().getColor(R.color.theme_score_1));

	    }
	    // Loops over all elements, not only the visible ones, so a selection hidden inside a
	    // collapsed branch is also cleared.
	    for (Element em:adapter.getAllElements()) {
		   if(em.getId()!=element.getId()){
			   em.setColor(Color.WHITE);
			   em.setIsSelect(false);
		   }
	    }
	    adapter.notifyDataSetChanged();
	    return;
    }
    if(element.isExpanded()){
      element.setExpanded(false);
      ArrayList<Element> temp = new ArrayList<Element>();
      // Removes every following row that is deeper than the tapped one, so grandchildren shown by
      // nested expansions go too. For example, with the tapped row at position 2 and level 0, rows
      // 3 and 4 at level 1 are removed and the scan stops at row 5, which is at level 0.
      for (int i = position + 1; i < elements.size(); i++)
      {
        Element currentElement = elements.get(i);
        if (element.getLevel() >= currentElement.getLevel()){
          break;
        }
        temp.add(currentElement);
      }
	    elements.removeAll(temp);
    }else{
      element.setExpanded(true);
      int i=1;
      for (Element em:allElements) {
	      if(em.getParendId()==element.getId()){
		      // Children come back collapsed, matching the collapse step that removed their
		      // subtrees. They are inserted directly below the tapped row, in allElements order.
		      em.setExpanded(false);
		      elements.add(position+i, em);
		      i++;
	      }
      }
    }
    adapter.notifyDataSetChanged();
  }
}
