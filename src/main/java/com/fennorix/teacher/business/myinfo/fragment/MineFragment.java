/*
 * Drives the teacher's "mine" tab. onCreateView inflates and binds the views, then asks
 * MyInfoPresenter for points, honor and wealth counts (cache first, then network) and asks
 * NameAudit for the certification state. It also runs the daily sign-in flow: checkSignStatus
 * compares a stored date with today and, when needed, has the presenter query the server, which
 * answers through the MyInfoView callbacks. A successful sign-in opens pointsDialog with a lotto
 * draw, and one second after a result lotteryDialog replaces it. EventBus registration in onCreate
 * and removal in onDestroy let avatar and name events reach onEventMainThread.
 */
package com.fennorix.teacher.business.myinfo.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import de.greenrobot.event.EventBus;
import com.fennorix.android.util.SPUtils;
import com.fennorix.android.util.TimeUitl;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.base.BaseFragment;
import com.fennorix.teacher.business.common.constant.FunctionStatistics;
import com.fennorix.teacher.business.common.constant.UserInfo;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.myinfo.editor.BindingQQAndWeChatActivity;
import com.fennorix.teacher.business.myinfo.honor.UserHonourActivity;
import com.fennorix.teacher.business.myinfo.integral.TeacherIntegrationActivity;
import com.fennorix.teacher.business.myinfo.missioncenter.weeklymission.WeeklyMissionActivity;
import com.fennorix.teacher.business.myinfo.nameaudit.NameAudit;
import com.fennorix.teacher.business.myinfo.nameaudit.NameAuditActivity;
import com.fennorix.teacher.business.myinfo.qrcode.QRCodeActivity;
import com.fennorix.teacher.business.myinfo.setting.UserSettingActivity;
import com.fennorix.teacher.business.myinfo.shop.IntegralShopActivity;
import com.fennorix.teacher.business.myinfo.supvip.SuperVipLoadactivity;
import com.fennorix.teacher.business.myinfo.user.UserInfoDetailActivity;
import com.fennorix.teacher.business.myinfo.wealth.TeacherFortuneActivity;
import com.fennorix.teacher.business.myinfo.yaoyue.TeaYaoyueActivity;
import com.fennorix.teacher.business.widget.IntegralDialog;
import com.fennorix.teacher.business.widget.RoundImageView;
import com.fennorix.teacher.business.widget.lotto.LottoView;
import com.fennorix.teacher.common.constant.EduEvent;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * "我的" tab的fragment
 */
public class MineFragment extends BaseFragment implements View.OnClickListener, MyInfoView, LottoView.OnLottoListener {
    /**
     * Filled by ButterKnife.bind in onCreateView through MineFragment$$ViewBinder, so these fields
     * may be used only after that call.
     */
    @Bind(R.id.iv_user_head)
    RoundImageView mIvUserHead;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_point_count)
    TextView mTvPointCount;
    @Bind(R.id.tv_wealth_count)
    TextView mTvWealthCount;
    @Bind(R.id.tv_honor_count)
    TextView mTvHonorCount;
    /**
     * Sign-in lotto dialog, built once by showPointsDialog and shown by onSignSuccess. Its
     * LottoView reports back to this fragment.
     */
    private IntegralDialog pointsDialog;
    /**
     * Sign button inside signLayout. It is disabled while a sign request is pending and re-enabled
     * only by onSignFail.
     */
    private ImageView signImageView;
    private RelativeLayout signLayout;
    private ImageView signIcon;
    /**
     * Text views inside lotteryDialog. They stay null until initLotteryDialog runs on the first
     * successful sign-in.
     */
    private TextView lotteryWealthView;
    private TextView lotteryIntegralView;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.tv_audit)
    TextView tvAudit;
    @Bind(R.id.iv_certification)
    ImageView ivCertification;
    /**
     * Created in onCreate with this fragment as its view. Loads and sign requests go through it,
     * and the results come back through the MyInfoView methods.
     */
    private MyInfoPresenter presenter;
    /**
     * The hosting activity, captured in onCreate and used for intents, dialogs and
     * SharedPreferences.
     */
    private Context context;
    /**
     * Result dialog built lazily by initLotteryDialog and shown by showLotteryResult.
     */
    private IntegralDialog lotteryDialog;
    // 绑定、任务中心、vip三个模块
    private LinearLayout bindLayout, missionCenterLayout, vipLayout;

    /**
     * Registers on EventBus here so that onEventMainThread receives events for the whole fragment
     * lifetime; onDestroy undoes it. The presenter must exist before onCreateView, which uses it
     * right away.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        context = getActivity();
        presenter = new MyInfoPresenter(context, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Must run before any code that touches the @Bind fields, because they are null until this
        // call.
        ButterKnife.bind(this, view);
        // Must run before checkSignStatus, which sets signIcon, and before any sign callback,
        // which uses signLayout and signImageView.
        bindViews(view); // 初始化控件

        // Shows the name and avatar from Token, sets up pull-to-refresh, loads cached info (which
        // falls back to the network), fetches the audit state, and builds pointsDialog so a later
        // onSignSuccess can show it.
        refreshUserInfo();
        initSwipeRefresh();
        loadMyInfo();
        refreshAuditStatus();
        showPointsDialog();
        // Passing 1 suppresses the "already signed" toast on this automatic check; only a tap on
        // ll_sign passes 0.
        checkSignStatus(1); // 检查签到状态

        // 刷新用户和等级信息
        UserInfo.getInstance().loadMemberLevel(new UserInfo.UserInfoCallBack() {
            @Override
            public void onGradeName(String gradeName) {
            }

            @Override
            public void onMemberLevel(int memberLevel) {
            }

            @Override
            public void onFailure() {
            }
        });

        return view;
    }

    //  刷新名单认证状态
    public void refreshAuditStatus() {
        NameAudit.getInstance().fetchAuditStatus(context, new NameAudit.OnAuditListener() {
            @Override
            public void onAuditStart() {
            }

            @Override
            public void onAuditFail() {
                // INVISIBLE rather than GONE keeps the icon's space in the layout, so the row does
                // not shift when the fetch fails.
                ivCertification.setVisibility(View.INVISIBLE);
                tvAudit.setText("");
            }

            @Override
            public void onAuditResult(int state) {
                // States 0 to 2 share the uncertified icon and differ only in the label; only
                // state 3 shows the certified icon. Any other value leaves both views as they
                // were.
                switch (state) {
                    case 0:
                        tvAudit.setText("未认证");
                        ivCertification.setImageResource(R.drawable.img_my_weirenzheng);
                        break;
                    case 1:
                        tvAudit.setText("审核中");
                        ivCertification.setImageResource(R.drawable.img_my_weirenzheng);
                        break;
                    case 2:
                        tvAudit.setText("认证失败");
                        ivCertification.setImageResource(R.drawable.img_my_weirenzheng);
                        break;
                    case 3:
                        tvAudit.setText("认证通过");
                        ivCertification.setImageResource(R.drawable.img_my_renzheng);
                }
            }
        });
    }

    // 初始化组件
    private void bindViews(View view) {
        // Views that are not @Bind fields are looked up here. Every click target registered below
        // is routed to onClick, which switches on the view ID.
        view.findViewById(R.id.rl_user_info).setOnClickListener(this);
        signIcon = (ImageView) view.findViewById(R.id.iv_sign);
        signLayout = (RelativeLayout) view.findViewById(R.id.rl_sign);
        view.findViewById(R.id.iv_points_cancel).setOnClickListener(this);
        signImageView = (ImageView) view.findViewById(R.id.iv_points_sign);
        signImageView.setOnClickListener(this);
        view.findViewById(R.id.ll_sign).setOnClickListener(this);
        view.findViewById(R.id.ll_points).setOnClickListener(this);
        view.findViewById(R.id.ll_honor).setOnClickListener(this);
        view.findViewById(R.id.ll_wealth).setOnClickListener(this);
        view.findViewById(R.id.ll_scan_qr_code).setOnClickListener(this);
        view.findViewById(R.id.ll_verified).setOnClickListener(this);
        view.findViewById(R.id.ll_setting).setOnClickListener(this);
        view.findViewById(R.id.ll_xuemi_shop).setOnClickListener(this);
        bindLayout = (LinearLayout) view.findViewById(R.id.ll_bing); // 绑定qq、微信
        bindLayout.setOnClickListener(this);
        missionCenterLayout = (LinearLayout) view.findViewById(R.id.ll_mission_center); // 任务中心
        missionCenterLayout.setOnClickListener(this);
        vipLayout = (LinearLayout) view.findViewById(R.id.ll_vip); // VIP
        vipLayout.setOnClickListener(this);
        view.findViewById(R.id.ll_invite_friends).setOnClickListener(this);
    }

    // 初始化swipeRefreshLayout
    private void initSwipeRefresh() {
        swipeRefreshLayout.setColorSchemeResources(R.color.theme_main_blue);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Goes straight to the network, skipping the cache, so a pull always asks the
                // server. The spinner is turned off by showMyInfo on success or by stopRefresh on
                // failure.
                presenter.loadFromNetwork();
                refreshAuditStatus();
            }
        });
    }

    //读取我的信息
    private void loadMyInfo() {
        presenter.loadFromCache();
    }

    /**
     * 刷新用户数据
     */
    public void refreshUserInfo() {
        // The avatar URL for a user does not change, so a copy in memory would be shown again;
        // removing it first makes loadImage fetch the current picture.
        MemoryCacheUtils.removeFromCache(ResBox.getInstance().resourceUserHead(Token.getMainUserId()), ImageLoader
                .getInstance().getMemoryCache());
        mIvUserHead.loadImage(ResBox.getInstance().resourceUserHead(Token.getMainUserId()));
        mTvName.setText(Token.getTrueName());
    }

    @Override
    public void showMyInfo(MyInfo info) {
        mTvPointCount.setText(info.getTotalPoints());
        mTvHonorCount.setText(info.getMedal());
        mTvWealthCount.setText(info.getXuemi());
        // Ends the pull-to-refresh spinner, which is the only signal that a refresh started by
        // onRefresh has completed.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 消息接收
     *
     * @param event event
     */
    public void onEventMainThread(EduEvent event) {
        // Avatar change: same cache eviction and reload as refreshUserInfo, leaving the name
        // untouched.
        if (event.getType() == EduEvent.UPDATE_USER_HEADIMG) { // 刷新头像
            MemoryCacheUtils.removeFromCache(ResBox.getInstance().resourceUserHead(Token.getMainUserId()),
                    ImageLoader.getInstance().getMemoryCache());
            mIvUserHead.loadImage(ResBox.getInstance().resourceUserHead(Token.getMainUserId()));
        } else if (event.getType() == EduEvent.NAME_CHANAGER) {
            // Registration happens in onCreate but mTvName is bound only in onCreateView, so an
            // event can arrive while the field is still null.
            if (mTvName != null)
                mTvName.setText(event.getContent());
        }
    }

    /**
     * 停止刷新动画
     */
    @Override
    public void stopRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        // A fresh Intent per click. Each case sets only its target class and any extras before
        // starting the activity.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_user_info:
                // 进入用户详细信息页面
                intent.setClass(context, UserInfoDetailActivity.class);
                intent.putExtra("userId", Long.valueOf(Token.getMainUserId()));
                startActivity(intent);
                break;
            case R.id.iv_certification:
                // 跳转到名单认证页面
                intent.setClass(context, NameAuditActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_points_cancel:
                signLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_points_sign:
                // Disabling blocks repeated taps while signIn2 is pending. On success signLayout
                // is hidden instead, and on failure onSignFail enables the button again.
                signImageView.setEnabled(false);
                presenter.signIn2();
                break;
            case R.id.ll_points:
                intent.setClass(context, TeacherIntegrationActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_honor:
                reportFunction("400034");
                intent.setClass(context, UserHonourActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_wealth:
                intent.setClass(context, TeacherFortuneActivity.class);
                startActivity(intent);
                FunctionStatistics.trackEvent("400036", getActivity());
                break;
            case R.id.ll_mission_center:
                intent.setClass(context, WeeklyMissionActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_sign:
                // Makes sure pointsDialog exists, then checks the sign status with 0 so the user
                // is told if today is already done.
                showPointsDialog();
                checkSignStatus(0);
                break;
            case R.id.ll_scan_qr_code:
                // CAMERA is requested at runtime. QRCodeActivity opens only when it is granted; a
                // denial just shows a toast.
                AndPermission.with(this).permission("android.permission.CAMERA").onGranted(new Action() {
                    @Override
                    public void onAction(List<String> grantedPermissions) {
                        Intent intent = new Intent(context, QRCodeActivity.class);
                        startActivity(intent);
                        reportFunction("300004");
                    }
                }).onDenied(new Action() {
                    @Override
                    public void onAction(List<String> deniedPermissions) {
                        showToast("没有拍照权限，请检查手机权限");
                    }
                }).start();
                break;
            case R.id.ll_verified:
                intent.setClass(context, NameAuditActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_xuemi_shop:
                intent.setClass(context, IntegralShopActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_setting:
                intent.setClass(context, UserSettingActivity.class);
                intent.putExtra("isShowBack", true);
                startActivity(intent);
                break;
            case R.id.ll_invite_friends:
                reportFunction("400038");
                intent.setClass(context, TeaYaoyueActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_vip:
                intent.setClass(context, SuperVipLoadactivity.class);
                startActivity(intent);
                break;
            case R.id.ll_bing:
                intent.setClass(context, BindingQQAndWeChatActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化签到抽奖dialog
     */
    private void showPointsDialog() {
        // Builds the dialog only once; later calls do nothing, so both onCreateView and ll_sign
        // can call it.
        if (pointsDialog == null) {
            pointsDialog = new IntegralDialog(context, 5);
            Button button = (Button) pointsDialog.findViewById(R.id.btn_close_lotto);
            final LottoView lottoView = (LottoView) pointsDialog.findViewById(R.id.lv_lotto);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The close button works only when no draw is running, so the dialog stays
                    // open until the lotto stops.
                    if (!lottoView.isRunning())
                        pointsDialog.dismiss();
                }
            });
            lottoView.setOnLottoListener(this);
            // 抽奖进行中时屏蔽返回键
            pointsDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes the back key while the lotto runs, so back cannot
                    // dismiss the dialog mid-draw. Other keys, or back when idle, get the default
                    // handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK && lottoView != null && lottoView.isRunning()) {
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * 检查签到状态
     *
     * @param check 为0时提示今天已签到
     */
    private void checkSignStatus(int check) {
        // 在SharedPreferences中读取上次签到时间
        String time = SPUtils.getString(context, Token.getMainUserId() + "lastSignTime");
        if (TextUtils.isEmpty(time)) { // 为空的话，去服务器获取状态
            presenter.checkSignIn();
        } else {
            // Example: a value stored yesterday differs from today's formatDate string, so the
            // server is asked; an equal value means today is done and no request is sent. This
            // relies on formatDate giving the same string for any time on the same day.
            if (!time.equals(TimeUitl.formatDate(System.currentTimeMillis()))) { // 今天还没签到
                presenter.checkSignIn();
            } else { // 今天已签到
                signIcon.setImageResource(R.drawable.icon_my_qrcode_signin);
                if (check == 0)
                    showToast("今天已经签到过呦！");
            }
        }
    }

    /**
     * 初始化抽奖dialog
     */
    private void initLotteryDialog() {
        // Built once, on the first onSignSuccess. Both the quit and cancel icons simply dismiss
        // it.
        if (lotteryDialog == null) {
            lotteryDialog = new IntegralDialog(context, 6);
            lotteryWealthView = (TextView) lotteryDialog.findViewById(R.id.tv_lottery_wealth);
            lotteryIntegralView = (TextView) lotteryDialog.findViewById(R.id.tv_lottery_integral);
            ImageView ivLotteryQuit = (ImageView) lotteryDialog.findViewById(R.id.iv_lottery_quit);
            ivLotteryQuit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lotteryDialog.dismiss();
                }
            });
            ImageView ivLotteryCancel = (ImageView) lotteryDialog.findViewById(R.id.iv_lottery_cancel);
            ivLotteryCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    lotteryDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void showLotteryResult(int wealth, int integral) {
        // Acts only while the lotto dialog is visible. It relies on onSignSuccess having already
        // called initLotteryDialog, which sets lotteryWealthView and lotteryIntegralView.
        if (pointsDialog.isShowing()) {  // 抽奖dialog处于可见状态
            lotteryWealthView.setText(String.valueOf(wealth));
            lotteryIntegralView.setText(String.valueOf(integral));
            // 延时1s钟
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pointsDialog.dismiss();
                    lotteryDialog.show();
                }
            }, 1000);
        }
    }

    @Override
    public void showSignButton() {
        // Called by the presenter when the server reports that today has not been signed,
        // revealing the sign button.
        signLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onApplySubmitted() {
        // Called when the server reports that today is already signed. Only the icon changes here;
        // the presenter stores today's date itself.
        signIcon.setImageResource(R.drawable.icon_my_qrcode_signin);
    }

    @Override
    public void onSignSuccess() {
        // Hides the sign row, opens the lotto dialog and prepares lotteryDialog, which
        // showLotteryResult will need once the draw ends.
        signLayout.setVisibility(View.GONE);
        pointsDialog.show();
        showToast("签到成功");
        initLotteryDialog();
        signIcon.setImageResource(R.drawable.icon_my_qrcode_signin);
    }

    @Override
    public void onSignFail() {
        // Re-enabling the button lets the user retry the sign-in after a failed request.
        Toast.makeText(context, "签到失败，请重新签到", Toast.LENGTH_SHORT).show();
        signIcon.setImageResource(R.drawable.icon_my_qrcode_signin);
        signImageView.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so events stop reaching this fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
