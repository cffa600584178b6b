/*
 * Shows a screen of teaching-aid pictures: a scroll view and a banner whose items are six local
 * drawable resources. onCreate sets the layout, scrolls the view 20 pixels down, hands the
 * drawable id list to the banner and registers the activity as its adapter. The banner then calls
 * fillBannerItem for each slot, and Picasso loads the resource id carried as the model into that
 * slot's ImageView.
 */
package com.fennorix.teacher.business.teaching.nstructionalaiides;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Bind;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.widget.bannerview.BannerLayout;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InstructionalAidesActivity extends BaseActivity implements BannerLayout.Adapter {

    @Bind(R.id.sv_aides)
    ScrollView mSvAides;

    @Bind(R.id.banner_home_ad)
    BannerLayout mBanner;

    /**
     * Each entry is a drawable resource id; these Integers become the banner's models, which is
     * why fillBannerItem casts the model back to Integer.
     */
    private List<Integer> aidesImageIds = new ArrayList<>(Arrays.asList(
            R.drawable.icon_aides_courseware,
            R.drawable.icon_aides_read_aloud,
            R.drawable.icon_aides_spoken_record,
            R.drawable.icon_aides_teaching_plan,
            R.drawable.icon_aides_text,
            R.drawable.icon_aides_work));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructional_aides);
        mSvAides.smoothScrollTo(0, 20);
        // The second argument is passed as null; only the image id list feeds the banner.
        mBanner.setData(aidesImageIds,null);
        mBanner.setAdapter(this);
    }

    @Override
    public void fillBannerItem(BannerLayout banner, View onView, Object model, int position) {
        // The model must be an Integer resource id and onView an ImageView, or the casts throw;
        // the placeholder drawable is shown both while loading and on failure.
        Picasso.with(banner.getContext())
                .load((Integer)model)
                .placeholder(R.drawable.banner_placoholder)
                .error(R.drawable.banner_placoholder)
                .into((ImageView)onView);
    }
}
