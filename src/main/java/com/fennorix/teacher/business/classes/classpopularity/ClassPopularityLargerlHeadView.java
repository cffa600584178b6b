/*
 * A large round avatar with a first, second or third badge, used when a podium place belongs to
 * one user. Each constructor inflates the same layout and adds it as the only child, so the avatar
 * and badge exist before setRank is called. setRank loads the avatar from the user id and picks
 * the big badge drawable for the place.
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

public class ClassPopularityLargerlHeadView extends RelativeLayout {

    private CircleImageView headImage;      //头像
    private ImageView       rankIcon;       //排行第一/二/三标示
    private LoaderImage     loader;

    public ClassPopularityLargerlHeadView(Context context) {
        super(context);
        initView(context);
    }

    public ClassPopularityLargerlHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ClassPopularityLargerlHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        loader = new LoaderImage(context, LoaderImage.userAvatarOptions);
        // The layout is inflated with no parent and added afterwards, so the layout_ parameters on
        // its root are not taken from the file.
        View view = View.inflate(context, R.layout.layout_classpopular_larger,null);

        headImage = (CircleImageView) view.findViewById(R.id.iv_popular_head_larger);
        rankIcon  = (ImageView) view.findViewById(R.id.iv_popular_type_one);

        addView(view);
    }

    public void setRank(String userId,int position) {
        // The avatar address comes from the user id passed as a string, as in the small avatar
        // view.
        loader.displayDefault(headImage, ResBox.getInstance().resourceUserHead(userId));

        // A place outside 1 to 3 leaves whatever badge was shown before.
        switch (position) {
            case 1:
                rankIcon.setImageResource(R.drawable.icon_class_no1_big);
                break;
            case 2:
                rankIcon.setImageResource(R.drawable.icon_class_no2_big);
                break;
            case 3:
                rankIcon.setImageResource(R.drawable.icon_class_no3_big);
                break;
        }
    }

}
