/*
 * Binds each contribution row: a rank badge from the row position, a marker on the current user's
 * row, the finish count, the name, an avatar, and a spark (praise) button. The activity feeds it
 * the model's full list, so the rank shown follows the order of the merged rows. Tapping an
 * unpraised spark button records a praise through TagsUtil under the same 1002 key the presenter
 * reads. The result then updates the row's flag and redraws the list.
 */
package com.fennorix.teacher.business.classes.classhomeworkcontribute;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.fennorix.android.adapter.MCommonAdapter;
import com.fennorix.android.adapter.MCommonViewHolder;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.util.TagsUtil;
import com.fennorix.teacher.business.widget.RoundImageView;
import com.fennorix.teacher.business.widget.like.SparkButton;
import com.fennorix.teacher.business.widget.like.SparkEventListener;

/**
 * 班级个人学习贡献列表适配器
 */

public class ClassPersonContributionAdapter extends MCommonAdapter<ClassPersonContribution> {
    /**
     * Created once per adapter with the avatar display options and reused for every row.
     */
    private LoaderImage imageLoader;

    public ClassPersonContributionAdapter(Context context) {
        // The adapter starts with no data; rows arrive through setData from the activity.
        super(context, null, R.layout.item_class_homework_person_contribution);
        imageLoader = new LoaderImage(context, LoaderImage.userAvatarOptions);
    }

    @Override
    public void convert(MCommonViewHolder holder, final ClassPersonContribution contribution) {
        TextView tv_rank = holder.getView(R.id.tv_practice_my_ranking);
        ImageView iv_rank = holder.getView(R.id.iv_my_ranking);
        // The rank comes from the row's position as reported by the base adapter, not from a field
        // of the contribution.
        int position = getCurrentPosition();

        // This is the default badge for position 2 (third place); positions 0 and 1 override it.
        int rankingResId = R.drawable.icon_practice_rank_three;
        // From position 3 up the rank is shown as text, for example position 3 shows "4". The
        // image is made invisible, so it keeps its space.
        if (position > 2) {
            tv_rank.setText((position + 1) + "");
            tv_rank.setVisibility(View.VISIBLE);
            iv_rank.setVisibility(View.INVISIBLE);
        } else {
            switch (position) {
                case 0:
                    rankingResId = R.drawable.icon_practice_rank_one;
                    iv_rank.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    rankingResId = R.drawable.icon_practice_rank_two;
                    break;
                default:
                    break;
            }
            // The top three always show the image and drop the text, so neither view keeps the
            // state set for another rank.
            iv_rank.setVisibility(View.VISIBLE);
            iv_rank.setBackgroundResource(rankingResId);
            tv_rank.setVisibility(View.GONE);
        }

        ImageView iv_me = holder.getView(R.id.iv_my);
        // Token.getUserId() is the receiver, so a null user id on a row just hides the marker.
        if (Token.getUserId().equals(contribution.getUserId())) {
            iv_me.setVisibility(View.VISIBLE);
        } else {
            iv_me.setVisibility(View.GONE);
        }
        TextView tv_homework_finish_count = holder.getView(R.id.tv_homework_finish_count);
        // A finish count of 5, for example, is shown as "完成作业: 5份".
        tv_homework_finish_count.setText("完成作业: " + contribution.getFinishCount() + "份");

        TextView tv_name = holder.getView(R.id.tv_practice_my_name);
        tv_name.setText(contribution.getTrueName());


        RoundImageView riv_head = holder.getView(R.id.iv_practice_my_head);
        // The avatar URL is built from the row's user id; the loading listener ignores every
        // event.
        imageLoader.displayUsingDisplayOptions(riv_head, ResBox.getInstance().resourceUserHead(
                contribution.getUserId()), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

        final SparkButton sparkButton = holder.getView(R.id.btn_spark);

        // Rows already praised are shown checked and disabled, so they cannot be praised again
        // from this screen.
        sparkButton.setChecked(contribution.isSpark());
        if (contribution.isSpark()) {
            sparkButton.setEnabled(false);
        } else {
            sparkButton.setEnabled(true);
        }


        sparkButton.setEventListener(new SparkEventListener() {
            @Override
            public void onEvent(ImageView button, boolean buttonState) {
                // The check uses the row's flag, not buttonState, so a row already marked praised
                // sends no request.
                if (!contribution.isSpark()) {
                    sparkButton.setEnabled(true);
                    // The praise is recorded from the main user to the row's user under the 1002
                    // key that the presenter's praised-user lookup also uses.
                    TagsUtil.getInstance().praise(getContext(), Token.getMainUserId(), contribution.getUserId(), 1002, new TagsUtil.TagsListener() {
                        @Override
                        public void onFail(String msg) {
                            // On failure the flag and the checked state are reverted and the list
                            // is redrawn.
                            Toast.makeText(getContext(), "点赞失败，请重试", Toast.LENGTH_SHORT).show();
                            contribution.setSpark(false);
                            sparkButton.setChecked(false);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onSuccess() {
                            // notifyDataSetChanged rebinds the row, and the isSpark branch above
                            // then disables the button.
                            contribution.setSpark(true);
                            sparkButton.setChecked(true);

                            notifyDataSetChanged();
                        }

                        @Override
                        public void onError(String errorType) {
                            // onError only shows the message; the row's flag and the button state
                            // are left as they were.
                            Toast.makeText(context, errorType, Toast.LENGTH_LONG).show();
                        }
                    });
                }

            }

            @Override
            public void onEventAnimationEnd(ImageView button, boolean buttonState) {
            }

            @Override
            public void onEventAnimationStart(ImageView button, boolean buttonState) {
            }
        });

    }

}
