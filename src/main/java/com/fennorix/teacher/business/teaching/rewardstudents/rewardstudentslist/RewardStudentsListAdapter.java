/*
 * Binds award rules to grid cells. Each cell shows the rule's name and its image, loaded from the
 * URL ResBox builds from imageId, and a tap on the cell is forwarded to the registered callback.
 */
package com.fennorix.teacher.business.teaching.rewardstudents.rewardstudentslist;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fennorix.android.adapter.MCommonAdapter;
import com.fennorix.android.adapter.MCommonViewHolder;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.util.LoaderImage;

import java.util.List;

public class RewardStudentsListAdapter extends MCommonAdapter<RewardStudentsListEntity> {
    public void setCallBack(RewardStudentsListAdapterCallBack callBack) {
        this.callBack = callBack;
    }

    private RewardStudentsListAdapterCallBack callBack;

    public RewardStudentsListAdapter(Context context, List<RewardStudentsListEntity> listEntities) {
        super(context, listEntities, R.layout.item_reward_students);
    }

    @Override
    public void convert(MCommonViewHolder holder, final RewardStudentsListEntity entity) {
        holder.setText(R.id.tv_reward_students, entity.getAwardName());
        ImageView giv = (ImageView) holder.getView(R.id.iv_reward_students);
        String url = ResBox.getInstance().getAudioUrl(entity.getImageId());
        LoaderImage.getInstance().displayDefault(giv, url);
        // The listener is set on every bind, so a recycled cell reports the entity it now shows
        // rather than an earlier one.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setCallBack is called are ignored.
                if (callBack != null){
                    callBack.onAwardSelected(entity);
                }
            }
        });
    }
    /**
     * Implemented by the hosting screen to react to the tapped rule.
     */
    public interface RewardStudentsListAdapterCallBack{
        void onAwardSelected(RewardStudentsListEntity entity);
    }
}
