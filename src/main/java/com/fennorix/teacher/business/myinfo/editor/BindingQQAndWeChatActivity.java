/*
 * Shows whether the signed-in account is linked to QQ and WeChat, and lets the user link WeChat.
 * onCreate wires the views and calls loadBindingInfo, which reads the account's auth list from the
 * server and sets each row's icon, text and bound flag. The empty-data view switches between
 * loading, network error and the hint layout. Tapping WeChat while unbound runs authorizePlatform,
 * whose ShareSDK listener posts bindThirdParty to the UI thread. bindThirdParty sends the
 * credentials to the server and updates the WeChat row on success.
 */
package com.fennorix.teacher.business.myinfo.editor;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.util.Log;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.login.WXBusinessInfo;
import com.fennorix.teacher.business.widget.EmptyDataView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import java.util.HashMap;
import java.util.List;

// 第三方绑定
public class BindingQQAndWeChatActivity extends BaseActivity implements View.OnClickListener {

    private ImageView qqBindingIcon;

    private TextView qqBindingText;

    private Button qqBindingButton;

    /**
     * True once the server's auth list holds a "qq" entry; onClick reads it to pick what the QQ
     * button does.
     */
    private boolean qqBound;

    private ImageView wechatBindingIcon;

    private TextView wechatBindingText;

    private Button wechatBindingButton;

    /**
     * Set from a "wx" auth entry or a successful WeChat bind; while true the WeChat button shows a
     * message instead of starting authorization.
     */
    private boolean wechatBound;

    // 绑定框
    private RelativeLayout hintLayout;

    // 页面空白框
    private EmptyDataView emptyDataView;

    /**
     * Parses the JSON that ShareSDK exports for the WeChat platform into WXBusinessInfo in
     * authorizePlatform.
     */
    private Gson gson;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_binding_qqand_we_chat);
        // initViews must run before loadBindingInfo, because the request callbacks write into the
        // views it looks up.
        initViews();
        gson = new Gson();
        // 获取第三方信息
        loadBindingInfo();
        hintLayout = (RelativeLayout) findViewById(R.id.rel_hint);
        // 网络错误框
        emptyDataView = (EmptyDataView) findViewById(R.id.emptyDataView);
        // hintLayout is handed to the empty-data view; loadBindingInfo's callbacks later choose
        // between it (showBindView) and the network-error state.
        emptyDataView.setBindView(hintLayout);
        emptyDataView.setEmptyBtnOnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The retry button of the error state shows loading and repeats the same fetch, so
                // failure and retry can loop any number of times.
                emptyDataView.showLoading();
                loadBindingInfo();
            }
        });
    }

    private void initViews() {
        qqBindingIcon = (ImageView) findViewById(R.id.iv_qq_binding);
        qqBindingText = (TextView) findViewById(R.id.tv_qq_binding);
        qqBindingButton = (Button) findViewById(R.id.btn_qq_binding);
        qqBindingButton.setOnClickListener(this);
        // Both flags start false and only a server reply or a successful bind turns them true.
        qqBound = false;

        wechatBindingIcon = (ImageView) findViewById(R.id.iv_wechat_binding);
        wechatBindingText = (TextView) findViewById(R.id.tv_wechat_binding);
        wechatBindingButton = (Button) findViewById(R.id.btn_wechat_binding);
        wechatBindingButton.setOnClickListener(this);
        wechatBound = false;
    }

    // 获取第三方信息
    public void loadBindingInfo() {
        RequestParams params = ResBox.commonRequestParams();
        ApiHttpClient.get(this, ResBox.getInstance().getUserAuthAccount(), params, new HttpResponseHandler() {

            @Override
            public void onRequestSuccess(HttpResponse response) {
                // Each ThirdParty in "authList" is matched only by its authType string.
                List<ThirdParty> thirdParties = response.getAsList("authList", ThirdParty.class);
                // An empty list marks both rows unbound; only the WeChat button text is reset
                // here, the QQ button keeps its layout text.
                if (Util.isEmptyList(thirdParties)) {
                    Log.e("绑定信息", "1");
                    qqBindingIcon.setImageResource(R.drawable.ic_third_party_not_binding);
                    wechatBindingIcon.setImageResource(R.drawable.ic_third_party_not_binding);
                    qqBindingText.setText("未绑定");
                    wechatBindingText.setText("未绑定");
                    qqBound = false;
                    wechatBound = false;
                    wechatBindingButton.setText("绑定");
                } else {
                    // Only entries whose authType is "qq" or "wx" change the screen, and nothing
                    // here sets a row back to unbound, so a list holding just "wx" leaves the QQ
                    // row and qqBound as they were.
                    for (ThirdParty thirdParty : thirdParties) {
                        if ("qq".equals(thirdParty.getAuthType())) {
                            qqBindingIcon.setImageResource(R.drawable.ic_third_party_binding);
                            qqBindingText.setText("已绑定");
                            qqBound = true;
                        }
                        if ("wx".equals(thirdParty.getAuthType())) {
                            wechatBindingIcon.setImageResource(R.drawable.ic_third_party_binding);
                            wechatBindingText.setText("已绑定");
                            wechatBound = true;
                            wechatBindingButton.setText("解绑");
                        }
                    }
                }
                // 设置页面空白框数据
                emptyDataView.showBindView();
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                super.onRequestFail(response);
                // The server message is shown, then the error state whose retry button calls this
                // method again.
                showMessage(response.getResMsg());
                // 网络错误
                emptyDataView.showNetworkError();
            }
        });
    }

    // 第三方绑定
    public void bindThirdParty(final String authType, String openId, String unionId, String accessToken, String nickName,
            String icon) {
        // authType is "wx" or "qq" as passed by authorizePlatform; all six values go to the bind
        // endpoint as form parameters.
        RequestParams params = ResBox.commonRequestParams();
        params.put("authType", authType);
        params.put("openId", openId);
        params.put("unionId", unionId);
        params.put("accessToken", accessToken);
        params.put("nickname", nickName);
        params.put("icon", icon);
        ApiHttpClient.post(this, ResBox.getInstance().bindingThird(), params, new HttpResponseHandler() {

            @Override
            public void onRequestSuccess(HttpResponse response) {
                showMessage("绑定成功");
                // Only a "wx" bind updates the screen: button text, icon and flag change, while
                // the status text keeps its old value until the next loadBindingInfo.
                if ("wx".equals(authType)) {
                    wechatBindingButton.setText("解绑");
                    wechatBindingIcon.setImageResource(R.drawable.ic_third_party_binding);
                    wechatBound = true;
                }
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                super.onRequestFail(response);
                showMessage(response.getResMsg());
            }
        });

    }

    @Override
    public void onClick(View v) {
        // QQ: when unbound it only shows a message, when bound it does nothing. WeChat: bound
        // shows a message, unbound starts authorization with type 1.
        switch (v.getId()) {
        case R.id.btn_qq_binding:
            if (!qqBound) {
                showMessage("此功能暂未开放");
            }
            break;
        case R.id.btn_wechat_binding:
            if (wechatBound) {
                showMessage("此功能暂未开放");
            } else {
                authorizePlatform(1); // 绑定授权
            }
            break;
        default:
            break;
        }
    }

    /**
     * A platformType of 1 selects WeChat; any other value selects QQ.
     */
    private void authorizePlatform(int platformType) {
        Platform platform = null;
        if (platformType == 1)
            platform = ShareSDK.getPlatform(Wechat.NAME);
        else
            platform = ShareSDK.getPlatform(QQ.NAME);
        // Copied into a final local so the anonymous listener can branch on it in onComplete.
        final int type = platformType;
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int action, Throwable t) {
                dismissLoading();
                showMessage("绑定失败，请重试！");
                Log.debug("ShareSDK", "onError ---->  登录失败" + t.toString());
                Log.debug("ShareSDK", "onError ---->  登录失败" + t.getStackTrace().toString());
                Log.debug("ShareSDK", "onError ---->  登录失败" + t.getMessage());
            }

            @Override
            public void onComplete(Platform platform, int action, final HashMap<String, Object> userInfo) {
                dismissLoading();
                // The platform's stored authorization data is exported as a JSON string, which the
                // WeChat branch parses with gson.
                final String dbData = platform.getDb().exportData();
                Log.debug("ShareSDK", "onComplete ----> " + " 绑定成功");
                if (type == 1) {
                    final WXBusinessInfo info = gson.fromJson(dbData, WXBusinessInfo.class);
                    // The listener is not assumed to run on the main thread, so the request and
                    // the view updates it leads to are posted with runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bindThirdParty("wx", info.getOpenid(), info.getUnionid(), info.getToken(), info.getNickname(),
                                    info.getIcon());
                        }
                    });
                } else {
                    Log.debug("ShareSDK", Util.toStringValue(userInfo.get("userID")) + ":" + Util.toStringValue(userInfo.get("userID")));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // For QQ the "userID" value is sent as both openId and unionId; every
                            // field goes through Util.toStringValue.
                            bindThirdParty("qq", Util.toStringValue(userInfo.get("userID")),
                                    Util.toStringValue(userInfo.get("userID")), Util.toStringValue(userInfo.get("token")),
                                    Util.toStringValue(userInfo.get("nickname")), Util.toStringValue(userInfo.get("icon")));
                        }
                    });
                }
            }

            @Override
            public void onCancel(Platform platform, int action) {
                dismissLoading();
                showMessage("取消绑定！");
            }
        });
        platform.SSOSetting(false);
        // 清除授权
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
        // 获取信息
        platform.showUser(null);
    }

}
