/*
 * Gives dialog fragments the shared view helpers: toasts shown on the UI thread, one progress
 * dialog with default text, and an empty error hook. The toast and progressDialog fields each hold
 * at most one live instance, so showing a new toast or dialog first cancels the old one.
 */
package com.fennorix.teacher.business.base;

import android.app.ProgressDialog;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.fennorix.android.mvp.IBaseView;

public class BaseDialogFragment extends DialogFragment implements IBaseView {

	private Toast toast = null;
	private ProgressDialog progressDialog = null;// 加载等待进度条

	@Override
	public void showToastMessage(final String message) {
		if (getActivity() != null) {
			// Skipped when getActivity() returns null, so a detached fragment shows nothing.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (toast != null) {
						toast.cancel();
						toast = null;
					}
					toast = Toast.makeText(getActivity(), message,
							Toast.LENGTH_SHORT);
					toast.show();
				}
			});
		}
	}

	@Override
	public void showProgressDialog(String message) {
		try {
			cancelProgressDialog();
			message = (TextUtils.isEmpty(message)) ? "正在加载..." : message;
			progressDialog = ProgressDialog.show(getActivity(), null, message,
					false, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void cancelProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void handleError(int what, int errCode) {
	}

}
