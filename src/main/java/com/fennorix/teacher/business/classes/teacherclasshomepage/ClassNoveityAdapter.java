/*
 * Binds each class news item to the item_class_noveity row, choosing per event type which header
 * image, name, action button and praise area appear. convert runs for each row binding, and
 * because rows are reused each branch sets the visibility and listeners it relies on. Praise
 * buttons go through bindPraiseClick, which records the clicked item in selectedBusiness before
 * asking the hosting ClassNoveltyActivity to praise it, so the activity can read the item back
 * with getSelectedBusiness. bindPraiseLayout shows the praiser list folded or expanded, and
 * toggling it flips the item's isDis flag and rebinds the list.
 */
package com.fennorix.teacher.business.classes.teacherclasshomepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.Log;
import com.fennorix.android.util.ScreenUtils;
import com.fennorix.android.util.TimeUitl;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.classes.vip.TeacherVipAreaActivity;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.widget.RoundImageView;

import java.util.List;

public class ClassNoveityAdapter extends CommonAdapter<ClassNoveityBusiness>{

    //点赞内容一行可用的宽度
    private final int contentWidth;
    //当前点赞的item
    private ClassNoveityBusiness selectedBusiness;


    public ClassNoveityAdapter(Context context, List<ClassNoveityBusiness> mDatas) {
        super(context, mDatas, R.layout.item_class_noveity);
        // contentWidth is the screen width in pixels minus 85dp. For example, a 1080px screen at
        // density 3 gives 1080 - 255 = 825px, which bindPraiseLayout divides by the text size.
        contentWidth = ScreenUtils.getScreenWidth(context) - dpToPx(context, 85);
    }

    /**
     * Binds the item at position into a reused row. The click paths below cast context to
     * ClassNoveltyActivity, so the adapter must be built with that activity.
     */
    @Override
    public void convert(final int position, ViewHolder holder, final ClassNoveityBusiness business) {
        RoundImageView ivClassHead = holder.getView(R.id.iv_class_head);
        TextView tvClassTruname = holder.getView(R.id.tv_class_truname);
        TextView tvClassTitle = holder.getView(R.id.tv_class_title);
        ImageView imgClassLogo = holder.getView(R.id.iv_class_logo);
        TextView tvClassTime = holder.getView(R.id.tv_class_time);
        ImageView ivClassOpreate = holder.getView(R.id.iv_class_opreate);
        TextView tvClassOpreate = holder.getView(R.id.tv_class_opreate);
        RelativeLayout rlClassPraise = holder.getView(R.id.rl_class_praise_content);
        TextView tvClassPraiseContentNormal = holder.getView(R.id.tv_class_praise_content_normal);
        final TextView tvClassPraiseContentAll = holder.getView(R.id.tv_class_praise_content_all);
        final ImageView image = holder.getView(R.id.iv_class_praise_switch);
        //增加VIP显示
        ImageView iv_class_vip = holder.getView(R.id.iv_class_vip);

        // hanleUserGrade holds a drawable resource id computed by handleData, with 0 meaning no
        // active VIP, so a non-zero value goes straight to setImageResource.
        if (business.getHanleUserGrade() == 0) {
            iv_class_vip.setVisibility(View.GONE);
        }else {
            iv_class_vip.setVisibility(View.VISIBLE);
            iv_class_vip.setImageResource(business.getHanleUserGrade());
        }


        //显示时间
        tvClassTime.setText(TimeUitl.formatTime(business.getCreateTime()));
        //显示内容
        String content = business.getContent();
        // When the text has an "@" before its first ":", the part between them is coloured after
        // both marks are removed. For "@Tom:said hi", sta is 0 and end is 4; removing the marks
        // gives "Tomsaid hi", and the span from 0 to 3 covers "Tom", because deleting the "@"
        // moves the ":" position one place left.
        if (content.contains("@") && content.indexOf(":") > content.indexOf("@")){
            int sta = content.indexOf("@");
            int end = content.indexOf(":");
            content = content.replace("@","");
            content = content.replace(":","");
            SpannableString spannableString = new SpannableString(content);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2A51ED")), sta, end-1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tvClassTitle.setText(spannableString);
        }else{
            tvClassTitle.setText(content);
        }

        //显示动态图标
        ImageLoader.getInstance().displayImage(business.getConfigImage(), imgClassLogo, LoaderImage.defaultOptions);
        // Each case sets the header image, name visibility, action button and praise area for one
        // event type. pkFirst, fightFirst, honorRank and awaken use a fixed header drawable and
        // hide the name, while the other cases load the producer's head image by user id.
        switch (business.getEventType()) {
            case "pkFirst":
                //约战第一名
                tvClassTruname.setVisibility(View.GONE);
                ivClassHead.setImageResource(R.drawable.img_class_pk_first);

                ivClassOpreate.setVisibility(View.VISIBLE);
                tvClassOpreate.setVisibility(View.VISIBLE);
                tvClassOpreate.setText("点赞");
                //已经点过赞了  禁用
                if(business.isPraised()){
                    // Once praised, the heart shows as selected, the icon is disabled so it
                    // ignores clicks, and the text label's listener is cleared, so neither view
                    // can praise again.
                    ivClassOpreate.setImageResource(R.drawable.img_class_dianzan_selected);
                    ivClassOpreate.setEnabled(false);
                    tvClassOpreate.setOnClickListener(null);
                }else{
                    //没点赞  进行点击赞
                    ivClassOpreate.setEnabled(true);
                    //初始化红心
                    ivClassOpreate.setImageResource(R.drawable.img_class_dianzan);
                    //点击赞 去点赞
                    bindPraiseClick(business, tvClassOpreate);
                    // The text and the heart get the same listener, so either one can trigger the
                    // praise.
                    bindPraiseClick(business, ivClassOpreate);
                }
                //有点赞人的情况的处理
                bindPraiseLayout(business, rlClassPraise,tvClassPraiseContentAll,tvClassPraiseContentNormal,image,position);
                break;
            case "fightFirst":
                //抢答第一名
                tvClassTruname.setVisibility(View.GONE);
                ivClassHead.setImageResource(R.drawable.img_class_break_first);
                ivClassOpreate.setVisibility(View.VISIBLE);
                tvClassOpreate.setVisibility(View.VISIBLE);
                tvClassOpreate.setText("点赞");
                if(business.isPraised()){
                    ivClassOpreate.setImageResource(R.drawable.img_class_dianzan_selected);
                    ivClassOpreate.setEnabled(false);
                    tvClassOpreate.setOnClickListener(null);
                }else{
                    ivClassOpreate.setEnabled(true);
                    ivClassOpreate.setImageResource(R.drawable.img_class_dianzan);
                    bindPraiseClick(business, tvClassOpreate);
                    bindPraiseClick(business, ivClassOpreate);
                }
                bindPraiseLayout(business, rlClassPraise,tvClassPraiseContentAll,tvClassPraiseContentNormal,image,position);
                break;
            case "honorPK":
                //名校PK
                tvClassTruname.setText(business.getUserName());
                // The head image is loaded from the producer's user id through
                // ResBox.resourceUserHead.
                ImageLoader.getInstance().displayImage(ResBox.getInstance()
                        .resourceUserHead(String.valueOf(business.getUserId())), ivClassHead, LoaderImage.userOptions);
                tvClassTruname.setVisibility(View.VISIBLE);
                ivClassOpreate.setVisibility(View.GONE);
                tvClassOpreate.setVisibility(View.GONE);
                ivClassOpreate.setImageResource(R.drawable.selector_class_honor_pk);
                // Events without praise hide the whole praise area, since a reused row may still
                // show it from an earlier item that could be praised.
                rlClassPraise.setVisibility(View.GONE);
                break;
            case "honorRank":
                //名校排名
                tvClassTruname.setVisibility(View.GONE);
                ivClassHead.setImageResource(R.drawable.img_class_homnorrank);
                ivClassOpreate.setVisibility(View.GONE);
                tvClassOpreate.setVisibility(View.GONE);
                ivClassOpreate.setImageResource(R.drawable.selector_class_honor_pk);
                rlClassPraise.setVisibility(View.GONE);
                break;
            // medal falls through to level, so both share one binding.
            case "medal":
                //获取勋章 点赞
            case "level":
                //晋升等级  点赞
                tvClassTruname.setText(business.getUserName());
                ImageLoader.getInstance().displayImage(ResBox.getInstance()
                        .resourceUserHead(String.valueOf(business.getUserId())), ivClassHead, LoaderImage.userOptions);
                tvClassTruname.setVisibility(View.VISIBLE);
                ivClassOpreate.setVisibility(View.VISIBLE);
                tvClassOpreate.setVisibility(View.VISIBLE);
                tvClassOpreate.setText("点赞");
                if(business.isPraised()){
                    ivClassOpreate.setImageResource(R.drawable.img_class_dianzan_selected);
                    ivClassOpreate.setEnabled(false);
                    tvClassOpreate.setOnClickListener(null);
                }else{
                    ivClassOpreate.setEnabled(true);
                    ivClassOpreate.setImageResource(R.drawable.img_class_dianzan);
                    bindPraiseClick(business, tvClassOpreate);
                    bindPraiseClick(business, ivClassOpreate);
                }
                bindPraiseLayout(business, rlClassPraise,tvClassPraiseContentAll,tvClassPraiseContentNormal,image,position);
                break;
            case "zhouzhoutong":
                //周周通  点击去看看
                tvClassTruname.setText(business.getUserName());
                ImageLoader.getInstance().displayImage(ResBox.getInstance()
                        .resourceUserHead(String.valueOf(business.getUserId())), ivClassHead, LoaderImage.userOptions);
                tvClassTruname.setVisibility(View.VISIBLE);
                ivClassOpreate.setVisibility(View.VISIBLE);
                tvClassOpreate.setVisibility(View.VISIBLE);
                tvClassOpreate.setText("去看看");
                // This action opens the VIP area instead of praising, so the icon is enabled and
                // both views get a listener that starts TeacherVipAreaActivity with the class id
                // and name read from the hosting activity.
                ivClassOpreate.setEnabled(true);
                ivClassOpreate.setImageResource(R.drawable.selector_class_honor_pk);
                //跳转到VIP专区
                tvClassOpreate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent  =new Intent(context, TeacherVipAreaActivity.class);
                        // Casting context needs this adapter to have been built with a
                        // ClassNoveltyActivity; any other context throws ClassCastException on
                        // click.
                        intent.putExtra("classId",((ClassNoveltyActivity)context).getClassId());
                        intent.putExtra("className",((ClassNoveltyActivity)context).getClassName());
                        context.startActivity(intent);
                    }
                });
                ivClassOpreate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent  =new Intent(context, TeacherVipAreaActivity.class);
                        intent.putExtra("classId",((ClassNoveltyActivity)context).getClassId());
                        intent.putExtra("className",((ClassNoveltyActivity)context).getClassName());
                        context.startActivity(intent);
                    }
                });
                // The praise list still appears when this event has praisers, even though no
                // praise button is bound in this case.
                bindPraiseLayout(business, rlClassPraise,tvClassPraiseContentAll,tvClassPraiseContentNormal,image,position);
                break;
            case "awaken":
                //觉醒时刻
                tvClassTruname.setVisibility(View.GONE);
                ivClassHead.setImageResource(R.drawable.img_class_awake);
                ivClassOpreate.setVisibility(View.GONE);
                tvClassOpreate.setVisibility(View.GONE);
                rlClassPraise.setVisibility(View.GONE);
                break;
            case "award":
                //领取奖励 点赞
                tvClassTruname.setText(business.getUserName());
                ImageLoader.getInstance().displayImage(ResBox.getInstance()
                        .resourceUserHead(String.valueOf(business.getUserId())), ivClassHead, LoaderImage.userOptions);
                tvClassTruname.setVisibility(View.VISIBLE);
                tvClassOpreate.setText("点赞");
                //关联用户不是一个时不显示点赞
                if (business.getAssociationId() == null || business.getAssociationId().length==0 || business.getAssociationId().length>1){
                    // Praise is offered only when associationId holds exactly one entry; null,
                    // empty, or two or more ids hide both action views, so a reward shared by
                    // three users shows no praise button.
                    ivClassOpreate.setVisibility(View.GONE);
                    tvClassOpreate.setVisibility(View.GONE);
                }else{
                    ivClassOpreate.setVisibility(View.VISIBLE);
                    tvClassOpreate.setVisibility(View.VISIBLE);
                    //设置点赞状态
                    if(business.isPraised()){
                        ivClassOpreate.setImageResource(R.drawable.img_class_dianzan_selected);
                        ivClassOpreate.setEnabled(false);
                        tvClassOpreate.setOnClickListener(null);
                    }else{
                        ivClassOpreate.setEnabled(true);
                        ivClassOpreate.setImageResource(R.drawable.img_class_dianzan);
                        bindPraiseClick(business, tvClassOpreate);
                        bindPraiseClick(business, ivClassOpreate);
                    }

                }
                bindPraiseLayout(business, rlClassPraise,tvClassPraiseContentAll,tvClassPraiseContentNormal,image,position);
                break;
        }

    }


    /**
     * Sets a click listener that stores business as the selected item before calling praise on the
     * hosting activity with its newsId. The store comes first so the activity can read the item
     * back through getSelectedBusiness.
     */
    private void bindPraiseClick(final ClassNoveityBusiness business, View view) {
        //点赞的监听事件
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //记录当前点击赞
                selectedBusiness = business;
                ((ClassNoveltyActivity)context).praise(business.getNewsId());
            }
        });
    }
    /**
     * Returns the item whose praise button was clicked last, or null until a praise button has
     * been clicked.
     */
    public ClassNoveityBusiness getSelectedBusiness() {
        return selectedBusiness;
    }

    /**
     * 点赞的处理
     */
    private void bindPraiseLayout(final ClassNoveityBusiness business, RelativeLayout rlClassPraise, TextView tvClassPraiseContentAll, TextView tvClassPraiseContentNormal, ImageView image, final int position){
        //点赞思路：
        //初始化数据  把prasiserAll赋值给当前布局      如果控件的宽度能够显示出全部则显示全部
        //否则  折叠点赞
        if (business.getPraiseNum() > 0) {
            // With at least one praise, both text views start visible and receive the same styled
            // praiser string. One of them is then hidden, depending on the string's length and the
            // item's isDis flag.
            rlClassPraise.setVisibility(View.VISIBLE);
            tvClassPraiseContentNormal.setVisibility(View.VISIBLE);
            tvClassPraiseContentAll.setVisibility(View.VISIBLE);
            String prasiserAll = business.getPrasiserAll();
            SpannableString spannableString = new SpannableString(prasiserAll);
            // Colours the tail from the last "等" to the end, the count suffix appended by
            // setPrasiserAll, in grey. setPrasiserAll must have run first: on a string without
            // "等", lastIndexOf returns -1 and setSpan rejects a negative start.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#555555")),prasiserAll.lastIndexOf("等"),prasiserAll.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tvClassPraiseContentAll.setText(spannableString);
            tvClassPraiseContentNormal.setText(spannableString);
            //每行的长 / 每个字的宽度（误差1个）
            double lineChars =contentWidth/tvClassPraiseContentNormal.getTextSize();
            double maxChars =Math.ceil(lineChars);
            Log.e("长度"+position,"规定一行的字数："+maxChars+":实际字数"+prasiserAll.length());
            if (prasiserAll.length()>maxChars+1)  {
                image.setVisibility(View.VISIBLE);
                // isDis true means expanded: the full view stays and the close icon shows. false
                // hides the full view, leaving the normal view with the expand icon.
                if (business.isDis()){
                    //显示所有
                    tvClassPraiseContentNormal.setVisibility(View.GONE);
                    image.setImageResource(R.drawable.img_class_close);
                }else {
                    //折叠
                    tvClassPraiseContentAll.setVisibility(View.GONE);
                    image.setImageResource(R.drawable.img_class_dis);
                }
            }else {
                //隐藏所有
                tvClassPraiseContentAll.setVisibility(View.GONE);
                image.setVisibility(View.GONE);

            }
            // The toggle flips isDis on the data item rather than on the views, and
            // notifyDataSetChanged rebinds every row, so the state survives row reuse.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    business.setDis(!business.isDis());
                    ClassNoveityAdapter.this.notifyDataSetChanged();
                }
            });
        }else{
            // With no praises the whole area is hidden, including the toggle.
            rlClassPraise.setVisibility(View.GONE);
        }
    }


    /**
     * dp转换px
     */
    private int dpToPx(Context context, float dp) {
        // Adds 0.5 before truncating to round to the nearest pixel; 85dp at density 1.5 gives
        // 127.5 + 0.5 = 128px.
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }




}
