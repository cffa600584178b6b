/*
 * Builds a confirmation dialog as a DialogFragment. A static factory stores the title, message,
 * button labels and callback on a new instance, and onCreateDialog turns them into an AlertDialog
 * whose positive and negative buttons call onConfirm and onCancel. These values live only in
 * fields, so the fragment closes itself when the system recreates it from saved state. The dialog
 * also consumes back key presses, so the user can leave it only through its buttons.
 */
package com.fennorix.teacher.business.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.fennorix.teacher.R;

public class ConfirmDailog extends DialogFragment {

    /**
     * Both button labels come from the caller here, and these assignments run after the field
     * initializers, so passing null replaces the default labels rather than keeping them.
     */
    public static ConfirmDailog newInstance(String title, String content,String positiveText,String negativeText,OnConfirmListener listener){
        ConfirmDailog dialog = new ConfirmDailog();
        dialog.title=title;
        dialog.content=content;
        dialog.listener=listener;
        dialog.positiveText=positiveText;
        dialog.negativeText=negativeText;
        return dialog;
    }

    /**
     * Leaves positiveText and negativeText at their field defaults.
     */
    public static ConfirmDailog newInstance(String title, String content,OnConfirmListener listener){
        ConfirmDailog dialog = new ConfirmDailog();
        dialog.title=title;
        dialog.content=content;
        dialog.listener=listener;
        return dialog;
    }

    private boolean hideNegative;
    private OnConfirmListener listener;
    private String title;
    private String content;
    private String positiveText="确定";
    private String negativeText="取消";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The texts and the listener that newInstance sets can't be saved, so a dialog that the
        // system recreates (e.g. on rotation) closes instead of showing empty with dead buttons.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view  = getActivity().getLayoutInflater().inflate(R.layout.dialog_comfirm, null);
        TextView tx_title = (TextView) view.findViewById(R.id.tx_title);
        TextView tx_content = (TextView) view.findViewById(R.id.tx_content);
        tx_title.setText(title);
        tx_content.setText(content);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_TRADITIONAL);
        builder.setTitle(title);
        builder.setMessage(content);
        // The listener is checked for null on each click because either factory may be given null;
        // AlertDialog closes itself after a button click either way.
        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(listener!=null)listener.onConfirm();
            }
        });
        if(!hideNegative){
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(listener!=null)listener.onCancel();
                }
            });
        }
        AlertDialog dialog = builder.create();
        // swallow the first back key press so the dialog cannot be dismissed with it
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Both the press and the release of back arrive with repeat count 0 and are
                // consumed here, so the dialog's own back handling, which would cancel it, does
                // not run; other keys return false and get default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false; // 默认返回 false
                }
            }
        });
        return dialog;
    }

    public interface OnConfirmListener{
        public void onConfirm();
        public void onCancel();
    }
}
