/*
 * Holds one newbie task row's state (code, step, completion state 0, 1 or 2, progress counts and
 * text colour) and maps it to a step image and a text colour for the list adapter. getImgRes also
 * overwrites textColor, so callers read getTextColor after calling it.
 */
package com.fennorix.teacher.business.myinfo.missioncenter.newbietask;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * 新手任务
 */
@NotProguard
public class NewbieTaskBusiness {
    /*目标标识*/
    private String taskCode;
    /**
     * 当前所在步骤
     */
    private int currStep = 1;

    /**
     * 完成状态   //0未完成，1进行中，2已完成
     */
    private int completedState = 0;

    /**
     * 任务名称
     */
    private String name = "";

    /**
     * 总进度
     */
    private int totalProgress = 1;

    /**
     * 当前步骤进度
     */
    private int currProgress = 1;
    /*文字颜色*/
    private String textColor = "#ffffff";

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCompletedState() {
        return completedState;
    }

    /**
     * onAwardSuccess sets the last row to 2, which switches getImgRes to the completed image.
     */
    public void setCompletedState(int completedState) {
        this.completedState = completedState;
    }

    public int getCurrStep() {
        return currStep;
    }

    public void setCurrStep(int currStep) {
        this.currStep = currStep;
    }

    public int getTotalProgress() {
        return totalProgress;
    }

    public void setTotalProgress(int totalProgress) {
        this.totalProgress = totalProgress;
    }

    public int getCurrProgress() {
        return currProgress;
    }

    public void setCurrProgress(int currProgress) {
        this.currProgress = currProgress;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    /**
     * 得到图片资源
     *
     * @return int
     */
    public int getImgRes() {
        // Stays 0 for a row that is not completed and whose step is outside 1 to 5.
        int res = 0;
        // Completed rows (state 2) always get the completed image and green text, whatever their
        // step.
        if (getCompletedState() == 2) {
            res = R.drawable.img_newtask_completed;
            textColor = "#4ba90b";
        } else {
            // Otherwise the text is dark for state 1 and grey for state 0 or any other value.
            if (getCompletedState() == 1) {
                textColor = "#333333";
            } else {
                textColor = "#999999";
            }
            // Steps 2 to 5 use the not-yet-started image only when the state is 0, while step 1
            // uses the ongoing image either way. Example: step 3 with state 1 gives
            // img_step3_ongoing with #333333 text.
            switch (getCurrStep()) {
                case 1:
                    res = R.drawable.img_step1_ongoing;
                    break;
                case 2:
                    res = getCompletedState() == 0 ? R.drawable.img_step2_ungoing : R.drawable.img_step2_ongoing;
                    break;
                case 3:
                    res = getCompletedState() == 0 ? R.drawable.img_step3_ungoing : R.drawable.img_step3_ongoing;
                    break;
                case 4:
                    res = getCompletedState() == 0 ? R.drawable.img_step4_ungoing : R.drawable.img_step4_ongoing;
                    break;
                case 5:
                    res = getCompletedState() == 0 ? R.drawable.img_step5_uncompleted : R.drawable.img_step5_completed;
                    break;

            }
        }
        return res;
    }

}
