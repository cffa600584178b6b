/*
 * Base for plain fragments with the same view helpers as the dialog base: one toast at a time on
 * the UI thread, one cancelable progress dialog with default text, and an empty handleError. It
 * adds reportFunction, which forwards a description together with the host activity to
 * FunctionStatistics.
 */
package com.fennorix.teacher.business.base;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.fennorix.android.mvp.IBaseView;
import com.fennorix.teacher.business.common.constant.FunctionStatistics;

@SuppressLint("ValidFragment")
public class BaseFragment extends Fragment implements IBaseView {

	private Toast toast = null;
	private ProgressDialog progressDialog = null;// 加载等待进度条

	@Override
	public void showToastMessage(final String message) {
		if (getActivity() != null) {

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
			// Dismisses any open dialog first, so a repeated call does not stack a second dialog
			// on screen.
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

	/**
	* 功能统计
	*/
	protected void reportFunction(String des) {
		// Passes the host activity, which is null while the fragment is detached.
		FunctionStatistics.trackEvent(des, getActivity());
	}

}
