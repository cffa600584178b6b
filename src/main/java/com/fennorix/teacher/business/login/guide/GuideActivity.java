/*
 * Shows a three-page swipe guide of full-screen images and then leaves for the teacher home
 * screen. initViews builds the pages with createPages, hands them to GuideAdapter, and updates the
 * dot indicator and the confirm button as pages change. Tapping the confirm button on the last
 * page records the installed version code in default SharedPreferences under "guide_versioncode"
 * and then opens TeacherHomeActivity.
 */
package com.fennorix.teacher.business.login.guide;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.fennorix.android.util.ImageUtil;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.home.activity.TeacherHomeActivity;
import com.fennorix.teacher.business.util.StatusBarUtil;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    // 图片资源
    private int[] guideImages = {R.drawable.ziyuan, R.drawable.jiaoxue, R.drawable.jiaoshishuo};
    private ImageView confirmButton;// 立即体验
    private ImageView pointIndicator;// 指示图

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.activity_guide);
        initViews();
    }

    /**
     * 初始化变量
     */
    private void initViews() {
        confirmButton = (ImageView) findViewById(R.id.btn_confirm);
        pointIndicator = (ImageView) findViewById(R.id.iv_point);
        ViewPager pager = (ViewPager) findViewById(R.id.viewPagerId);
        // 设置按钮隐藏
        confirmButton.setVisibility(View.INVISIBLE);
        // ViewPager显示页数
        pager.setOffscreenPageLimit(2);
        List<View> contentViews = this.createPages();
        pager.setAdapter(new GuideAdapter(contentViews));
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each position shows its own indicator image; only position 2, the last page,
                // shows the confirm button.
                if (position == 0) {
                    confirmButton.setVisibility(View.INVISIBLE);
                    pointIndicator.setImageResource(R.drawable.guide_point_one);
                } else if (position == 1) {
                    confirmButton.setVisibility(View.INVISIBLE);
                    pointIndicator.setImageResource(R.drawable.guide_point_two);
                } else if (position == 2) {
                    confirmButton.setVisibility(View.VISIBLE);
                    pointIndicator.setImageResource(R.drawable.guide_point_three);
                    // The click listener is set again each time the last page is selected; the new
                    // one replaces the old one.
                    confirmButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Saving the version before leaving matters because finish ends this
                            // screen right after.
                            saveVersionCode();
                            goToHome();
                        }
                    });
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 为Adapter设置显示图片
     */
    private List<View> createPages() {
        List<View> contentPages = new ArrayList<View>();
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        for (int i = 0; i < guideImages.length; i++) {
            // Each page is inflated without a parent; GuideAdapter attaches it to the pager when
            // it is shown.
            View view = inflater.inflate(R.layout.layout_viewpager, null, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
            Bitmap bitmap = ImageUtil.readBitmap(this, guideImages[i]);
            // If the bitmap cannot be read, the resource is set as the background instead, so the
            // page is not blank.
            if (bitmap != null)
                imageView.setImageBitmap(bitmap);
            else
                imageView.setBackgroundResource(guideImages[i]);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            contentPages.add(view);
        }
        return contentPages;
    }

    /**
     * 返回到首页面
     */
    public void goToHome() {
        startActivity(new Intent(this, TeacherHomeActivity.class));
        // Finishing removes the guide from the back stack, so Back from home does not return here.
        finish();
    }


    /**
     * 保存当前的版本号到 SharedPreferences
     */
    public void saveVersionCode() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // If the package lookup fails, 0 is stored as the version code.
        int currentVersionCode = packageInfo != null ? packageInfo.versionCode : 0;
        // apply writes the preference asynchronously and does not wait for it to be saved.
        prefs.edit().putInt("guide_versioncode", currentVersionCode).apply();
    }
}
