/*
 * Lists the students of one homework, identified by the relId argument, ranked. Each row shows a
 * medal or rank number, an avatar, a name, a strip of per-question answer cells and the correct
 * rate. Rows come from IStudentAnalysisPresenter.loadLevels, which answers through showLevels;
 * that callback keeps a copy in levelList and hands the list to MyListAdapter. The load starts by
 * itself in initViews only when the type argument is "1"; otherwise the host must call loadData.
 * Tapping an avatar opens SubmitHomeWorkInfoActivity with request code 100, and a RESULT_OK return
 * reloads the rankings.
 */
package com.fennorix.teacher.business.homework.correcthomework.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.base.BaseFragment;
import com.fennorix.teacher.business.common.entity.StudentAnswerInfo;
import com.fennorix.teacher.business.common.entity.StudentLevelInfo;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.homework.correcthomework.submithomework.SubmitHomeWorkInfoActivity;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生分析
 */
public class StudentAnaFragment extends BaseFragment implements IStudentAnalysisView {
    private View rootView;
    private String relId = "";
    private boolean isDeadline;
    private LayoutInflater inflater;
    /**
     * Static, so every instance shares it. def_user is shown while loading, for an empty URI and
     * on failure, and images are cached in memory and on disk.
     */
    public static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.def_user)
            .showImageForEmptyUri(R.drawable.def_user).showImageOnFail(R.drawable.def_user)
            .resetViewBeforeLoading(false).delayBeforeLoading(100)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(false)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.ARGB_8888).displayer(new SimpleBitmapDisplayer()).build();
    private IStudentAnalysisPresenter presenter;
    private MyListAdapter adapter;
    private ListView listView;
    /**
     * Screen width in pixels, measured in initViews; each answer cell strip gets one eighth of it
     * per question.
     */
    int screenWidth;
    private String type = "";
    private LoaderImage imageLoader = null;
    /**
     * Holds the last rankings received, so a rebuilt view can refill its adapter and the avatar
     * click can pass the whole list on.
     */
    private ArrayList<StudentLevelInfo> levelList = new ArrayList<>();
    private View contentView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null and carry relId, deadlinetime and type. A missing string
        // key leaves relId or type null, and a null type only skips the automatic load.
        relId = getArguments().getString("relId");
        isDeadline = getArguments().getBoolean("deadlinetime");
        type = getArguments().getString("type");

    }

    private void initViews(View v) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        presenter = new IStudentAnalysisPresenter(this);
        imageLoader = new LoaderImage(getActivity(), displayOptions);
        listView = (ListView) v.findViewById(R.id.listView);
        adapter = new MyListAdapter(getActivity());
        listView.setAdapter(adapter);
        // If rankings arrived before this view existed, for example because loadData ran before
        // onCreateView, a copy of them fills the new adapter at once.
        if (levelList.size() > 0) {
            adapter.setData(new ArrayList<>(levelList));
        }
        contentView = v.findViewById(R.id.rel_content);
        if ("1".equals(type)){
            presenter.loadLevels(relId);
        }
    }


    /**
     * Entry point for hosts when type is not "1". It creates the presenter if initViews has not
     * run yet; results that arrive before the view exists are only stored in levelList, because
     * adapter is still null.
     */
    public void loadData(){
        if (presenter == null) {
            presenter = new IStudentAnalysisPresenter(this);
        }
        presenter.loadLevels(relId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.fragment_student_analysis, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void showLevels(List<StudentLevelInfo> list) {
        // A null or empty result is ignored, so the previous rows stay on screen instead of being
        // cleared.
        if (list != null && list.size() > 0) {
            levelList.clear();
            levelList.addAll(list);
            if (adapter != null) {
                // The adapter gets the presenter's list itself, while levelList holds its own copy
                // of the elements.
                adapter.setData(list);
            }
        }

    }

    /**
     * 学生排名列表
     */
    private class MyListAdapter extends CommonAdapter<StudentLevelInfo> {
        /**
         * Reassigned for every row in convert, so it carries nothing from one row to the next.
         */
        LinearLayout.LayoutParams gridParams;

        public MyListAdapter(Context context) {
            super(context, null, R.layout.item_student_level_new);
        }

        @Override
        public void convert(final int position, ViewHolder viewHolder, final StudentLevelInfo data) {
            ImageView imageView = viewHolder.getView(R.id.img_level);
            TextView textView = viewHolder.getView(R.id.tv_level);
            HorizontalScrollView answerScrollView = viewHolder.getView(R.id.student_answer_list);
            // Ranks "1" to "3" replace the text with a medal image, and any other rank string is
            // shown as plain text. Each branch sets the visibility of both views, so a row never
            // shows a medal and a number together.
            if ("1".equals(data.getRankNum())) {
                imageView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
                imageView.setBackgroundResource(R.drawable.img_medal_one);
            } else if ("2".equals(data.getRankNum())) {
                imageView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
                imageView.setBackgroundResource(R.drawable.img_medal_two);
            } else if ("3".equals(data.getRankNum())) {
                imageView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
                imageView.setBackgroundResource(R.drawable.img_medal_three);
            } else {
                imageView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(data.getRankNum());
            }
            final RoundImageView imgAvatar = viewHolder.getView(R.id.ui_avatar_forum);
            // ResBox builds the avatar URL from the user ID.
            imageLoader.displayWithDefaultListener(imgAvatar, ResBox.getInstance().resourceUserHead(data.getUserID()));
            imgAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen receives the full ranking list, the tapped student's user
                    // ID under "headImage", the homework relId and type "3". Request code 100 is
                    // the code onActivityResult checks.
                    Intent intent = new Intent(getActivity(), SubmitHomeWorkInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("list", levelList);
                    bundle.putString("headImage", data.getUserID());
                    bundle.putString("relId",relId);
                    bundle.putString("type", "3");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 100);
                }
            });
            TextView name = viewHolder.getView(R.id.name);
            name.setText(data.getUserName());
            GridView gv = viewHolder.getView(R.id.gv_answer_card);
            gv.setSelector(new ColorDrawable(0));
            // Strip width is one eighth of the screen per question, and the integer division
            // happens first. On a 1080 px screen with 5 questions, 1080 / 8 = 135 and 135 * 5 =
            // 675 px, laid out in 5 columns.
            gridParams = new LinearLayout.LayoutParams(screenWidth / 8 * data.getData().size(), LinearLayout.LayoutParams.WRAP_CONTENT);
            gv.setNumColumns(data.getData().size());
            gv.setLayoutParams(gridParams);
            // Each row builds a new cell adapter over that student's answers.
            TgvAdapter gvAdapter = new TgvAdapter(getActivity());
            gvAdapter.setData(data.getData());
            gv.setAdapter(gvAdapter);
            TextView percent = viewHolder.getView(R.id.tv_proportion);
            // The correct rate is printed as given with a percent sign appended, so it must
            // already be a percentage.
            percent.setText(data.getCorrectRate() + "%");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload happens only when the avatar's detail screen (code 100) returns RESULT_OK. Any
        // other result leaves the list unchanged.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {//回调刷新数据
            presenter.loadLevels(relId);
        }
    }

    /**
     * Draws one answer cell for each question of a student, numbered from 1 and styled by the
     * correction result.
     */
    private class TgvAdapter extends CommonAdapter<StudentAnswerInfo> {
        public TgvAdapter(Context context) {
            super(context, null, R.layout.item_answer_card_homeinfonew);
        }

        @Override
        public void convert(int position, ViewHolder viewHolder, StudentAnswerInfo data) {
            TextView tv = viewHolder.getView(R.id.tv_anwser);
            // Cell labels are 1-based: position 0 shows "1".
            tv.setText(position+1+"");
            // Result codes "0", "1", "3" and "2" select the grey, wrong, right and dimidiate
            // styles. Any other value sets nothing, so the cell keeps the look it already had.
            if ("0".equals(data.getCorrectResult())) {
                tv.setBackgroundResource(R.drawable.shape_answer_card);
                tv.setTextColor(Color.parseColor("#777777"));
            } else if ("1".equals(data.getCorrectResult())) {
                tv.setTextColor(getResources().getColor(R.color.wrong));
                tv.setBackgroundResource(R.drawable.classinfo_new_wrong);
            } else if ("3".equals(data.getCorrectResult())) {
                tv.setTextColor(getResources().getColor(R.color.right));
                tv.setBackgroundResource(R.drawable.classinfo_new_right);
            } else if ("2".equals(data.getCorrectResult())) {
                tv.setTextColor(getResources().getColor(R.color.dimidiate));
                tv.setBackgroundResource(R.drawable.classinfo_new_dimidiate);
            }
        }
    }
}
