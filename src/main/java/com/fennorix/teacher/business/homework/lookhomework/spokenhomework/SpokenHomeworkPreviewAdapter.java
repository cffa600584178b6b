/*
 * Binds one spoken question per list row: the question's HTML becomes aligned styled text, and
 * tapping the row's audio icon releases audio focus and toggles that question's playback through
 * the shared PlayerManager.
 */
package com.fennorix.teacher.business.homework.lookhomework.spokenhomework;

import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AlignmentSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.adapter.MCommonViewHolder;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.entity.SpokenHomeworkPreview;
import com.fennorix.teacher.business.common.player.PlayerManager;

public class SpokenHomeworkPreviewAdapter extends FocusMCommonAdapter<SpokenHomeworkPreview> {


    @Override
    public void bindViewHolder(MCommonViewHolder holder, final SpokenHomeworkPreview data) {
        TextView tv = (TextView) holder.getView(R.id.tv_title_name);
        final ImageView imageView = (ImageView) holder.getView(R.id.iv_audio);
        // The item keeps a reference to the icon of the row it was most recently bound to.
        data.setImageView(imageView);
        Spannable spannable = new SpannableString(Html.fromHtml(data.getName()));
        Layout.Alignment alignment = getAlignment(data.getName());
        spannable.setSpan(new AlignmentSpan.Standard(alignment), 0, spannable.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannable);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                releaseAudioFocus();
                PlayerManager.getInstance().togglePlay(data);
            }
        });
    }

    /**
     * Picks the alignment from the raw HTML by plain substring search, checked in the order
     * center, left, right. The match is exact, so "text-align: left" with a space falls through to
     * the centered default, and markup naming both center and left is centered.
     */
    public Layout.Alignment getAlignment(String text){
        Layout.Alignment alignment = null;
        if (text.indexOf("text-align:center") != -1){
            alignment = Layout.Alignment.ALIGN_CENTER;
        }else if (text.indexOf("text-align:left") != -1){
            alignment = Layout.Alignment.ALIGN_NORMAL;
        }else if (text.indexOf("text-align:right") != -1){
            alignment = Layout.Alignment.ALIGN_OPPOSITE;
        }else{
            alignment = Layout.Alignment.ALIGN_CENTER;
        }
        return alignment;
    }
}
