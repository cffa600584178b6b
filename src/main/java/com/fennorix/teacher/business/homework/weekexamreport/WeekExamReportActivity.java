/*
 * Shows a teacher the report for one week exam, identified by the relId extra, in two tabs. The
 * record tab lists students who have not submitted, who are not yet corrected, and who are
 * corrected, the last ranked by position. The statistics tab loads a local HTML report into a
 * WebView. The activity asks WeekExamReportPresenter for data and gets the results back through
 * the WeekExamReportView callbacks. currentTab decides what refreshTab shows, what the retry
 * button reloads and whether a tab click does anything. The page reads the token, relId and API
 * address through the JavaScript bridge registered as BHWEB.
 */
package com.fennorix.teacher.business.homework.weekexamreport;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.util.Log;
import com.fennorix.android.util.ScreenUtils;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.constant.UserInfo;
import com.fennorix.teacher.business.common.entity.StudentAnswerList;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.homework.correcthomework.submithomework.SubmitHomeWorkInfoActivity;
import com.fennorix.teacher.business.myinfo.supvip.SuperVipLoadactivity;
import com.fennorix.teacher.business.resource.qrcode.LaunchQRcodeActivity;
import com.fennorix.teacher.business.util.ActivityUtils;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.widget.IntegralDialog;
import com.fennorix.teacher.business.widget.RoundImageView;
import com.fennorix.teacher.business.widget.SXTextView;
import com.fennorix.teacher.business.widget.TeacherNavigationBar;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class WeekExamReportActivity extends BaseActivity implements View.OnClickListener,
        WeekExamReportView {

    @Bind(R.id.title)
    TeacherNavigationBar mTeacherNavigationBar;
    @Bind(R.id.webview)
    WebView mWebView;
    @Bind(R.id.page_state_view)
    StudentPageStateView mPageStateView;
    //头部
    @Bind(R.id.tv_record)
    TextView tvRecord;
    @Bind(R.id.tv_share)
    TextView tvShare;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.lv_report)
    ListView lvReport;

    //Header组件
    private TextView tvUnupload;
    /**
     * Like tvUnupload above, these views sit in the separately inflated ListView header, not in
     * the activity layout, so initHeaderView looks them up by hand.
     */
    private TextView tvUncorrect;
    private TextView tvCorrect;
    private RecyclerView rvUnupload;
    private RecyclerView rvUncorrect;
    /**
     * Fills lvReport below the header with the ranked list of corrected answers.
     */
    private AlreadyCorrectAdapter checkedAdapter;
    private ImageView ivUncorrectEmpty;
    private ImageView ivUnuploadEmpty;
    /**
     * unuploadAdapter is built with type 1 and uncorrectAdapter with type 2. The type decides each
     * row's background and whether a row can be clicked.
     */
    private WeekExamAdapter unuploadAdapter;
    private WeekExamAdapter uncorrectAdapter;

    /**
     * Read from the launching intent, and 0 when the extra is missing. It is sent with every
     * request and passed on to every screen opened from here.
     */
    private int relId;
    private WeekExamReportPresenter presenter;
    private IntegralDialog vipDialog;
    /**
     * 0 is the record list tab and 1 is the WebView statistics tab. refreshTab does nothing for
     * any other value.
     */
    private int currentTab = 0;
    /**
     * Loaded on tab 1. Because it starts with LOCAL_PAGE_PREFIX, loading it sets localPageShown to
     * true.
     */
    private String reportUrl = "file:///android_asset/weekexamreport/weekExamReport.html";
    private static final String LOCAL_PAGE_PREFIX = "file:///android_asset/";
    /**
     * Written on the UI thread in onPageStarted and read by the bridge methods, which WebView
     * calls on a background thread, so it is volatile.
     */
    private volatile boolean localPageShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_week_exam_report);
        // initData creates the adapters that initViews attaches, so this order must be kept.
        initData();
        initViews();
        initListeners();
    }

    private void initData() {
        relId = getIntent().getIntExtra("relId", 0);
        com.fennorix.android.util.Log.d("relId", relId + "");
        presenter = new WeekExamReportPresenter(this);
        // initWebView runs before refreshTab so the client and bridge are in place before any page
        // loads. With currentTab 0, refreshTab starts the first list request. The header views its
        // callbacks fill are only created later in initViews, so that result must not arrive
        // before onCreate finishes.
        initWebView(); //h5相关设置
        refreshTab();
        // The adapters start with null lists, which their item counts treat as empty until data
        // arrives.
        unuploadAdapter = new WeekExamAdapter(this, null, 1);
        uncorrectAdapter = new WeekExamAdapter(this, null, 2);
        checkedAdapter = new AlreadyCorrectAdapter(this, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);        //使WebView支持JavaScript
        String ua = settings.getUserAgentString();
        settings.setUserAgentString(ua + "; banhai.teacher/" + Token.getVersioName());
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);     //将图片调整到适合webView的大小

        // From API 16 the setter is called directly and lets file: pages reach any origin. Below
        // that it is looked up by reflection. If the lookup or the call fails, the error is only
        // printed and the default setting stays.
        if (Build.VERSION.SDK_INT >= 16) {
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        } else {
            Method m = null;
            try {
                m = mWebView.getSettings().getClass().getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (m != null) {
                    m.invoke(mWebView.getSettings(), true);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mPageStateView.showSuccess();

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Records whether the page now starting is a local asset page. getToken depends on
                // this flag.
                localPageShown = url != null && url.startsWith(LOCAL_PAGE_PREFIX);
                super.onPageStarted(view, url, favicon);
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        // Each @JavascriptInterface method of JavaScript becomes callable from the page as
        // BHWEB.methodName().
        mWebView.addJavascriptInterface(new JavaScript(), "BHWEB");      //设置原生和H5交互  BHWEB为H5调用的接口名
        settings.setUseWideViewPort(true);
    }


    private void initViews() {
        // initHeaderView must run first, because it finds rvUncorrect and rvUnupload, which the
        // next calls need. It also adds the header before lvReport gets its adapter.
        initHeaderView();
        setLayoutManagers();
        rvUncorrect.setAdapter(uncorrectAdapter);
        rvUnupload.setAdapter(unuploadAdapter);
        lvReport.setAdapter(checkedAdapter);
    }

    /***
     * 设置RecyclerView显示的模式（横向平铺）
     */
    public void setLayoutManagers() {
        // Each RecyclerView needs its own LayoutManager instance. Both lists scroll horizontally.
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvUncorrect.setLayoutManager(manager1);

        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvUnupload.setLayoutManager(manager2);
    }

    private void initHeaderView() {
        // Inflated without a parent and added as a ListView header, so it scrolls together with
        // the corrected list.
        View headerView = View.inflate(this, R.layout.header_week_exam_report, null);
        tvUnupload = (TextView) headerView.findViewById(R.id.tv_unupload);
        tvUncorrect = (TextView) headerView.findViewById(R.id.tv_uncorrect);
        tvCorrect = (TextView) headerView.findViewById(R.id.tv_correct);
        rvUnupload = (RecyclerView) headerView.findViewById(R.id.rv_unupload);
        rvUncorrect = (RecyclerView) headerView.findViewById(R.id.rv_uncorrect);
        ivUncorrectEmpty = (ImageView) headerView.findViewById(R.id.iv_uncorrect_empty);
        ivUnuploadEmpty = (ImageView) headerView.findViewById(R.id.iv_unupload_empty);
        lvReport.addHeaderView(headerView);
    }


    private void initListeners() {

        // The two tab labels and the share label all go to this activity's onClick.
        tvCount.setOnClickListener(this);
        tvRecord.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        mTeacherNavigationBar.setRightOnClickListener(new TeacherNavigationBar.OnRightClickListener() {
            @Override
            public void onRightClick() {
                // The loading dialog stays up while the member level is fetched. checkUserInfo
                // closes it on both success and failure.
                showLoadingDialog("查询是否为海客中...");
                checkUserInfo();
            }
        });
        mPageStateView.setBtnClickListener(new StudentPageStateView.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                // Retry reloads whatever the current tab shows: the answer lists on tab 0, the
                // report page otherwise.
                if (currentTab == 0) {
                    presenter.loadAnswerList(relId);
                } else {
                    mWebView.loadUrl(reportUrl);
                }
            }
        });
    }

    private void checkUserInfo() {
        UserInfo.getInstance().loadMemberLevel(new UserInfo.UserInfoCallBack() {

            @Override
            public void onMemberLevel(int level) {
                dismissLoadingDialog();
                // Level 1 goes on to the homework lookup that leads to the QR code screen. Any
                // other level gets the VIP dialog.
                if (level == 1) {
                    requestQrCode();
                } else {
                    showVipDialog();
                }
            }

            @Override
            public void onGradeName(String level) {
            }


            @Override
            public void onFailure() {
                // On failure only the loading dialog is closed, and nothing else is shown.
                dismissLoadingDialog();

            }
        });
    }

    private void requestQrCode() {
        // On success the presenter answers with showQrCode and the homework id for relId.
        presenter.loadHomeworkInfo(relId);
    }

    /***
     * 升级为vip对话框
     */
    public void showVipDialog() {
        // The dialog is built once and reused. Its tv_vip button goes to onClick, which closes the
        // dialog and opens the VIP screen.
        if (vipDialog == null) {
            vipDialog = new IntegralDialog(this, 16);
            vipDialog.findViewById(R.id.tv_vip).setOnClickListener(this);
        }
        vipDialog.show();
    }


    /***
     * 显示做题情况
     *
     * @param uncorrectRate
     * @param unuploadRate
     * @param correctRate
     */
    @Override
    public void showCounts(int uncorrectRate, int unuploadRate, int correctRate) {
        // The arguments arrive in interface order: the presenter passes the uncorrected,
        // unsubmitted and corrected counts.
        tvUnupload.setText("未交卷（" + unuploadRate + "）");
        tvUncorrect.setText("未批改（" + uncorrectRate + "）");
        tvCorrect.setText("已批改（" + correctRate + "）");
        // The share entry only appears once at least three answers are corrected. For example, 2
        // hides it and 3 shows it.
        if (correctRate >= 3) {
            tvShare.setVisibility(View.VISIBLE);
        } else {
            tvShare.setVisibility(View.GONE);
        }
    }

    /***
     * 分别将接口返回的未批改，未交卷，已批改列表显示出来
     *
     * @param responses
     */
    @Override
    public void showAnswerLists(List<StudentAnswerList>[] responses) {
        // responses must hold three lists in the order uncorrected, unsubmitted, corrected, which
        // is how loadAnswerList passes them.
        mPageStateView.showSuccess();
        List<StudentAnswerList> uncorrectList = responses[0];
        // A null or empty list hides its strip and shows the empty-state image instead.
        if (Util.isEmptyList(uncorrectList)) {
            rvUncorrect.setVisibility(View.GONE);
            ivUncorrectEmpty.setVisibility(View.VISIBLE);

        } else {
            uncorrectAdapter.setItems(uncorrectList);
            rvUncorrect.setVisibility(View.VISIBLE);
        }
        List<StudentAnswerList> unuploadList = responses[1];
        if (Util.isEmptyList(unuploadList)) {
            rvUnupload.setVisibility(View.GONE);
            ivUnuploadEmpty.setVisibility(View.VISIBLE);
        } else {
            unuploadAdapter.setItems(unuploadList);
            rvUnupload.setVisibility(View.VISIBLE);
        }
        List<StudentAnswerList> checkedList = responses[2];
        // With no corrected answers, the empty state is pushed down by the height of lvReport's
        // first visible child. While the list is at the top that child is the header, so the empty
        // state appears below both strips. refreshTab later resets this margin to 85dp.
        if (Util.isEmptyList(checkedList)) {
            int height = lvReport.getChildAt(0).getHeight();
            Log.print("height", height + "");
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mPageStateView.getLayoutParams();
            lp.topMargin = height;
            mPageStateView.showEmpty();
        } else {
            // The order of the corrected list becomes the rank that AlreadyCorrectAdapter shows.
            checkedAdapter.setData(checkedList);
        }
    }

    @Override
    public void showLoadError() {
        // The error state offers the retry button wired in initListeners.
        mPageStateView.showError();
        showToastMessage("获取信息出错了，请重试！");

    }

    @Override
    public void showQrCode(Long homeworkId) {
        Intent intent = new Intent(this, LaunchQRcodeActivity.class);       //二维码
        intent.putExtra("id", Util.toStringValue(homeworkId));
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Tapping the tab that is already shown does nothing, so it does not trigger a reload.
        switch (v.getId()) {
            case R.id.tv_record:
                if (currentTab != 0) {
                    currentTab = 0;
                    refreshTab();
                }
                break;
            case R.id.tv_count:
                if (currentTab != 1) {
                    currentTab = 1;
                    refreshTab();
                }
                break;
            case R.id.tv_share:
                // Share opens the result screen for the same relId.
                Intent intent = new Intent(this, WeekExamResultActivity.class);
                intent.putExtra("relId", relId);
                startActivity(intent);
                break;
            case R.id.tv_vip:
                // The dialog is dismissed only if it exists and is showing. The VIP screen opens
                // either way.
                if (vipDialog != null && vipDialog.isShowing()) {
                    vipDialog.dismiss();
                }
                ActivityUtils.startActivity(this, SuperVipLoadactivity.class);
                break;
        }
    }

    /**
     * 切换选项卡
     */
    private void refreshTab() {
        // Each refresh resets the state view's top margin to 85dp and shows loading. On the list
        // path, showAnswerLists or showLoadError replaces that state; on the web path,
        // onPageFinished does.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mPageStateView.getLayoutParams();
        lp.topMargin = ScreenUtils.dpToPx(this, 85.0F);
        mPageStateView.showLoading();
        switch (currentTab) {
            case 0:
                tvRecord.setTextColor(getResources().getColor(R.color.title_text_select_color));
                tvCount.setTextColor(getResources().getColor(R.color.color_222222));
                lvReport.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
                presenter.loadAnswerList(relId);
                break;
            case 1:
                tvRecord.setTextColor(getResources().getColor(R.color.color_222222));
                tvCount.setTextColor(getResources().getColor(R.color.title_text_select_color));
                lvReport.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
                mWebView.loadUrl(reportUrl);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both adapters start SubmitHomeWorkInfoActivity with request code 100. A RESULT_OK return
        // reloads the counts and all three lists.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            presenter.loadAnswerList(relId);
        }
    }

    /***
     * 批改状态的
     */
    class AlreadyCorrectAdapter extends CommonAdapter<StudentAnswerList> {
        /**
         * CommonAdapter inflates item_week_exam for each row and hands the row to convert.
         */
        public AlreadyCorrectAdapter(Context context, List<StudentAnswerList> mData) {
            super(context, mData, R.layout.item_week_exam);
        }

        @Override
        public void convert(int position, com.fennorix.android.adapter.ViewHolder holder, final StudentAnswerList item) {
            ImageView ivRank = (ImageView) holder.getView(R.id.iv_rank);
            TextView tvRank = (TextView) holder.getView(R.id.tv_rank);
            ImageView ivAvatar = (ImageView) holder.getView(R.id.iv_head);
            TextView tvName = (TextView) holder.getView(R.id.tv_name);
            TextView tvTimer = (TextView) holder.getView(R.id.tv_time);
            TextView tvWrong = (TextView) holder.getView(R.id.tv_wrong);
            SXTextView tvScore = (SXTextView) holder.getView(R.id.tv_score);
            // Position is the rank. Rows 0 to 2 show medal images and later rows show a number, so
            // position 3 shows "4". Both views are set every time because rows are reused.
            switch (position) {
                case 0:
                    tvRank.setVisibility(View.GONE);
                    ivRank.setVisibility(View.VISIBLE);
                    ivRank.setImageResource(R.drawable.icon_clockin_no1);
                    break;
                case 1:
                    tvRank.setVisibility(View.GONE);
                    ivRank.setVisibility(View.VISIBLE);
                    ivRank.setImageResource(R.drawable.icon_clockin_no2);
                    break;
                case 2:
                    tvRank.setVisibility(View.GONE);
                    ivRank.setVisibility(View.VISIBLE);
                    ivRank.setImageResource(R.drawable.icon_clockin_no3);
                    break;
                default:
                    tvRank.setVisibility(View.VISIBLE);
                    ivRank.setVisibility(View.GONE);
                    tvRank.setText(Util.toStringValue(Integer.valueOf(position + 1)));
                    break;
            }
            LoaderImage.getInstance().displayWithOptions(ivAvatar, ResBox.getInstance().resourceUserHead(item.getUserID()), LoaderImage.userNoCacheOptions);
            tvName.setText(item.getUserName());
            tvWrong.setText("错" + item.getErrorQuestionNum() + "题");
            tvScore.setText(item.getScore());
            // times is parsed to a long count of milliseconds and shown as minutes and seconds.
            tvTimer.setText(formatDuration(Util.toLong(item.getTimes())));
            holder.getView(R.id.ll_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(WeekExamReportActivity.this, SubmitHomeWorkInfoActivity.class);
                    Bundle bundle = new Bundle();
                    // Passes the whole corrected list, the tapped student's user id under
                    // headImage, relId as a string and type "2". The cast needs getData to return
                    // an ArrayList of Parcelable items.
                    bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) checkedAdapter.getData());
                    bundle.putString("headImage", item.getUserID());
                    bundle.putString("relId", relId + "");
                    bundle.putString("type", "2");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 100);
                }
            });
        }


        /**
         * Drops the milliseconds, then pads minutes and seconds to two digits. For example, 125000
         * ms gives mm 125, min 2 and second 5, so the result is "02'05”". Minutes above 99 print
         * all their digits.
         */
        private String formatDuration(long duration) {
            int mm = (int) (duration / 1000);
            StringBuilder sb = new StringBuilder();
            int min = mm / 60;
            if (min > 9) {
                sb.append(min + "'");
            } else {
                sb.append("0" + min + "'");
            }
            int second = mm - min * 60;
            if (second > 9) {
                sb.append(second + "”");
            } else {
                sb.append("0" + second + "”");
            }
            return sb.toString();
        }
    }

    class JavaScript {


        @JavascriptInterface
        public void tokenInvalid() {
            showKickOutDialog("你的帐号在其他地方登录,请重新登录");
        }

        @JavascriptInterface
        public String getToken() {
            // Returns null unless the page whose load last started is a local asset page, so only
            // local pages receive the token JSON.
            if (!localPageShown) {
                return null;
            }
            return Token.getTokenJson();
        }

        @JavascriptInterface
        public String getH5Params() {
            // Builds a JSON object with the single key relId, whose value is Util.toSeconds of
            // relId.
            return "{ \"relId\":" + Util.toSeconds(relId) + "}";
        }

        @JavascriptInterface
        public String getApiUrl() {
            // Gives the page the base address it uses for its API requests.
            return ResBox.getInstance().getTeacherTalk();
        }

    }

    /***
     * 未交卷、未批改列表的适配器
     */
    class WeekExamAdapter extends RecyclerView.Adapter<WeekExamAdapter.ViewHolder> {

        /**
         * May be null until setItems is called, and getItemCount then reports 0.
         */
        private List<StudentAnswerList> items;
        private LayoutInflater inflater;
        private int adapterType;

        public WeekExamAdapter(Context context, List<StudentAnswerList> items, int type) {
            this.inflater = LayoutInflater.from(context);
            this.items = items;
            this.adapterType = type;
        }

        /**
         * Stores the given list itself and redraws every row.
         */
        public void setItems(List<StudentAnswerList> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return Util.isEmptyList(items) ? 0 : items.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_week_exam_top, parent, false);
            ViewHolder holder = new ViewHolder(view);
            holder.tvName = (TextView) view.findViewById(R.id.tv_name);
            holder.ivHead = (RoundImageView) view.findViewById(R.id.iv_head);
            holder.llContainer = (LinearLayout) view.findViewById(R.id.ll_container);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final StudentAnswerList item = items.get(position);
            // Type 1 rows only get the unsubmitted background and cannot be clicked. Any other
            // type gets the uncorrected background and opens the correction screen.
            if (adapterType == 1) {
                holder.llContainer.setBackgroundResource(R.drawable.img_week_exam_unuoload);
            } else {
                holder.llContainer.setBackgroundResource(R.drawable.img_week_exam_uncorrect);
                holder.llContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(WeekExamReportActivity.this, SubmitHomeWorkInfoActivity.class);
                        Bundle bundle = new Bundle();
                        // Passes this adapter's whole list, the tapped user id under headImage,
                        // relId and type "1". Request code 100 lets onActivityResult reload
                        // afterwards.
                        bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) items);
                        bundle.putString("headImage", item.getUserID());
                        bundle.putString("relId", relId + "");
                        bundle.putString("type", "1");
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 100);
                    }
                });
            }
            holder.tvName.setText(item.getUserName());
            // The avatar address is built from the student's user id.
            holder.ivHead.loadImage(ResBox.getInstance().resourceUserHead(item.getUserID()));
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;
            RoundImageView ivHead;
            LinearLayout llContainer;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
