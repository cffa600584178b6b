/*
 * Shows the recording overlay and switches its icon, volume image and text between the slide-up
 * hint, the cancel hint and a message. Each update does nothing unless the dialog is showing, so
 * calls made before show or after dismiss are ignored.
 */
package com.fennorix.teacher.business.widget.record;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.teacher.R;

public class RecordDialog {
	
	private Dialog dialog;
	private TextView messageView;
	private ImageView iconView;
	private Context context;
	private ImageView voiceView;
	
	public RecordDialog(Context context) {
		this.context = context;
	}

	/**
	 * Builds a new Dialog and rebinds the view fields on every call, so show must run before any
	 * update has an effect.
	 */
	public void show() {
		dialog = new Dialog(context, R.style.Theme_Recorder_dialog);
		View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_recorder, null);
		messageView = (TextView) contentView.findViewById(R.id.tx_msg);
		iconView = (ImageView) contentView.findViewById(R.id.img_recorder_icon);
		voiceView = (ImageView) contentView.findViewById(R.id.img_voice);
		dialog.setContentView(contentView);
		dialog.show();
	}

	public void showCancelHint() {
		if (dialog != null && dialog.isShowing()) {
			iconView.setImageResource(R.drawable.cancel);
			voiceView.setVisibility(View.GONE);
			messageView.setText("松开手指，取消发送");
		}
	}

	public void showMessage(String message) {
		if (dialog != null && dialog.isShowing()) {
			iconView.setImageResource(R.drawable.voice_to_short);
			voiceView.setVisibility(View.GONE);
			messageView.setText(message);
		}
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			// Dropping the reference turns the later update calls into no-ops until show runs
			// again.
			dialog = null;
		}
	}

	public void setVolumeLevel(int level) {
		if (dialog != null && dialog.isShowing()) {
			// Looks up the volume drawable by name, so level 3 loads the drawable named v3; a name
			// with no drawable yields id 0.
			int resId = context.getResources().getIdentifier("v" + level, "drawable", context.getPackageName());
			voiceView.setImageResource(resId);
		}
	}

	public void showSlideUpHint() {
		if (dialog != null && dialog.isShowing()) {
			iconView.setImageResource(R.drawable.recorder);
			voiceView.setVisibility(View.VISIBLE);
			messageView.setText("手指上滑，取消发送");
		}
	}
	
}
