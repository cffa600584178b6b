/*
 * Shows short toasts through one shared static Toast. showToast reuses that toast, changing its
 * text, so repeated calls replace the message instead of queueing. showToastOnUi logs the message
 * and then, on the activity's UI thread, cancels the current toast and shows a new one.
 */
package com.fennorix.teacher.business.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.fennorix.android.util.Log;

public class ToastUtil
{
    private static Toast toast;

    /**
     * 显示短时间的提示消息
     */
    @SuppressLint("ShowToast")
    public static void showToast(Context context, String sms)
    {
        // Toast.makeText needs a thread with a Looper, so this has to be called from such a
        // thread, normally the UI thread.
        if (toast == null)
        {
            toast = Toast.makeText(context, sms, Toast.LENGTH_SHORT);
        }
        else
        {
            toast.setText(sms);
            toast.setDuration(Toast.LENGTH_SHORT);

        }
        toast.show();
    }

    /**
     * 在UI线程中进行显示
     */
    public static void showToastOnUi(Activity activity, String msg)
    {
        showMessage(activity, msg, null);
    }

    private static void showMessage(final Activity activity, final String msg, final String tag)
    {
        // showToastOnUi passes a null tag, so its messages take the debug branch.
        if ("e".equals(tag))
            Log.e("sdkDemo", msg);
        else
            Log.d("sdkDemo", msg);

        if (activity != null)
        {
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {

                    // Cancelling first makes the new message appear at once instead of after the
                    // old toast ends.
                    if (null != toast)
                    {
                        toast.cancel();
                        toast = null;
                    }
                    toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
                    toast.show();
                }
            });
        }
        else
        {
            // With no activity, the message is only logged as an error.
            Log.e("sdkDemo", msg);
        }
    }
}
