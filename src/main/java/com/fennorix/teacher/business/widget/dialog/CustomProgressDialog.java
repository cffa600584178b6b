/*
 * Shows a loading dialog with an animated image; createDialog builds it with a fixed style and
 * layout and records it in a static field, whose image animation starts on a focus change.
 */
package com.fennorix.teacher.business.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.fennorix.teacher.R;

public class CustomProgressDialog extends Dialog {
	
	private static CustomProgressDialog instance = null;

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static CustomProgressDialog createDialog(Context context) {
		instance = new CustomProgressDialog(context, R.style.CustomProgressDialog);
		instance.setContentView(R.layout.customprogressdialog);
		return instance;
	}
 
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (null == instance) {
			return;
		}
		ImageView imageView = (ImageView) instance.findViewById(R.id.loadingImageView);
		// The loadingImageView in the layout must have an AnimationDrawable background, or this
		// cast throws ClassCastException.
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
		animationDrawable.start();
	}
}
