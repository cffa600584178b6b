/*
 * Loads the PK contribution ranking for a class page by page and marks which listed users the main
 * user has already praised. loadData advances or resets the page from the type string and requests
 * getClassBreakRanks. On success it asks TagsUtil for the users praised under 1003, then hands the
 * rows to showList or appendList. Failed or empty load-more requests step the page back.
 */
package com.fennorix.teacher.business.teacherspeak.mine.contribute;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.util.TagsUtil;

import java.util.List;
import java.util.Map;

public class PkContributePresenter extends BasePresenter {
    private PkContributeView view;
    /**
     * One-based page of the last request. This presenter owns it, not the activity.
     */
    private int page = 1;
    public PkContributePresenter(Context context, PkContributeView view) {
        super(context, view);
        this.view = view;
    }

    public void loadData(String classId, final String type){
        // Only the exact string "loadmore" advances the page. Any other type, such as
        // "refreshdata", restarts at 1, and a null type throws NullPointerException.
        if(type.equals("loadmore")){
            page++;
        }else{
            page = 1;
        }
        RequestParams params = ResBox.commonRequestParams();
        params.put("page", page);
        params.put("classId", classId);
        params.put("rankType", 3);
        params.put("token", Token.getTokenJson());
        ApiHttpClient.get(context, ResBox.getInstance().getClassBreakRanks(), params, new HttpResponseHandler() {
            @Override
            public void onStart() {
                // Only a refresh puts the view into its loading state at start. A load more leaves
                // the state view as it is.
                if(type.equals("refreshdata")){
                    view.showNetworkError2();
                }
            }

            @Override
            public void onRequestSuccess(HttpResponse response) {
                final List<PkContribute> datas = response.getAsList("list",PkContribute.class);

                if(Util.isEmptyList(datas)){
                    if(type.equals("loadmore")){
                        view.showNoNewData();
                        // Stepping back keeps page on the last page that had rows. For example, if
                        // page 3 comes back empty, page returns to 2 and the next load more asks
                        // for 3 again.
                        page--;
                    }else {
                        view.showLoading();
                    }
                }else {
                    TagsUtil.getInstance().getPraisedUsers(1003, new TagsUtil.LoadTagsUserMapListener() {
                        @Override
                        public void onLoaded(Map<String, Boolean> spark) {
                            // When the praised map is empty, each row keeps the spark value it was
                            // parsed with. Otherwise a row is marked praised exactly when its user
                            // id, as text, is a key in the map.
                            if(!Util.isEmptyMap(spark)) {
                                for (PkContribute pk : datas) {
                                    if(spark.containsKey(String.valueOf(pk.getUserId()))){
                                        pk.setSpark(true);
                                    }else {
                                        pk.setSpark(false);
                                    }
                                }
                            }

                            // The rows reach the view only from inside this callback, so they
                            // appear after the praised-user lookup finishes.
                            if(type.equals("loadmore")){
                                view.appendList(datas);
                            }else {
                                view.showList(datas);
                            }
                        }
                    });
                }
            }


            @Override
            public void onRequestFail(HttpResponse response) {
                // A failed refresh shows the error page. A failed load more only reports it and
                // steps the page back.
                if(type.equals("loadmore")){
                    view.onApplySubmitted();
                    page--;
                }else {
                    view.showError();
                }
            }
        });
    }
}
