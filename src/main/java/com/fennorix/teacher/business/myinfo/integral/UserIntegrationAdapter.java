/*
 * Binds ranking rows from UserIntegration objects into item_lv_integral list items. For each row,
 * convert sets the level and school columns by rank type, a medal for the first three positions or
 * a plain number after them, the avatar loaded by user id, the name, the VIP badge and the points
 * value. Tapping a badge opens showVipDialog, whose confirm button goes to a VIP web page or to
 * the student app or its download page.
 */
package com.fennorix.teacher.business.myinfo.integral;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.ABAppUtil;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.kehai.KeHaiIntent;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.widget.IntegralDialog;
import com.fennorix.teacher.business.widget.VipWebViewActivity;

import java.util.List;

public class UserIntegrationAdapter extends CommonAdapter<UserIntegration> {

    public UserIntegrationAdapter(Context context, List<UserIntegration> data) {
        super(context, data, R.layout.item_lv_integral);
    }

    @Override
    public void convert(int position, ViewHolder viewHolder, final UserIntegration item) {

        ImageView numPic = viewHolder.getView(R.id.iv_rank_position);
        TextView numText = viewHolder.getView(R.id.tv_rank_position);
        ImageView avaterIV = viewHolder.getView(R.id.iv_rank_head);
        TextView userNameTV = viewHolder.getView(R.id.tv_rank_name);
        TextView tvRankLevel1 = viewHolder.getView(R.id.tv_rank_level1);
        // There are two level views: tv_rank_level1 is used beside the school name, and
        // tv_rank_level2 when the school is hidden.
        TextView tvRankLevel2 = viewHolder.getView(R.id.tv_rank_level2);
        // 校级名称
        TextView tvRankSchool = viewHolder.getView(R.id.tvc_rank_school);
        ImageView vipImage = viewHolder.getView(R.id.iv_rank_vip);
        TextView integralTV = viewHolder.getView(R.id.tv_rank_integral);

        // rankType "1" shows the level together with the school name; any other value, including
        // the default "3", shows only the level.
        if ("1".equals(item.getRankType())) {
            tvRankLevel1.setVisibility(View.VISIBLE);
            tvRankLevel1.setText(item.getLevel());
            tvRankLevel2.setVisibility(View.GONE);
            tvRankSchool.setVisibility(View.VISIBLE);
            tvRankSchool.setText(item.getSchoolName());
        }
        else {
            tvRankLevel1.setVisibility(View.GONE);
            tvRankLevel2.setVisibility(View.VISIBLE);
            tvRankLevel2.setText(item.getLevel());
            tvRankSchool.setVisibility(View.GONE);
        }

        // Positions 0–2 show a medal image instead of a number; from position 3 on, the number
        // text shows position + 1, so position 3 shows 4.
        switch (position) {
            case 0:
                showTopIcon(numPic, numText, R.drawable.integration_top1);
                break;
            case 1:
                showTopIcon(numPic, numText, R.drawable.integration_top2);
                break;
            case 2:
                showTopIcon(numPic, numText, R.drawable.integration_top3);
                break;
            default:
                setVisibilities(numPic, numText, View.GONE, View.VISIBLE);
                numText.setText(String.valueOf(position + 1));
                break;
        }
        // ResBox builds the avatar URL from the user id, and the image loads asynchronously with
        // the shared user image options.
        ImageLoader.getInstance().displayImage(ResBox.getInstance().resourceUserHead(String.valueOf(item.getUserID())),
            avaterIV, LoaderImage.userOptions);
        // A null or empty name leaves the TextView's current text in place.
        if (!TextUtils.isEmpty(item.getName())) {
            userNameTV.setText(item.getName());
        }
        // hanleUserGrade is the badge drawable id set by handleData, where 0 means no badge.
        if (item.getHanleUserGrade() == 0) {
            vipImage.setVisibility(View.GONE);
        }
        else {
            vipImage.setVisibility(View.VISIBLE);
            vipImage.setImageResource(item.getHanleUserGrade());
            // The listener is set on every bind, so a recycled row opens the dialog for its
            // current item.
            vipImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    showVipDialog(item);
                }
            });
        }
        integralTV.setText(String.valueOf(item.getWealthValue()));
    }

    /**
     * 购买会员dialog
     */
    private void showVipDialog(final UserIntegration item) {
        // The dialog shows the tapped row's vipName and hanleDelayTime from handleData, and both
        // of its buttons dismiss it.
        final IntegralDialog dialogVip = new IntegralDialog(context, 3);
        dialogVip.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent;
                // Grade 10 opens VipWebViewActivity. Any other grade opens the student app through
                // KeHaiIntent, with intentType myinfo_zzt_buy, when that package is installed, and
                // otherwise opens a view intent for its download page.
                if (item.getUserGrade() == 10) {
                    intent = new Intent(context, VipWebViewActivity.class);
                }
                else {
                    if (ABAppUtil.isAppInstalled(context, "com.fennorix.nep.student")) {
                        intent =
                            KeHaiIntent.getInstance().createStudentIntent()
                                .putExtra("intentType", "myinfo_zzt_buy");
                    }
                    else {
                        intent =
                            new Intent("android.intent.action.VIEW",
                                Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.fennorix.nep.student"));
                    }
                }
                context.startActivity(intent);
                dialogVip.dismiss();
            }
        });
        ((TextView)dialogVip.findViewById(R.id.tv_vip_type)).setText(item.getVipName());
        ((TextView)dialogVip.findViewById(R.id.tv_vip_delay)).setText(item.getHanleDelayTime());
        dialogVip.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialogVip.dismiss();
            }
        });
        dialogVip.show();
    }

    /**
     * 
     * 前三名排名图标
     **/
    private void showTopIcon(ImageView iv, TextView textView, int res) {

        // The medal is set as the background of the position ImageView, not as its image source.
        iv.setBackgroundResource(res);
        setVisibilities(iv, textView, View.VISIBLE, View.GONE);
    }

    /**
     * 
     * 设置控件显示的visibility
     **/
    private void setVisibilities(ImageView iv, TextView textView, int imageVisivility, int userFloorVisility) {

        // Shows either the image or the number text; callers pass opposite visibilities, so only
        // one of them is visible.
        iv.setVisibility(imageVisivility);
        textView.setVisibility(userFloorVisility);
    }
}
