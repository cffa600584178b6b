/*
 * Shows another user's profile. The name passed in the intent and the avatar appear at once, and
 * then a request by user id fills in the real name, school and identity. The send button opens a
 * chat with that user and closes this screen, and it is hidden when the id matches the logged-in
 * user. Tapping the avatar opens the image full size. userId and userName are read in onCreate
 * before initViews and loadUserInfo, which both depend on them.
 */
package com.fennorix.teacher.business.myinfo.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.camera.ZoomImageActivity;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.login.AppUser;
import com.fennorix.teacher.business.login.LoginBusiness;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.util.StatusBarUtil;
import com.fennorix.teacher.business.widget.CircleImageView;
import com.fennorix.teacher.cbusiness.chat.ChatActivity;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

/**
 * <p>
 * 个人信息页：显示姓名、身份和学校，可发起聊天，点击头像查看大图
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    private Button sendButton = null;
    private TextView nameView = null;
    private TextView userNameView;
    private TextView identityView = null;
    private TextView schoolView = null;
    private CircleImageView faceView = null;
    /**
     * Comes from the KEY_USER_ID extra and is used for the avatar URL, the info request, the self
     * check and the chat session id.
     */
    private String userId = null;
    /**
     * Starts as the KEY_USER_NAME extra and is replaced by the server's true name on success, so a
     * chat opened after loading uses the loaded name.
     */
    private String userName = null;
    private LoaderImage imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setStatusBar(this);
        this.setContentView(R.layout.activity_user_new_info);

        Intent intent = this.getIntent();
        userId = intent.getStringExtra("KEY_USER_ID");
        userName = intent.getStringExtra("KEY_USER_NAME");

        // Views must exist before the request callback writes to them and before
        // hideSendButtonIfSelf can hide the button.
        initViews();
        loadUserInfo();

        hideSendButtonIfSelf();

        trackFunction("300102");
    }

    private void initViews() {
        sendButton = (Button) findViewById(R.id.bt_send);
        nameView = (TextView) findViewById(R.id.tv_Name);
        userNameView = (TextView) findViewById(R.id.tv_user_name);
        identityView = (TextView) findViewById(R.id.tv_identity);
        schoolView = (TextView) findViewById(R.id.tv_schoolName);
        faceView = (CircleImageView) findViewById(R.id.iv_userface);

        sendButton.setOnClickListener(this);
        faceView.setOnClickListener(this);

        nameView.setText(userName);
        userNameView.setText(userName);
        imageLoader = new LoaderImage(this, LoaderImage.userAvatarOptions);
        // Shows the avatar immediately from a URL built from userId, using the avatar display
        // options.
        imageLoader.displayDefault(faceView, ResBox.getInstance().resourceUserHead(userId));
    }

    private void hideSendButtonIfSelf() {
        // Compares the logged-in user's id with the viewed id; on one's own profile the chat
        // button is removed.
        if (Token.getUserId().equals(userId)) sendButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_send:
                Intent intent = new Intent(UserInfoActivity.this, ChatActivity.class);
                intent.putExtra("sessionId", userId);
                intent.putExtra("sessionName", userName);
                // Passes the viewed user's id and current name as the chat session.
                intent.putExtra("sessionType", 0);
                startActivity(intent);
                // This screen is finished once the chat opens, so pressing back from the chat does
                // not return here.
                this.finish();
                trackFunction("300103");
                break;
            case R.id.iv_userface:
                Intent headIntent = new Intent(UserInfoActivity.this, ZoomImageActivity.class);
                // Same URL as the header avatar, passed under the url extra.
                headIntent.putExtra("url", ResBox.getInstance().resourceUserHead(userId));
                startActivity(headIntent);
                break;
        }
    }

    private void loadUserInfo() {
        RequestParams requestParams = ResBox.commonRequestParams();
        requestParams.put("userId", userId);
        // Uses the overload without a context argument, unlike the presenter's calls.
        ApiHttpClient.get(ResBox.getInstance().getUserInfoById(), requestParams, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                // The response data is parsed into a wrapper that holds both the user and the
                // school objects.
                LoginBusiness business = response.getDataAsClass(LoginBusiness.class);
                AppUser userInfo = business.getUserInfo();
                int userType = userInfo.getType();
                userName = userInfo.getTrueName();
                nameView.setText(userName);
                userNameView.setText(userName);
                schoolView.setText(business.getSchoolInfo().getSchoolName());
                // Type 0 is shown as student and 1 as teacher; any other value clears the identity
                // label.
                if (userType == 0)
                    identityView.setText("学生");
                else if (userType == 1)
                    identityView.setText("老师");
                else
                    identityView.setText("");
            }

            @Override
            public void onRequestFail(HttpResponse httpResponse) {
                super.onRequestFail(httpResponse);
                // On failure the name from the intent stays on screen and the other fields remain
                // unset.
                showToastMessage("加载用户信息失败.");
            }
        });
    }
}
