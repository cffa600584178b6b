/*
 * Adapts weekly test paper beans to list rows using two row layouts. setData walks the list once
 * and compares each item's week number with its direct neighbours. From that it stores on each
 * bean a background shape, a bottom-divider flag, a layout id and a per-week sequence number, then
 * hands the list to the base adapter. convert reads those stored fields to fill and style a row,
 * and a tap opens the electronic paper preview. Grouping only works when items of the same week
 * are adjacent, because only direct neighbours are compared.
 */
package com.fennorix.teacher.business.teaching.weeklyexamtestpaper.weektestpaper.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.adapter.MCommonAdapter;
import com.fennorix.android.adapter.MCommonViewHolder;
import com.fennorix.android.util.DisplayUtil;
import com.fennorix.android.util.Log;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.homework.lookhomework.electronichomework.ElectronicHomeworkPreviewActivity;
import com.fennorix.teacher.business.teaching.weeklyexamtestpaper.weektestpaper.bean.WeekExamBean;
import com.fennorix.teacher.business.teaching.weeklyexamtestpaper.weektestpaper.view.FlowLayout;

import java.util.List;

/**
 * Description 单周统一出题数据适配器
 */
public class WeekTestPaperListAdapter extends MCommonAdapter<WeekExamBean> {
    private int itemTopMargin;

    public WeekTestPaperListAdapter(Context context) {
        // Reports two view types. Each item's type is its arrangement, and its layout is the
        // themeLayoutId written in setData, so items must pass through setData before they are
        // shown.
        super(context, null ,new MultiItemTypeSupport<WeekExamBean>() {
            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public int getLayoutId(int position, WeekExamBean exam) {
                return exam.getThemeLayoutId();
            }

            @Override
            public int getItemViewType(int position, WeekExamBean exam) {
                return exam.getArrangement();
            }
        });
        // Top gap, converted to pixels, placed above the first row of each week group.
        itemTopMargin = DisplayUtil.dip2px(context, 10f);
    }



    /**
     * 更新布局背景
     */
    @Override
    public void setData(List<WeekExamBean> data) {
        // Null or empty input returns without calling super.setData, so the previous rows stay.
        if (data != null && !data.isEmpty()) {
            int pos = 1;

            int size = data.size();
            for (int i = 0; i < size; i++){
                int previous = i - 1;
                int next = i + 1;
                WeekExamBean weekExamBean = data.get(i);
                WeekExamBean preData = previous >= 0 ? data.get(previous) : null;
                WeekExamBean nextData = next < size ? data.get(next):null;


                // hasPre and hasNext are true when that neighbour has the same week number. For a
                // one-item list both neighbours are null, no branch runs, and both stay false.
                boolean hasPre = false, hasNext = false;
                if (preData == null && nextData != null) {
                    hasPre = false;
                    hasNext = weekExamBean.getWeekNum()==nextData.getWeekNum();
                }else if(preData != null && nextData != null){
                    hasPre = weekExamBean.getWeekNum()==preData.getWeekNum();
                    hasNext =weekExamBean.getWeekNum()==nextData.getWeekNum();
                }else if(preData != null && nextData == null){
                    hasPre = weekExamBean.getWeekNum()==preData.getWeekNum();
                    hasNext = false;
                }
                // For example, weeks [3,3,3,4] give, in order, subject_border, subject_normal,
                // subject_bottom and border_all.
                if(!hasPre && !hasNext){
                    //只有一个item
                    weekExamBean.setBgStyle(R.drawable.item_bg_border_all);
                }else if(!hasPre && hasNext){
                    //第一个item
                    weekExamBean.setBgStyle(R.drawable.item_bg_subject_border);
                }else if(hasPre && !hasNext){
                    //最后一个item
                    weekExamBean.setBgStyle(R.drawable.item_bg_subject_bottom);
                }else if(hasPre && hasNext){
                    //中间item
                    weekExamBean.setBgStyle(R.drawable.item_bg_subject_normal);
                }

                //设置 bottm line
                if (nextData != null) {
                    // The divider shows only when the next item belongs to the same week. The last
                    // item never shows it.
                    if (weekExamBean.getWeekNum() == nextData.getWeekNum()) {
                        weekExamBean.setBottomLineHide(false);
                    } else {
                        weekExamBean.setBottomLineHide(true);
                    }
                } else {
                    weekExamBean.setBottomLineHide(true);
                }

                //第几周几次的计算规则
                if (preData == null) {
                    pos = 1;
                } else if (weekExamBean.getWeekNum() == preData.getWeekNum() ){
                    pos++;
                }else if (weekExamBean.getWeekNum() != preData.getWeekNum()) {
                    pos = 1;
                }


                //设置item布局
                if(weekExamBean.getArrangement()==1){
                    weekExamBean.setThemeLayoutId (R.layout.item_week_test_paper_02);
                }else{
                    weekExamBean.setThemeLayoutId (R.layout.item_week_test_paper_01);
                }
                weekExamBean.setIndex(pos);
            }
            super.setData(data);


        }
    }


    @Override
    public void convert(MCommonViewHolder holder, final WeekExamBean exam) {
        TextView tvWeek = (TextView) holder.getView(R.id.tv_week_name);
        int bgStyle = exam.getBgStyle();
        // The week label and imageView14 appear only on the first row of a group, which is marked
        // by the border_all or subject_border background.
        if (bgStyle == R.drawable.item_bg_border_all || bgStyle == R.drawable.item_bg_subject_border) {
            tvWeek.setVisibility(View.VISIBLE);
            holder.getView(R.id.imageView14).setVisibility(View.VISIBLE);
        } else {
            tvWeek.setVisibility(View.GONE);
            holder.getView(R.id.imageView14).setVisibility(View.GONE);
        }

        if(exam.getWeekNum()!=null){
            tvWeek.setText("第"+exam.getWeekNum()+"周");
        }

        TextView tvPaperNum = (TextView) holder.getView(R.id.tv_week_paper_number);
        // Index 1 shows the plain label, and a later index is appended, such as index 2 giving the
        // label followed by 2.
        if (exam.getIndex() == 1) {
            tvPaperNum.setText("周测试卷");
        } else {
            tvPaperNum.setText("周测试卷"+exam.getIndex());
        }

        //考查范围
        FlowLayout flowLayout = (FlowLayout) holder.getView(R.id.fl_inspect_scope);
        int arrangement = exam.getArrangement();
        // Arrangement 1 uses a gray dot, and any other value uses a blue one.
        int resID = arrangement == 1 ? R.drawable.ic_gray_point : R.drawable.icon_blue_point;
        // Rows are reused, so old chips are removed first. Without this, chapters from a previous
        // item would remain.
        flowLayout.removeAllViews();
        for (int i = 0; i < exam.getChapters().size(); i++) {
            View convertView = View.inflate(context, R.layout.item_flow_layout_knowledge_point, null);
            ImageView ivPoint = (ImageView) convertView.findViewById(R.id.iv_point);
            TextView tvPointName = (TextView) convertView.findViewById(R.id.tv_point_name);
            ivPoint.setImageResource(resID);
            tvPointName.setText(exam.getChapters().get(i).getName());
            flowLayout.addView(convertView);
            Log.e("数据aa",exam.getChapters().get(i).getName()+"  :"+getData());

        }

        TextView tvQuestionNum = (TextView) holder.getView(R.id.tv_question_num);
        if(exam.getQuestionNum() != null) {
            tvQuestionNum.setText(exam.getQuestionNum() + "");
        }


        TextView tvConsultTime = (TextView) holder.getView(R.id.tv_consult_time);
        // Converts milliseconds to whole minutes, dropping any remainder. For example, 150000 ms
        // is 2.5 minutes, shown as 2. Null shows 0.
        int consultTime = exam.getTimes() != null ? (int) (exam.getTimes() / 1000F / 60F) : 0;
        tvConsultTime.setText(consultTime+"");

        TextView tvTotal = (TextView) holder.getView(R.id.tv_total);
        if (exam.getScore() != null) {
            // The score is shown with its fraction cut off, so 95.5 appears as 95.
            tvTotal.setText(exam.getScore().intValue()+"");
        }


        View bottomLine = holder.getView(R.id.v_bottom_line);
        if (exam.isBottomLineHide()) {
            bottomLine.setVisibility(View.GONE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }

        RelativeLayout relItemRoot = (RelativeLayout) holder.getView(R.id.cl_bg);
        relItemRoot.setBackgroundResource(exam.getBgStyle());
        RelativeLayout.LayoutParams lp= (RelativeLayout.LayoutParams) relItemRoot.getLayoutParams();
        // A group's first row gets the top gap, and the other rows get 0 so rows of one week
        // touch.
        if (lp != null) {
            if (bgStyle == R.drawable.item_bg_border_all  || bgStyle ==R.drawable.item_bg_subject_border ){
                lp.topMargin = itemTopMargin;
            }else {
                lp.topMargin = 0;
            }
        }

        // Opens the preview with the homework id passed as a string and isHomework set to false.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看电子试卷
                Intent intent = new Intent();
                intent.setClass(context, ElectronicHomeworkPreviewActivity.class);
                intent.putExtra("homeworkPlatformId", String.valueOf(exam.getHomeworkId()));
                intent.putExtra("isHomework", false);
                context.startActivity(intent);
            }
        });
    }
}
