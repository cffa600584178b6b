/*
 * A small round avatar with a first, second or third badge, used when several users tie for one
 * podium place. Each constructor inflates the same layout and adds it as the only child before
 * setRank can run. setRank loads the avatar from the user id and picks the small badge drawable
 * for the place.
 */
package com.fennorix.teacher.business.classes.classpopularity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.widget.CircleImageView;

public class ClassPopularitySmallHeadView extends RelativeLayout {

    private CircleImageView headImage;      //头像
    private ImageView       rankIcon;
    private LoaderImage     loader;

    public ClassPopularitySmallHeadView(Context context) {
        super(context);
        initView(context);
    }

    public ClassPopularitySmallHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ClassPopularitySmallHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        loader = new LoaderImage(context, LoaderImage.userAvatarOptions);
        // The layout is inflated with no parent and then added, so the layout_ parameters on its
        // root are not applied from the file.
        View view = View.inflate(context, R.layout.layout_classpopular_small,null);

        headImage = (CircleImageView) view.findViewById(R.id.iv_popular_head_small);
        rankIcon  = (ImageView) view.findViewById(R.id.iv_popular_type);

        addView(view);
    }

    public void setRank(String userId, int position) {

        loader.displayDefault(headImage, ResBox.getInstance().resourceUserHead(userId));

        // A place outside 1 to 3 leaves the previous badge in place.
        switch (position) {
            case 1:
                rankIcon.setImageResource(R.drawable.icon_class_no1_small);
                break;
            case 2:
                rankIcon.setImageResource(R.drawable.icon_class_no2_small);
                break;
            case 3:
                rankIcon.setImageResource(R.drawable.icon_class_no3_small);
                break;
        }
    }

}
