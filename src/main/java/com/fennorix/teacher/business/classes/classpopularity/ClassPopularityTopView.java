/*
 * Draws one podium place: the praise count in a coloured pill, then either one large avatar with
 * the full name, or two or three small avatars with a "first name and N others" label when users
 * tie. setData picks the pill colour by place number and hands off to bindUsers. bindUsers chooses
 * the avatar arrangement by the number of users, and setAvatarVisibility shows just the views that
 * arrangement needs. All child views are found once, from the single layout inflated in initView.
 */
package com.fennorix.teacher.business.classes.classpopularity;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.util.LoaderImage;

import java.util.List;

public class ClassPopularityTopView extends RelativeLayout {

    private TextView nameText;

    //大头像
    private ClassPopularityLargerlHeadView largeHead;

    //小头像
    private ClassPopularitySmallHeadView topHead;
    private ClassPopularitySmallHeadView leftHead;
    private ClassPopularitySmallHeadView rightHead;

    //头像下面的分割线
    private View divider;

    //点赞容器
    private LinearLayout praiseContainer;

    //点赞人数
    private TextView praiseNum;

    private LoaderImage loader;

    public ClassPopularityTopView(Context context) {
        // Every constructor chains to the three-argument one, so initView runs exactly once per
        // instance.
        this(context,null);
    }

    public ClassPopularityTopView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ClassPopularityTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        loader = new LoaderImage(context, LoaderImage.userAvatarOptions);
        View view = View.inflate(context, R.layout.view_classpopular,null);

        nameText       = (TextView) view.findViewById(R.id.tv_popular_name);
        largeHead      = (ClassPopularityLargerlHeadView) view.findViewById(R.id.view_large);
        topHead        = (ClassPopularitySmallHeadView) view.findViewById(R.id.view_small_top);
        leftHead       = (ClassPopularitySmallHeadView) view.findViewById(R.id.view_small_left);
        rightHead      = (ClassPopularitySmallHeadView) view.findViewById(R.id.view_small_right);
        divider        = view.findViewById(R.id.view_divider);
        praiseContainer       = (LinearLayout) view.findViewById(R.id.ll_class_popular_praise);
        praiseNum      = (TextView) view.findViewById(R.id.tv_pouular_praise_num);

        addView(view);
    }

    //设置数据
    public void setData(int rankPosition, PraiseTop top) {

        //设置点赞人数
        praiseNum.setText(top.getBePraisedNum());

        // The praise count above is already formatted text and is always updated. A place number
        // outside 1 to 3 leaves the pill colour and the avatars unchanged.
        List<PraiseRank> users = top.getUsers();
        if(rankPosition == 1) {
            praiseContainer.setBackgroundResource(R.drawable.shape_popular_red_30);
            bindUsers(rankPosition,top,users);
        } else if(rankPosition == 2) {
            praiseContainer.setBackgroundResource(R.drawable.shape_popular_blue_30);
            bindUsers(rankPosition,top,users);
        } else if(rankPosition == 3) {
            praiseContainer.setBackgroundResource(R.drawable.shape_popular_orange_30);
            bindUsers(rankPosition,top,users);
        }
    }

    /**
     * users must be non-null because size() is called on it. Only 1 to 3 users are handled; other
     * sizes change nothing. Every avatar gets the same place badge, and each user id is turned
     * into a string for the avatar lookup.
     */
    private void bindUsers(int rankPosition,PraiseTop top,List<PraiseRank> users) {
        switch (users.size()) {
            case 1:
                //只有一人时只显示大头像及用户名
                setAvatarVisibility(View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE);
                // A single user shows the full name, cut at the end when it is too long.
                nameText.setText(users.get(0).getTrueName());
                nameText.setEllipsize(TextUtils.TruncateAt.END);
                largeHead.setRank(String.valueOf(users.get(0).getUserId()),rankPosition);
                break;
            case 2:
                // Two users show only the left and right small avatars; the divider and the top
                // avatar are GONE.
                setAvatarVisibility(View.GONE,View.GONE,View.GONE,View.VISIBLE,View.VISIBLE);
                setRankName(top);
                leftHead.setRank(String.valueOf(users.get(0).getUserId()),rankPosition);
                rightHead.setRank(String.valueOf(users.get(1).getUserId()),rankPosition);
                break;
            case 3:
                // Three users put the top avatar above left and right. The divider is INVISIBLE
                // here, keeping its space, whereas in the two-user case it is GONE.
                setAvatarVisibility(View.GONE,View.INVISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE);
                setRankName(top);
                topHead.setRank(String.valueOf(users.get(0).getUserId()),rankPosition);
                leftHead.setRank(String.valueOf(users.get(1).getUserId()),rankPosition);
                rightHead.setRank(String.valueOf(users.get(2).getUserId()),rankPosition);
                break;
        }
    }

    //设置头像与分割线的显示状态
    private void setAvatarVisibility(int first,int two,int three,int four,int five) {
        // The arguments go in the order large avatar, divider, top, left, right.
        largeHead.setVisibility(first);
        divider.setVisibility(two);
        topHead.setVisibility(three);
        leftHead.setVisibility(four);
        rightHead.setVisibility(five);
    }

    //多人并列时显示的用户名
    private void setRankName(PraiseTop top) {
        List<PraiseRank> users = top.getUsers();
        // The label is built from the first user's name and the separate tied total, for example
        // name A and count 5 gives "A等5人". count is not users.size(), so it can exceed the avatars
        // shown.
        String name = new StringBuilder(users.get(0).getTrueName()).append("等").append(top.getCount()).append("人").toString();
        nameText.setText(name);
        // The name is cut in the middle so the trailing count stays visible when the name is long.
        nameText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
    }
}
