/*
 * Shows the version name, read from the package manager, in tv_about_version after "版本：".
 */
package com.fennorix.teacher.business.myinfo.setting;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

/**
 * 关于: the app's icon, name and version, opened from the settings.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        try {
            // Asks for this app's own package, so the lookup is not expected to fail. If it does,
            // the stack trace is printed and the version line keeps the text from the layout.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tv_about_version)).setText("版本：" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
