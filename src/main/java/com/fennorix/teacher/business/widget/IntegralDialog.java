/*
 * A dialog whose layout and window size are chosen by an integer type given to the constructor.
 * applyLayout centers the window, sets its size or animation for some types, applies the window
 * attributes and sets the content view for that type. For many types it also registers the dialog
 * on the iv_close view, so that tapping it dismisses the dialog through onClick. A type that
 * matches no branch gets neither a content view nor an applied setAttributes call.
 */
package com.fennorix.teacher.business.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.fennorix.teacher.R;

/**
 * 获取积分奇迹的dialog
 */

public class IntegralDialog extends Dialog implements android.view.View.OnClickListener {
	
	/**
	 * Read by applyLayout to pick a branch. The default 0 matches none of them.
	 */
	private int dialogType = 0;

    /**
     * The type is stored before applyLayout runs because applyLayout reads it.
     */
    public IntegralDialog(Context context, final int dialogType) {
        super(context, R.style.FullScreenDialog);
        this.dialogType = dialogType;
        applyLayout();
    }

    public void applyLayout(){
        // The display size in pixels is used only by type 3.
        Display display = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int windowsWidth = display.getWidth();
        int windowsHeight = display.getHeight();
        //屏幕参数
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;

        // Types 1 and 2 take a fixed size from dimension resources, truncated to whole pixels by
        // the int cast.
        if(dialogType == 1){
            attributes.width = (int) getContext().getResources().getDimension(R.dimen.DIMEN_500PX);
            attributes.height = (int) getContext().getResources().getDimension(R.dimen.DIMEN_600PX);
            this.getWindow().setAttributes(attributes);
            setContentView(R.layout.dialog_medal);
        }else if(dialogType == 2){
            attributes.width = (int) getContext().getResources().getDimension(R.dimen.DIMEN_500PX);
            attributes.height = (int) getContext().getResources().getDimension(R.dimen.DIMEN_600PX);
            this.getWindow().setAttributes(attributes);
            setContentView(R.layout.dialog_new_medal);
        }else if(dialogType == 3){
            // Integer division happens before multiplication. On a 1080x1920 display the width is
            // 1080/4*3 = 810 and the height is 1920/3 = 640. A width of 1079 gives 269*3 = 807.
            attributes.width = windowsWidth / 4 * 3;
            attributes.height = windowsHeight / 3;
            this.getWindow().setAttributes(attributes);
            setContentView(R.layout.dialog_vip);
        }else if(dialogType == 4){
            // Types with no explicit size keep the width and height already in the window
            // attributes.
            this.getWindow().setAttributes(attributes);
            setContentView(R.layout.dialog_contribution_xuemi);
        }else if(dialogType == 5){
            this.getWindow().setAttributes(attributes);
            setContentView(R.layout.dialog_lotto);
        }else if(dialogType == 6){
            attributes.width = (int) getContext().getResources().getDimension(R.dimen.DIMEN_470PX);
            attributes.height = (int) getContext().getResources().getDimension(R.dimen.DIMEN_580PX);
            // Type 6 also sets the style used for the window's enter and exit animations.
            attributes.windowAnimations = R.style.Animations_Bottom_to_top;
            this.getWindow().setAttributes(attributes);
            setContentView(R.layout.dialog_lottery_draw);
        }else if(dialogType == 7){
            this.getWindow().setAttributes(attributes);
            setContentView(R.layout.dialog_apply_school_success);
        }else if(dialogType == 8){
            this.getWindow().setAttributes(attributes);
            setContentView(R.layout.dialog_do_reading_warn);
        }else if(dialogType == 9){
            this.getWindow().setAttributes(attributes);
            setContentView(R.layout.dialog_report);
            // Makes this dialog the click listener for the close image, so a tap dismisses it
            // through onClick. Types without this line have no close handling in this class.
            findViewById(R.id.iv_close).setOnClickListener(this);
        }else if(dialogType == 10){
            this.getWindow().setAttributes(attributes);
            setContentView(R.layout.dialog_report_detail);
            findViewById(R.id.iv_close).setOnClickListener(this);
        }else if(dialogType == 11){
            this.getWindow().setAttributes(attributes);
            setContentView(R.layout.dialog_delete_article);
            findViewById(R.id.iv_close).setOnClickListener(this);
        }else if(dialogType == 12){
            this.getWindow().setAttributes(attributes);
            setContentView(R.layout.dialog_teachertalk_reward);
            findViewById(R.id.iv_close).setOnClickListener(this);
        }else if(dialogType == 13){
            this.getWindow().setAttributes(attributes);
            setContentView(R.layout.dialog_teachertalk_reward_detail);
            findViewById(R.id.iv_close).setOnClickListener(this);
        }else if(dialogType == 18){
        	this.getWindow().setAttributes(attributes);
            setContentView(R.layout.teacher_speak_myself);
            findViewById(R.id.iv_close).setOnClickListener(this);
        }else if(dialogType == 14){
        	this.getWindow().setAttributes(attributes);
            setContentView(R.layout.dialog_teacher_phone_is_binding);
            findViewById(R.id.iv_close).setOnClickListener(this);
        }else if(dialogType == 19){
        	this.getWindow().setAttributes(attributes);
            setContentView(R.layout.dialog_sms_already_login);
            findViewById(R.id.iv_close).setOnClickListener(this);
        }else if(dialogType == 15){
        	this.getWindow().setAttributes(attributes);
            setContentView(R.layout.dialog_subject_check);
            findViewById(R.id.iv_close).setOnClickListener(this);
        }else if(dialogType == 20){
        	this.getWindow().setAttributes(attributes);
            setContentView(R.layout.arrange_homework_record_dialog);
            findViewById(R.id.iv_close).setOnClickListener(this);
        }else if(dialogType == 16){
        	this.getWindow().setAttributes(attributes);
            setContentView(R.layout.dialog_non_vip);
            findViewById(R.id.iv_close).setOnClickListener(this);
        }else if(dialogType == 21){
        	this.getWindow().setAttributes(attributes);
            setContentView(R.layout.dialog_base);
        }else if(dialogType == 22){
        	this.getWindow().setAttributes(attributes);
            setContentView(R.layout.dialog_subject_obtain);
            findViewById(R.id.iv_close).setOnClickListener(this);
        }else if(dialogType == 23){
        	this.getWindow().setAttributes(attributes);
            setContentView(R.layout.dialog_class_cancle);
        }else if(dialogType == 24){
        	this.getWindow().setAttributes(attributes);
            setContentView(R.layout.dialog_class_voice);
        }else if(dialogType == 25){
        	this.getWindow().setAttributes(attributes);
            setContentView(R.layout.dialog_custom_award);
        }else if(dialogType == 26){
        	this.getWindow().setAttributes(attributes);
            setContentView(R.layout.dialog_reset);
        }else if(dialogType == 27){
        	this.getWindow().setAttributes(attributes);
            setContentView(R.layout.dialog_award_class);
        }else if(dialogType == 28){
        	this.getWindow().setAttributes(attributes);
            setContentView(R.layout.dialog_three_year_action);
        }else if(dialogType == 29){
        	this.getWindow().setAttributes(attributes);
            setContentView(R.layout.dialog_weekly_mission_reward_details);
        } else if (dialogType == 31) {
            this.getWindow().setAttributes(attributes);
            setContentView(R.layout.dialog_common_teacher_delate_student);
            findViewById(R.id.iv_close).setOnClickListener(this);
        } else if (dialogType == 30) {
            this.getWindow().setAttributes(attributes);
            setContentView(R.layout.dialog_head_teacher_delate_student);
            findViewById(R.id.iv_close).setOnClickListener(this);
        } else if (dialogType == 32) {
            this.getWindow().setAttributes(attributes);
            setContentView(R.layout.dialog_applyfor_head_teacher);
            findViewById(R.id.iv_close).setOnClickListener(this);
        } else if (dialogType == 33) {
            this.getWindow().setAttributes(attributes);
            setContentView(R.layout.dialog_transfer_head_teacher);
            findViewById(R.id.iv_close).setOnClickListener(this);
        } else if (dialogType == 34) {
			this.getWindow().setAttributes(attributes);
			setContentView(R.layout.dialog_arranged_state);
		}
    }

	@Override
	public void onClick(View v) {
		// Both ids dismiss the dialog. applyLayout registers this listener only on iv_close, so
		// iv_points_cancel reaches this code only if the dialog has been set as that view's
		// listener.
		switch (v.getId()) {
		case R.id.iv_close:
			this.dismiss();
			break;
		case R.id.iv_points_cancel:
			this.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Dismisses the dialog on any click, with the same effect as the iv_close case in onClick.
	 */
	private View.OnClickListener closeListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			IntegralDialog.this.dismiss();
		}
	};
}
