/*
 * Routing screen shown while the member level loads; once UserInfo reports the level, the user is
 * forwarded and this activity finishes. Level 1 members, and non-members with no click record, go
 * to SuperVipHomeActivity with the level as the "vip" extra. Non-members who have already tapped
 * the upgrade image go straight to SuperVipActivity. On failure the empty view shows a network
 * error, and its button retries the same load.
 */
package com.fennorix.teacher.business.myinfo.supvip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennorix.android.util.SPUtils;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.constant.UserInfo;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.widget.EmptyDataView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SuperVipLoadactivity extends BaseActivity {

    private View placeholderView;   //占位
    private EmptyDataView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_vip_loadactivity);
        initViews();
        loadUserInfo();
    }

    private void initViews() {
        emptyView = (EmptyDataView) this.findViewById(R.id.page_state_view);
        // A bare View created in code is what the empty view binds to, since this screen has no
        // content of its own.
        placeholderView = new View(this);
        emptyView.setBindView(placeholderView);
        emptyView.setEmptyBtnOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading is shown before the retry; a new failure switches back to the network
                // error.
                emptyView.showLoading();
                UserInfo.getInstance().loadMemberLevel(new UserInfo.UserInfoCallBack() {
                    @Override
                    public void onMemberLevel(int memberLevel) {
                        // Navigation reads the level through getMemberLevel2 rather than the
                        // callback argument.
                        navigateByVipState();
                    }

                    @Override
                    public void onGradeName(String gradeName) {

                    }

                    @Override
                    public void onFailure() {
                        emptyView.showNetworkError();
                    }
                });
            }
        });
    }

    /**
     * 加载用户VIP状态
     */
    private void loadUserInfo() {
        UserInfo.getInstance().loadMemberLevel(new UserInfo.UserInfoCallBack() {
            @Override
            public void onMemberLevel(int memberLevel) {
                navigateByVipState();
            }

            @Override
            public void onGradeName(String gradeName) {

            }

            @Override
            public void onFailure() {
                emptyView.showNetworkError();
            }
        });
    }


    /**
     * 跳转
     */
    private void navigateByVipState() {
        // Example: level 1 opens the home screen with vip 1, which shows the member text. A
        // non-member with a click record goes to SuperVipActivity, and one without a record sees
        // the home screen with the apply text.
        if (UserInfo.getInstance().getMemberLevel2() == 1) {     //是高级VIP
            Intent intent = new Intent(this, SuperVipHomeActivity.class);
            intent.putExtra("vip", UserInfo.getInstance().getMemberLevel2());
            startActivity(intent);
            finish();
        } else {
            if (hasClickedVip()) {    //之前点击过
                startActivity(new Intent(this, SuperVipActivity.class));
                finish();
            } else {   //没有点击过
                Intent intent = new Intent(this, SuperVipHomeActivity.class);
                intent.putExtra("vip", UserInfo.getInstance().getMemberLevel2());
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * 判断是否已经点击过去成为VIP的按钮
     */
    private boolean hasClickedVip() {
        boolean user = SPUtils.contains(getApplicationContext(), "user_click_vip");
        Gson gson = new Gson();
        List<VipUser> vipUsers = null;
        // Entries are matched on user id, so records left by other accounts on the same device do
        // not count.
        if (user) {   //存在
            vipUsers = gson.fromJson((String) SPUtils.get(getApplicationContext(),
                    "user_click_vip", ""), new TypeToken<ArrayList<VipUser>>() {
            }.getType());
            for (VipUser user1 : vipUsers) {
                if (Token.getUserId().equals(user1.getUserId())){
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }
}
