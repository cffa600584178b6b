/*
 * Landing screen for the upgrade. It reads the "vip" extra to show whether the user is already an
 * advanced member, and for anyone else a tap on the image opens the application screen. Before
 * leaving, it appends the current user id to a JSON list in shared preferences under
 * "user_click_vip". SuperVipLoadactivity reads that list to send returning users straight to the
 * application screen.
 */
package com.fennorix.teacher.business.myinfo.supvip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennorix.android.util.SPUtils;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SuperVipHomeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView vipImageButton;
    private TextView vipStatusText;
    private int vipState;   //vip的状态值

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_vip_home);
        initViews();
        updateStatusText();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        vipImageButton = (ImageView) this.findViewById(R.id.imageButton);
        vipImageButton.setOnClickListener(this);
        vipStatusText = (TextView) findViewById(R.id.tv_is_vip);
    }

    /**
     * 更新VIP状态
     */
    private void updateStatusText() {
        // A missing extra gives -1, which, like any value other than 1, is treated as not a
        // member.
        vipState = getIntent().getIntExtra("vip", -1);
        if (vipState == 1) {
            vipStatusText.setText("你已经是高级会员");
        } else {
            vipStatusText.setText("申请成为高级会员");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton:
                // Taps do nothing for members. For everyone else the click is recorded, and this
                // screen finishes once SuperVipActivity starts, so back does not return here.
                if (vipState != 1) {
                    //记录数据
                    recordVipClick();
                    startActivity(new Intent(this, SuperVipActivity.class));
                    finish();
                }
                break;
        }
    }

    /**
     * 记录点击去成为vip的用户
     */
    private void recordVipClick() {

        // The stored list is read, removed and written back with one more entry. The same user can
        // appear more than once, which hasClickedVip tolerates because it stops at the first
        // match.
        boolean user = SPUtils.contains(getApplicationContext(), "user_click_vip");
        Gson gson = new Gson();
        List<VipUser> vipUsers = null;
        if (!user) {   //没有
            vipUsers = new ArrayList<>();
        } else {
            vipUsers = gson.fromJson((String) SPUtils.get(getApplicationContext(), "user_click_vip", ""), new TypeToken<ArrayList<VipUser>>() {
            }.getType());
            SPUtils.remove(getApplicationContext(), "user_click_vip");
        }
        VipUser vipUser = new VipUser();
        vipUser.setUserId(Token.getUserId());
        vipUser.setClicked(true);
        vipUsers.add(vipUser);
        String vipUsersString = gson.toJson(vipUsers);
        SPUtils.put(getApplicationContext(), "user_click_vip", (Object) vipUsersString);
    }

}
