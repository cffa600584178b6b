package com.fennorix.teacher.business.receiver;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.android.util.DisplayUtil;
import com.fennorix.teacher.business.util.LoaderImage;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 弹窗消息：显示推送的等级名称（参数 "level"）和勋章图片（参数 "imgMedalUrl"），点击"知道了"关闭。
 */
public class DialogMessageFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        String level = args == null ? null : args.getString("level");
        String imgMedalUrl = args == null ? null : args.getString("imgMedalUrl");
        int padding = DisplayUtil.dip2px(getActivity(), 16);

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);

        // 勋章图片
        if (!TextUtils.isEmpty(imgMedalUrl)) {
            int size = DisplayUtil.dip2px(getActivity(), 100);
            ImageView medalImage = new ImageView(getActivity());
            layout.addView(medalImage, new LinearLayout.LayoutParams(size, size));
            ImageLoader.getInstance().displayImage(imgMedalUrl, medalImage, LoaderImage.medalOptions);
        }
        // 等级名称
        if (!TextUtils.isEmpty(level)) {
            TextView levelText = new TextView(getActivity());
            levelText.setText(level);
            levelText.setGravity(Gravity.CENTER);
            levelText.setPadding(0, padding, 0, padding);
            layout.addView(levelText);
        }
        Button okButton = new Button(getActivity());
        okButton.setText("知道了");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(okButton);
        return layout;
    }
}
