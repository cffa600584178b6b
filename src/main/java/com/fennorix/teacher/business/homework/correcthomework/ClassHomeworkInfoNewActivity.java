/*
 * Homework report screen for one class assignment, identified by the relId passed in the launching
 * Intent. It has three tabs: not submitted, not corrected and corrected. On creation it asks
 * ClassHomeworkInfoPresenter for the answer lists and the deadline. The presenter calls back
 * through showCounts, showAnswers, showDeadlineState, showProgress and showHomeworkId to fill in
 * the counts, the avatar grid and the analysis panel. The first two tabs share one GalleryAdapter
 * by swapping its data, while the corrected tab hides the grid and shows HomeworkAnalysisView
 * instead. Correction screens open with request code 100, and a successful return reloads the
 * lists and the analysis.
 */
package com.fennorix.teacher.business.homework.correcthomework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import de.greenrobot.event.EventBus;
import com.fennorix.android.util.Log;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.constant.FunctionStatistics;
import com.fennorix.teacher.business.common.entity.StudentAnswerList;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.homework.correcthomework.fragment.HomeworkAnalysisView;
import com.fennorix.teacher.business.homework.correcthomework.submithomework.SubmitHomeWorkInfoActivity;
import com.fennorix.teacher.business.homework.correcthomework.submithomeworkz.SubmitHomeWorkZInfoActivity;
import com.fennorix.teacher.business.homework.lookhomework.electronichomework.ElectronicHomeworkPreviewActivity;
import com.fennorix.teacher.business.teaching.createofflinehomework.OfflineHomeWorkInfoActivity;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.widget.MEmptyView;
import com.fennorix.teacher.business.widget.RoundImageView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.fennorix.teacher.common.constant.EduEvent;

import java.util.ArrayList;
import java.util.List;

public class ClassHomeworkInfoNewActivity extends BaseActivity implements View.OnClickListener,IClassHomeInfoView {

    private Button submitButton;
    private MEmptyView emptyView;
    private ImageView ivEmpty;
    private RelativeLayout notFinishLayout;
    private RelativeLayout notCorrectLayout;
    private RelativeLayout alreadyCorrectLayout;
    private RelativeLayout listLayout;
    private HomeworkAnalysisView analysisView;
    private TextView notFinishText;
    private TextView notCorrectText;
    private TextView alreadyCorrectText;
    private ImageView ivNotFinishUrge;
    private ImageView ivNotCorrectUrge;
    private ImageView ivAlreadyCorrect;
    private ClassHomeworkInfoPresenter presenter;
    private LoaderImage imageLoader;
    private GridView gridView;
    private GalleryAdapter galleryAdapter;
    /**
     * Latest list for each tab. showAnswers refills these in place, so the adapter and outgoing
     * Intents see the same objects.
     */
    private ArrayList<StudentAnswerList> notFinishList = new ArrayList<StudentAnswerList>();
    private ArrayList<StudentAnswerList> notCorrectList = new ArrayList<StudentAnswerList>();
    private ArrayList<StudentAnswerList> alreadyCorrectList = new ArrayList<StudentAnswerList>();
    /**
     * Only seeds the adapter; switching tabs hands the adapter one of the three lists above
     * through setData.
     */
    private ArrayList<StudentAnswerList> galleryList = new ArrayList<StudentAnswerList>();//适配器所需集合
    /**
     * 1 is the not-corrected tab and 2 the not-submitted tab. The corrected tab leaves the value
     * unchanged. Grid taps open a correction screen only when the value is 1.
     */
    private int currentTab = 1;//判断当前选择的tab项
    /**
     * Only the string "1" selects the electronic-homework paths; any other value, null included,
     * takes the paper paths.
     */
    private String type = "";//是否是电子作业
    private String relId = "";
    /**
     * Starts from the Intent extra. showProgress can raise it to true but never lowers it.
     */
    private boolean isDeadlinePassed;//是否截至
    private String homeworkName = "";//作业名称
    /**
     * Null until loadHomeworkId answers; once set, the preview opens without another request.
     */
    private Long homeworkId;
    /**
     * 0 shows an active urge button, 1 a disabled already-urged icon, and any other value hides
     * it. The value defaults to 2 when the Intent carries no extra.
     */
    private int urgeState = 0;//催作业状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_homework_info_new);
        FunctionStatistics.trackEvent("701003",ClassHomeworkInfoNewActivity.this);
        // Order matters: views must be bound before initData uses them, and initData creates the
        // presenter that the click listeners call.
        bindViews();
        initData();
        setListeners();
    }

    private void bindViews() {
        notFinishLayout = (RelativeLayout) findViewById(R.id.rl_homework_notfinish);
        notCorrectLayout = (RelativeLayout) findViewById(R.id.rl_homework_notcorret);
        alreadyCorrectLayout = (RelativeLayout) findViewById(R.id.rl_homework_alreadycorret);

        analysisView = (HomeworkAnalysisView) findViewById(R.id.view_homework);
        gridView = (GridView)findViewById(R.id.gv_homework_new);
        emptyView = (MEmptyView) findViewById(R.id.empty_view);
        listLayout = (RelativeLayout) findViewById(R.id.rl_list);

        notFinishText = (TextView) findViewById(R.id.tv_notfinish);
        notCorrectText = (TextView) findViewById(R.id.tv_notcorret);
        alreadyCorrectText = (TextView) findViewById(R.id.tv_alreadycorret);

        ivNotFinishUrge = (ImageView) findViewById(R.id.iv_notfinish);
        ivNotCorrectUrge = (ImageView) findViewById(R.id.iv_notcorret);
        ivAlreadyCorrect = (ImageView) findViewById(R.id.iv_alreadycorret);
        ivEmpty = (ImageView) findViewById(R.id.iv_homework_empty);

        submitButton = (Button) findViewById(R.id.but_submit);
    }

    private void initData() {
        imageLoader = new LoaderImage(getApplication(),LoaderImage.userAvatarOptions);
        emptyView.setBindView(gridView);
        // Retry repeats the same two requests issued at startup. relId is read at click time, so
        // the listener sees the value assigned below.
        emptyView.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyView.showLoading();
                presenter.loadAnswerList(relId);
                presenter.loadDeadline(relId);
            }
        });
        //获取intent数据
        relId = getIntent().getStringExtra("relId");
        type = getIntent().getStringExtra("type");
        isDeadlinePassed = getIntent().getBooleanExtra("deadlinetime", false);
        homeworkName = getIntent().getStringExtra("homeworkname");
        urgeState = getIntent().getIntExtra("isUrge", 2);

        //定制不同类型的作业样式
        submitButton.setText("作业预览");
        setViewText(R.id.tv_com_title,"作业报告");
        // Only electronic homework gets the details button on the corrected tab.
        if ("1".equals(type)) {
            ivAlreadyCorrect.setVisibility(View.VISIBLE);
        } else {
            ivAlreadyCorrect.setVisibility(View.GONE);
        }
        //设置数据源适配器
        galleryAdapter = new GalleryAdapter(this,galleryList);
        gridView.setAdapter(galleryAdapter);
        //请求网络数据
        presenter = new ClassHomeworkInfoPresenter(this);
        presenter.loadAnswerList(relId);
        presenter.loadDeadline(relId);
        emptyView.showLoading();
    }

    private void setListeners() {
        alreadyCorrectLayout.setOnClickListener(this);
        notFinishLayout.setOnClickListener(this);
        notCorrectLayout.setOnClickListener(this);

        ivAlreadyCorrect.setOnClickListener(this);
        ivNotCorrectUrge.setOnClickListener(this);
        ivNotFinishUrge.setOnClickListener(this);

        submitButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_homework_notfinish://未完成
                // Arguments are the backgrounds of the not-submitted, not-corrected and corrected
                // tabs, then the visibility of the grid area and of the analysis panel.
                switchTab(R.drawable.homeworkinfo_pressed,R.drawable.homeworkinfo_normal,R.drawable.homeworkinfo_normal,View.VISIBLE,View.GONE);
                currentTab = 2;
                if (notFinishList.size() == 0) {//判断是否有人
                    gridView.setVisibility(View.GONE);
                    ivEmpty.setVisibility(View.VISIBLE);
                } else {
                    gridView.setVisibility(View.VISIBLE);
                    ivEmpty.setVisibility(View.INVISIBLE);
                    galleryAdapter.setData(notFinishList);
                }
                break;
            case R.id.iv_notfinish://未完成的催作业按钮
                // Urges the whole assignment by relId, not a single student.
                urgeStudents(relId);
                break;
            case R.id.rl_homework_notcorret://未批改
                //界面显示切换
                switchTab(R.drawable.homeworkinfo_normal,R.drawable.homeworkinfo_pressed,R.drawable.homeworkinfo_normal,View.VISIBLE,View.GONE);
                currentTab = 1;
                //初始显示gridview
                if (notCorrectList.size() != 0 && notCorrectList != null) {
                    gridView.setVisibility(View.VISIBLE);
                    ivEmpty.setVisibility(View.INVISIBLE);
                    galleryAdapter.setData(notCorrectList);
                } else {
                    gridView.setVisibility(View.GONE);
                    ivEmpty.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_notcorret://前往批改按钮
                //根据类型跳转到不同的逻辑处理界面
                if ("1".equals(type)) {
                    // Both branches open the correction screen at the first not-corrected student
                    // and pass the whole list; only the electronic branch adds type "1".
                    // showCounts shows this button only when the not-corrected count is non-zero.
                    Intent submitIntent = new Intent(this,SubmitHomeWorkInfoActivity.class);
                    Bundle submitBundle = new Bundle();
                    submitBundle.putParcelableArrayList("list",notCorrectList);
                    submitBundle.putString("headImage",notCorrectList.get(0).getUserID());
                    submitBundle.putString("relId", relId);
                    submitBundle.putString("type","1");
                    submitIntent.putExtras(submitBundle);
                    // Request code 100 is matched in onActivityResult to reload the data after
                    // correcting.
                    startActivityForResult(submitIntent,100);
                } else {
                    Intent intent = new Intent(this,SubmitHomeWorkZInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("list",notCorrectList);
                    bundle.putString("headImage",notCorrectList.get(0).getUserID());
                    bundle.putString("relId", relId);
                    intent.putExtras(bundle);
                    startActivityForResult(intent,100);
                }
                break;
            case R.id.rl_homework_alreadycorret://已完成
                // Hides the student grid and shows the analysis panel; currentTab keeps its
                // previous value.
                switchTab(R.drawable.homeworkinfo_normal,R.drawable.homeworkinfo_normal,R.drawable.homeworkinfo_pressed,View.GONE,View.VISIBLE);
                break;

            case R.id.iv_alreadycorret://饼状图详情按钮
                Intent iPercentInfo = new Intent(this,TeaHomeworkResultActivity.class);
                iPercentInfo.putExtra("relId",relId);
                iPercentInfo.putExtra("type",type);
                iPercentInfo.putExtra("homeworkname",homeworkName);
                // Sends the current flag, which showProgress may already have raised to true.
                iPercentInfo.putExtra("deadlinetime",isDeadlinePassed);
                startActivity(iPercentInfo);
                break;

            case R.id.but_submit:
                onRightClick();
                break;

            default:
                break;
        }
    }
    //作业预览
    public void onRightClick() {
        // The first tap fetches the id, and showHomeworkId then opens the preview; later taps open
        // it directly.
        if (homeworkId != null) {
            openPreview();
        } else {
            presenter.loadHomeworkId(relId);
        }
    }

    private void openPreview() {
        Intent intent;
        // The two preview screens read the id under different keys, "homeworkid" and "homeWorkId".
        if ("1".equals(type)) {
            intent = new Intent(this,ElectronicHomeworkPreviewActivity.class);
            intent.putExtra("homeworkid",Util.toStringValue(homeworkId));
            Log.e("电子作业",homeworkId +"");
        } else {
            intent = new Intent(this,OfflineHomeWorkInfoActivity.class);
            intent.putExtra("homeWorkId",Util.toStringValue(homeworkId));
            intent.putExtra("target",1);
            Log.e("纸质作业",homeworkId +"");
        }
        // Both screens receive type "1" and target 1; for the paper screen, target is set twice
        // with the same value.
        intent.putExtra("type", "1");
        intent.putExtra("target", 1);
        startActivity(intent);

    }

    /**
     * 催作业
     * @param relId
     */
    private void urgeStudents(String relId){
        RequestParams params = ResBox.commonRequestParams();
        params.put("relId", relId);
        // The request is posted from here rather than through the presenter, and the result is
        // handled in place.
        ApiHttpClient.post(ResBox.getInstance().urgeStudentUploadHomework(),params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse result) {
                Toast.makeText(ClassHomeworkInfoNewActivity.this, "催作业成功", Toast.LENGTH_SHORT).show();
                // After success the button shows the already-urged image and is disabled, the same
                // state urgeState 1 produces in showCounts.
                ivNotFinishUrge.setImageResource(R.drawable.icon_homework_teacher_already_reminder);
                ivNotFinishUrge.setEnabled(false);
                //刷新变更列表，并且在分页中显示
                EduEvent homeworkEvent = new EduEvent(EduEvent.REFRESH_HOMEWROK_TEACHER_ACERTAIN);
                EventBus.getDefault().post(homeworkEvent);
                homeworkEvent.setType(EduEvent.REFRESH_HOMEWROK_TEACHER_ALLARRANGED);
                EventBus.getDefault().post(homeworkEvent);
                homeworkEvent.setType(EduEvent.REFRESH_HOMEWROK_TEACHER_LIST);
                EventBus.getDefault().post(homeworkEvent);
            }

            @Override
            public void onRequestFail(HttpResponse result) {
                super.onRequestFail(result);
                Toast.makeText(ClassHomeworkInfoNewActivity.this, "催作业失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * tab切换时的界面切换方法
     * @param listIndex1
     * @param listIndex2
     * @param listIndex3
     * @param view1
     * @param view2
     */
    private void switchTab(int listIndex1, int listIndex2, int listIndex3, int view1, int view2) {
        // Exactly one tab gets the pressed background. The grid area and the analysis panel are
        // toggled together by the last two arguments.
        notFinishLayout.setBackgroundResource(listIndex1);
        notCorrectLayout.setBackgroundResource(listIndex2);
        alreadyCorrectLayout.setBackgroundResource(listIndex3);
        listLayout.setVisibility(view1);
        analysisView.setVisibility(view2);
    }

    /**
     * Parameter order is not corrected, not submitted, corrected, which matches the order the
     * presenter passes.
     */
    @Override
    public void showCounts(int notCorretCount, int notFinishCount, int alreadyCorretCount) {
        //底部列表提示数字
        notFinishText.setText(notFinishCount+"");
        notCorrectText.setText(notCorretCount+"");
        alreadyCorrectText.setText(alreadyCorretCount+"");
        //是否显示未批改催作业按钮
        if (notCorretCount != 0) {
            //显示批改按钮
            ivNotCorrectUrge.setVisibility(View.VISIBLE);
        } else {
            //隐藏
            ivNotCorrectUrge.setVisibility(View.GONE);
        }
        // Once the deadline has passed, urging is hidden whatever the counts or urge state;
        // otherwise urgeState picks the button's form when anyone has not submitted. Example:
        // deadline open, 3 not submitted, urgeState 1 gives a visible but disabled already-urged
        // icon.
        if (isDeadlinePassed) {
            ivNotFinishUrge.setVisibility(View.GONE);
        } else if (notFinishCount != 0) {
            if (urgeState == 0) {
                //显示未完成的催作业按钮
                ivNotFinishUrge.setVisibility(View.VISIBLE);
                ivNotFinishUrge.setImageResource(R.drawable.icon_homework_teacher_reminder);
                ivNotFinishUrge.setEnabled(true);
            } else if (urgeState == 1) {
                ivNotFinishUrge.setVisibility(View.VISIBLE);
                ivNotFinishUrge.setImageResource(R.drawable.icon_homework_teacher_already_reminder);
                ivNotFinishUrge.setEnabled(false);
            } else {
                ivNotFinishUrge.setVisibility(View.GONE);
            }
        } else {
            ivNotFinishUrge.setVisibility(View.GONE);
        }
    }

    /**
     * Expects three lists in the order not corrected, not submitted, corrected. A null entry
     * leaves that tab's previous contents in place.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void showAnswers(List<StudentAnswerList>... answerLists) {
        // For an empty not-corrected list, the presenter calls showDeadlineState(true) just before
        // this method, so showBoundView here replaces that empty state and ivEmpty marks the empty
        // case instead.
        emptyView.showBoundView();
        if (answerLists[0] != null) {
            notCorrectList.clear();
            notCorrectList.addAll(answerLists[0]);
        }
        if (answerLists[1] != null) {
            notFinishList.clear();
            notFinishList.addAll(answerLists[1]);
        }

        if (answerLists[2] != null) {
            alreadyCorrectList.clear();
            alreadyCorrectList.addAll(answerLists[2]);
        }
        // The grid is reset to the not-corrected list whichever tab is currently selected.
        if (notCorrectList.size() == 0) {
            gridView.setVisibility(View.GONE);
            ivEmpty.setVisibility(View.VISIBLE);
        } else {
            gridView.setVisibility(View.VISIBLE);
            ivEmpty.setVisibility(View.GONE);
            galleryAdapter.setData(notCorrectList);
        }

    }

    /**
     * Called only from loadAnswerList: true when the not-corrected list is empty, false when that
     * request fails, which brings up the error view.
     */
    @Override
    public void showDeadlineState(boolean isDeadlinePassed) {
        if (isDeadlinePassed) {
            emptyView.showEmptyView();
            ivEmpty.setVisibility(View.GONE);
        } else {
            emptyView.showErrorView();
            ivEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * loadDeadline passes true only when the deadline has passed. Either way, the analysis panel
     * is set up: with subjects for electronic homework, and as a single view otherwise.
     */
    @Override
    public void showProgress(boolean isDeadlinePassed) {
        if (isDeadlinePassed) {
            this.isDeadlinePassed = isDeadlinePassed;
        }
        //加载饼图相关数据
        if ("1".equals(type)) {
            analysisView.setupWithSubject(relId,type,this.isDeadlinePassed);
        } else {
            analysisView.setupSingle(relId,type,this.isDeadlinePassed);
        }

    }

    /**
     * Caches the id so that later preview taps skip the request.
     */
    @Override
    public void showHomeworkId(Long homeworkId) {
        this.homeworkId = homeworkId;
        openPreview();
    }

    /**
     * gridview适配器
     */
    private class GalleryAdapter extends CommonAdapter<StudentAnswerList>{
        /**
         * Starts on galleryList; tab switches swap other lists in later.
         */
        public GalleryAdapter(Context context, ArrayList mDatas) {
            super(context, mDatas, R.layout.item_class_homework_info_new);
        }

        @Override
        public void convert(int position, ViewHolder holder, final StudentAnswerList item) {
            // 加载图像
            RoundImageView  headImage = (RoundImageView) holder.getView(R.id.ui_avatar_forum);
            imageLoader.displayWithDefaultListener(headImage, ResBox.getInstance().resourceUserHead(item.getUserID()));
            holder.setText(R.id.name,item.getUserName());

            // A new listener is attached each time a row is bound and captures that row's item.
            // Only currentTab 1 reacts, so taps on the not-submitted tab do nothing.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    switch (currentTab) {
                        case 1://未批改
                            //分为电子和纸质
                            if ("1".equals(type)) {
                                intent = new Intent(ClassHomeworkInfoNewActivity.this,SubmitHomeWorkInfoActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putParcelableArrayList("list",notCorrectList);
                                // Passes the tapped student's user id as headImage, together with
                                // the full not-corrected list.
                                bundle.putString("headImage",item.getUserID());
                                bundle.putString("relId", relId);
                                bundle.putString("type","1");
                                intent.putExtras(bundle);
                                startActivityForResult(intent,100);
                            } else {
                                intent = new Intent(ClassHomeworkInfoNewActivity.this,SubmitHomeWorkZInfoActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putParcelableArrayList("list",notCorrectList);
                                bundle.putString("headImage",item.getUserID());
                                bundle.putString("relId",relId);
                                intent.putExtras(bundle);
                                startActivityForResult(intent,100);
                            }

                            break;


                        default:
                            break;
                    }
                }
            });

        }
    }

    //跳到批改之后返回刷新列表
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the correction screens that come back with RESULT_OK refresh the
        // screen. The tab click runs before the reloaded lists arrive, so it first shows the old
        // data, and showAnswers refills it later. refresh gets 0 for electronic homework and 1 for
        // paper homework.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            presenter.loadAnswerList(relId);
            notCorrectLayout.performClick();
            galleryAdapter.notifyDataSetChanged();
            if ("1".equals(type)) {
                analysisView.refresh(0);
            } else {
                analysisView.refresh(1);
            }

        }
    }


}
