/*
 * Shows one homework's details. It reads the homework id from the launching Intent, asks
 * TeaOfHomeworkDetailPresenter to load the detail, and gets the result back through
 * showHomeworkDetail or showLoadFailed. The loaded TeaOfhomeworkDetail drives both the per-class
 * rows drawn by DetailAdapter and the preview screen chosen in onClick. The arrange button goes
 * through toArrangeHomework, which packs its arguments into
 * OrdinaryHomeworkDetailActivity$AjcClosure1 and hands them to JoinClassAspect as around advice;
 * only if that advice proceeds does startArrangeHomework open ArrangeHomeworkActivity with request
 * 1001. A RESULT_OK reply to that request makes onActivityResult reload the detail.
 */
package com.fennorix.teacher.business.homework.lookhomework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.ListViewUtil;
import com.fennorix.android.util.TimeUitl;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.bean.ClassInfo;
import com.fennorix.teacher.business.common.camera.ZoomImageActivity;
import com.fennorix.teacher.business.common.constant.FunctionStatistics;
import com.fennorix.teacher.business.common.enums.HomeworkType;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.homework.TeaOfHomeworkDetailPresenter;
import com.fennorix.teacher.business.homework.TeaOfHomeworkDetailView;
import com.fennorix.teacher.business.homework.TeaOfhomeworkDetail;
import com.fennorix.teacher.business.homework.arrangehomework.ArrangeHomeworkActivity;
import com.fennorix.teacher.business.homework.lookhomework.electronichomework.ElectronicHomeworkPreviewActivity;
import com.fennorix.teacher.business.homework.lookhomework.readingpreview.ReadingPreviewActivity;
import com.fennorix.teacher.business.homework.lookhomework.spokenhomework.SpokenHomeworkPreviewActivity;
import com.fennorix.teacher.business.homework.videohomework.LearnedCourseListActivity;
import com.fennorix.teacher.business.login.aspect.JoinClassAnnotation;
import com.fennorix.teacher.business.login.aspect.JoinClassAspect;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.litepal.crud.DataSupport;

/**
 * 普通作业详情
 */
public class OrdinaryHomeworkDetailActivity extends BaseActivity implements View.OnClickListener, TeaOfHomeworkDetailView {
    private TextView workNameView = null;
    private TextView timeView = null;
    private TextView sectionView = null;
    private TextView titleView = null;
    private ImageButton submitImageButton = null;
    private Button lookButton = null;
    private Button arrangeButton = null;
    /**
     * Starts as an empty bean so that code reading the homework type has an object before the
     * first load; showHomeworkDetail replaces it.
     */
    private TeaOfhomeworkDetail homeworkDetail = new TeaOfhomeworkDetail();
    private ListView homeworkListView = null;
    private CommonAdapter<TeaOfhomeworkDetail.SendListEntity> detailAdapter = null;
    private TeaOfHomeworkDetailPresenter presenter = null;
    /**
     * Backing list given to detailAdapter; showHomeworkDetail refills this same object instead of
     * assigning a new list.
     */
    private List<TeaOfhomeworkDetail.SendListEntity> sendList = new ArrayList<>();
    private LinearLayout linearLayout = null;
    /**
     * Taken from the "homeworkid" extra, reused for every reload, and turned into a Long when
     * arranging.
     */
    private String homeworkId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_homework_detail);
        FunctionStatistics.trackEvent("701001",this);
        initViews();
    }

    /**
     * Wires the views and starts the first load. The arrange button stays GONE until
     * showHomeworkDetail shows it, and the look button and ll_1 are hidden.
     */
    private void initViews() {
        homeworkId = getIntent().getStringExtra("homeworkid");
        titleView = (TextView) findViewById(R.id.tv_com_title);
        titleView.setText("作业详情");
        submitImageButton = (ImageButton) findViewById(R.id.but_img_submit);
        submitImageButton.setVisibility(View.GONE);
        workNameView = (TextView) findViewById(R.id.tv_work_name);
        linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        LinearLayout ll_1=(LinearLayout) findViewById(R.id.ll_1);
        timeView = (TextView) findViewById(R.id.tv_time);
        sectionView = (TextView) findViewById(R.id.tv_section);
        lookButton = (Button) findViewById(R.id.but_look);
        arrangeButton = (Button) findViewById(R.id.but_submit);
        arrangeButton.setText("布置");
        arrangeButton.setOnClickListener(this);
        arrangeButton.setVisibility(View.GONE);
        lookButton.setOnClickListener(this);
        homeworkListView = (ListView) findViewById(R.id.listView);
        // The adapter is set up before the load is requested because showHomeworkDetail calls
        // notifyDataSetChanged on it.
        detailAdapter = new DetailAdapter(this, sendList);
        homeworkListView.setAdapter(detailAdapter);
        presenter = new TeaOfHomeworkDetailPresenter(this, this);
        presenter.loadHomeworkDetail(homeworkId);
        lookButton.setVisibility(View.INVISIBLE);
        ll_1.setVisibility(View.GONE);
    }

    /**
     * Looks the class up by classID in the local LitePal store, using a bound ? parameter; one or
     * more matching ClassInfo rows give true, and a null or empty result gives false.
     */
    private boolean isInClass(String classID) {
        List<ClassInfo> classInfos = DataSupport.where("classID=?", classID).find(ClassInfo.class);
        if (classInfos != null && classInfos.size() != 0) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.but_submit: //布置
                // homeworkId must hold a decimal number here, or Long.valueOf throws
                // NumberFormatException; 1001 is the request code that onActivityResult checks
                // for.
                toArrangeHomework(Long.valueOf(homeworkId), 1001);
                break;
            case R.id.but_look://查看
            case R.id.linearLayout:

                // Picks the preview screen from the loaded homework type, and the extras differ
                // per target: spoken and reading previews get key homeworkId (reading also gets
                // int type 2), while the electronic preview gets homeworkid taken from the detail
                // plus the string type "1".
                Intent intent = new Intent();
                if(homeworkDetail.getHomeworkType() == HomeworkType.ELECTRON_FINE_VOICE_SPOKEN.getSessionCode()){
                    intent.setClass(this, SpokenHomeworkPreviewActivity.class);
                    intent.putExtra("homeworkId",homeworkId);
                    startActivity(intent);
                }else if(homeworkDetail.getHomeworkType() == HomeworkType.ELECTRON_FINE_READ.getSessionCode()){//朗读作业
                    intent.setClass(this, ReadingPreviewActivity.class);
                    intent.putExtra("homeworkId", homeworkId);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }else if(homeworkDetail.getHomeworkType() == HomeworkType.FAMILY_SUBMIT.getSessionCode() ){//拍照作业
                    intent.setClass(this, ZoomImageActivity.class); //点击放大图片
                    // Each image path goes through ResBox.appCompressResource and the results are
                    // sent in the same order; an empty list sends an empty array.
                    List<String> imageList = homeworkDetail.getHomeworkList();
                    String[] imags = new String[imageList.size()];
                    for(int i=0;i<imags.length;i++){
                        imags[i] = ResBox.getInstance().appCompressResource(imageList.get(i),600);
                    }
                    intent.putExtra("urls",imags);
                    startActivity(intent);
                }else{
                    intent.setClass(this, ElectronicHomeworkPreviewActivity.class);
                    intent.putExtra("homeworkid",homeworkDetail.getHomeworkId());
                    intent.putExtra("homeworkName",homeworkDetail.getName() );
                    intent.putExtra("type","1");
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showHomeworkDetail(TeaOfhomeworkDetail detailBean) {
        // The held bean is replaced first because the adapter's rows and onClick read its homework
        // type.
        homeworkDetail = detailBean;
        sectionView.setText(detailBean.getChapterName());
        workNameView.setText(homeworkDetail.getName());
        timeView.setText(homeworkDetail.getCreateTime());
        // Clear then addAll keeps the list object the adapter was built with, so
        // notifyDataSetChanged redraws the new rows.
        sendList.clear();
        sendList.addAll(detailBean.getSendListEntities());
        detailAdapter.notifyDataSetChanged();
        // Runs after the adapter is notified so it works on the refilled rows.
        ListViewUtil.setListViewHeight(homeworkListView);
        // Arranging is offered only once a detail has arrived.
        arrangeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadFailed() {
        showToast("加载超时");
    }

    /**
     * Draws one row per class the homework was sent to, with its deadline state and a button that
     * opens that class's results.
     */
    class DetailAdapter extends CommonAdapter<TeaOfhomeworkDetail.SendListEntity> {
        /**
         * Written by a row's click handler just before launching, so it holds the deadline state
         * at click time rather than at bind time.
         */
        boolean timeYN = false;

        public DetailAdapter(Context context, List<TeaOfhomeworkDetail.SendListEntity> datas) {
            super(context, datas, R.layout.item_item_teacherhomework);
        }

        @Override
        public void convert(final int position, ViewHolder holder, final TeaOfhomeworkDetail.SendListEntity item) {
            TextView tv_submitnum = (TextView) holder.getView(R.id.tv_submitnum);
            TextView tv_deadlineTime = (TextView) holder.getView(R.id.tv_deadlineTime);
            TextView tv_className = (TextView) holder.getView(R.id.tv_className);
            TextView tv_correc = (TextView) holder.getView(R.id.tv_correc);
            ImageView img_state = (ImageView) holder.getView(R.id.img_state);
            tv_className.setText(item.getClassName());
            // The deadline is compared with the current clock: a deadline later than now shows 未截止
            // and hides the submit count; otherwise the row shows 已截止 in orange.
            if (TimeUitl.toTimeMillis(item.getDeadlineTime()) > System.currentTimeMillis()) {
                tv_deadlineTime.setText("未截止");
                img_state.setVisibility(View.VISIBLE);
                tv_submitnum.setVisibility(View.GONE);
            } else {
                if(item.getNoUploadAnswerNum().equals("")) {
                    img_state.setVisibility(View.VISIBLE);
                    tv_deadlineTime.setTextColor(getResources().getColor(R.color.orange));
                    tv_deadlineTime.setText("已截止");
                } else {
                    img_state.setVisibility(View.VISIBLE);
                    tv_deadlineTime.setTextColor(getResources().getColor(R.color.orange));
                    tv_deadlineTime.setText("已截止");
                }
            }
           // Spoken, reading and VIDEO_ZZT homework are labeled 查看结果 and every other type 批改作业;
           // the click does the same thing either way.
           if(homeworkDetail.getHomeworkType() == HomeworkType.ELECTRON_FINE_VOICE_SPOKEN.getSessionCode() //口语
                   || homeworkDetail.getHomeworkType() == HomeworkType.ELECTRON_FINE_READ.getSessionCode()   //朗读
                   || homeworkDetail.getHomeworkType() == HomeworkType.VIDEO_ZZT.getSessionCode()
                   ) {
               tv_correc.setText("查看结果");
           } else {
               tv_correc.setText("批改作业");
           }
            // A new listener captures this row's item and replaces any earlier one on the same
            // view.
            tv_correc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens LearnedCourseListActivity only while the class is still in the local
                    // store; otherwise a toast refuses access.
                    if (isInClass(item.getClassID())) {
                        //点击批改作业进行跳转
                        Intent intent = new Intent(context, LearnedCourseListActivity.class);
                        intent.putExtra("className", item.getClassName());
                        intent.putExtra("relId", item.getRelId());
                        // Checked again at click time: for example, a deadline one minute ahead
                        // when the row was bound but passed by the click sends deadlinetime true.
                        if (TimeUitl.toTimeMillis(item.getDeadlineTime()) > System.currentTimeMillis()) {
                            timeYN = false;
                        } else {
                            timeYN = true;
                        }
                        intent.putExtra("deadlinetime", timeYN);
                        startActivity(intent);
                    } else {
                        showToast("您已不在这个班级,没有操作权限");
                    }
                }
            });


        }
    }

    /**
     * Only a successful return from the arrange screen (request 1001) starts a fresh load; any
     * other result leaves the screen as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            presenter.loadHomeworkDetail(homeworkId);
        }
    }


    /**
     * Does not start the arrange screen itself. It builds a JoinPoint carrying this and both
     * arguments, packs the same values into the closure, and passes the linked ProceedingJoinPoint
     * to JoinClassAspect.aroundJoinClass, so navigation happens only through the closure's run.
     */
    @JoinClassAnnotation
    public void toArrangeHomework(Long homeworkId, int requestCode){
        // requestCode is boxed with Conversions.intObject because join point arguments and closure
        // state are Object arrays.
        JoinPoint joinPoint = Factory.makeJP(arrangeHomeworkJoinPoint, this, this,
                homeworkId, Conversions.intObject(requestCode));
        JoinClassAspect aspectOf = JoinClassAspect.aspectOf();
        ProceedingJoinPoint linkClosureAndJoinPoint = new OrdinaryHomeworkDetailActivity$AjcClosure1(
                new Object[]{this, homeworkId, Conversions.intObject(requestCode),joinPoint}).linkClosureAndJoinPoint(69648);
        aspectOf.aroundJoinClass(linkClosureAndJoinPoint);
    }

    /**
     * Set by the static block below, which runs after this initializer because static initializers
     * run in textual order; moving that block above this line would leave the field null.
     */
    private static JoinPoint.StaticPart arrangeHomeworkJoinPoint = null;


    /**
     * Describes toArrangeHomework's signature (name, Long and int parameters, their names, void
     * return) for the join points built on each call.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("OrdinaryHomeworkDetailActivity.java", OrdinaryHomeworkDetailActivity.class);
        arrangeHomeworkJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "toArrangeHomework", "com.fennorix.teacher.business.homework.lookhomework.OrdinaryHomeworkDetailActivity", "java.lang.Long:int", "homeworkId:requestCode", "", "void"), 256);
    }

    static {
        initJoinPoints();
    }

    /**
     * The real body of toArrangeHomework, reached through the closure; the id goes in as a Long
     * extra named homeworkId, and the reply comes back to onActivityResult under the given request
     * code.
     */
    static final void startArrangeHomework(OrdinaryHomeworkDetailActivity that, Long homeworkId, int requestCode, JoinPoint joinPoint){
        Intent intent = new Intent(that, ArrangeHomeworkActivity.class);
        intent.putExtra("homeworkId", homeworkId);
        that.startActivityForResult(intent, requestCode);
    }
}
