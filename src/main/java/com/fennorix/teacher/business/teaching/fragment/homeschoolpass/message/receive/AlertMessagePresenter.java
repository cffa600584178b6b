/*
 * Fetches one homework record for a message reminder and hands it to an AlertMessageView.
 * loadHomework sends a GET with the common request parameters plus the relation id and the main
 * user id. The anonymous handler, built with the view, either shows the parsed HomeWorkType or
 * shows a toast, and it calls dismissLoading on success, on failure and on finish.
 */
package com.fennorix.teacher.business.teaching.fragment.homeschoolpass.message.receive;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.Log;
import com.fennorix.teacher.business.common.bean.HomeWorkType;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业消息提醒 AlertMessagePresenter
 *
 */
public class AlertMessagePresenter extends BasePresenter{
    /**
     * 页面刷新回调接口 
     */
    AlertMessageView view;
    public AlertMessagePresenter(AlertMessageView view) {
        super(view);
        // Kept as an AlertMessageView so that callbacks, including UncheckedStudentsHandler, can
        // reach showHomeWork and showUncheckedStudents through this field.
        this.view = view;
    }


    /**
     * 根据作业ID获取作业数据
     * @param relId
     */
    public void loadHomework(String relId) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("relId", relId);
        params.put("userID", Token.getMainUserId());
        ApiHttpClient.get(context, ResBox.getInstance().getHomeworkBaseV3(),
                params, new HttpResponseHandler(view) {
            
            @Override
            public void onRequestSuccess(HttpResponse response) {
                Log.e("作业险情", response.getJson());
                List<HomeWorkType> list= new ArrayList<HomeWorkType>();
                HomeWorkType worktype= response.getDataAsClass(HomeWorkType.class);
                // A response whose data cannot be turned into a HomeWorkType gives null here, so
                // the view gets a toast instead of the homework.
                if (worktype==null) {
                    view.showToastMessage("数据出错");
                    view.dismissLoading();
                }else{
                    
                    view.dismissLoading();
                    list.add(worktype);
                    view.showHomeWork(worktype);}
            }
            
            @Override
            public void onRequestFail(HttpResponse response) {
                super.onRequestFail(response);
                view.dismissLoading();
                view.showToastMessage(response.getResMsg());
            }

            @Override
            public void onFinish() {
                // dismissLoading runs here as well as in the success and failure branches, so it
                // can be called more than once for one request.
                super.onFinish();
                view.dismissLoading();
            }
        });
    }

}
