/*
 * Handles the response to a name-saving request on behalf of a ModifyClassNameActivity, with a
 * loading dialog covering the request. On success it broadcasts the new name, stores it in Token
 * and returns it as the activity result. On failure it keeps the screen open and shows the server
 * message.
 */
package com.fennorix.teacher.business.classes.teacherclassdetail;

import android.content.Intent;

import de.greenrobot.event.EventBus;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.common.constant.EduEvent;

class SaveNameHandler extends HttpResponseHandler {

    private String name;
    ModifyClassNameActivity activity;

    SaveNameHandler(ModifyClassNameActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoadingDialog("保存姓名");
    }

    @Override
    public void onRequestSuccess(HttpResponse response) {
        EduEvent event = new EduEvent(EduEvent.NAME_CHANAGER);
        event.setContent(name);
        // The event is posted before the activity finishes, so subscribers receive the new name
        // even though this screen then closes.
        EventBus.getDefault().post(event);
        Token.setTrueName(name);
        activity.dismissLoadingDialog();
        Intent result = new Intent();
        result.putExtra("name",name);
        activity.setResult(0,result);
        activity.finish();
    }

    @Override
    public void onRequestFail(HttpResponse response) {
        super.onRequestFail(response);
        activity.dismissLoadingDialog();
        activity.showToastMessage(response.getResMsg());
    }
}
