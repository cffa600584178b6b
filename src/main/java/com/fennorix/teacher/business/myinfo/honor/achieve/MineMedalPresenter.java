/*
 * Fetches the signed-in user's medals from the server and turns the reply into two lists that run
 * in step for the medal view. One list holds each returned category that has data, and the other
 * holds a MedalType per category with the number of its medals the user holds. A non-empty reply
 * always reaches showMedals, even when every entry is skipped, and an empty or missing list
 * reaches showEmpty. A failure always ends the loading state, with a toast only when the reply is
 * not flagged as a request failure.
 */
package com.fennorix.teacher.business.myinfo.honor.achieve;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;

import java.util.ArrayList;
import java.util.List;

public class MineMedalPresenter extends BasePresenter {

    private MineMedalView view;


    public MineMedalPresenter(Context context, MineMedalView view) {
        super(context, view);
        // The context is kept in the inherited field because ApiHttpClient.get below reads it when
        // the request is sent.
        this.context = context;
        this.view = view;
    }

    /**
     * The request is asynchronous, so results reach the view only through the handler callbacks,
     * never through a return value.
     */
    public void loadMedals(){
        RequestParams params = ResBox.commonRequestParams();
        params.put("userID", Token.getMainUserId());
        params.put("token", Token.getTokenJson());
        ApiHttpClient.get(context, ResBox.getInstance().getMyMedals(),
                params, new HttpResponseHandler() {
                    @Override
                    public void onRequestSuccess(HttpResponse httpResponse) {
                        // Reads the "list" array of the reply, each element becoming one
                        // MedalAllInfo category.
                        List<MedalAllInfo> medalAllInfos = httpResponse.getAsList("list", MedalAllInfo.class);
                        List<MedalType> medalTypes = new ArrayList<MedalType>();
                        List<MedalAllInfo> medals = new ArrayList<>();
                        if (!Util.isEmptyList(medalAllInfos)) {
                            for (MedalAllInfo medal : medalAllInfos) {
                                if (medal != null) {
                                    // y counts the medals in this category with a positive hasNum,
                                    // e.g. hasNum values 0, 2 and 1 give y = 2.
                                    int y = 0;
                                    MedalType medalType = new MedalType();
                                    medalType.setUserID(Token.getMainUserId());
                                    // A null or empty rule code is stored as "" so the rule type
                                    // is never null.
                                    if (TextUtils.isEmpty(medal.getRuleCode())) {
                                        medalType.setRuleType("");
                                    } else {
                                        medalType.setRuleType(medal.getRuleCode());
                                    }
                                    // Categories with null data are left out of both lists
                                    // together, so medals.get(i) and medalTypes.get(i) always
                                    // describe the same category; a category with an empty medal
                                    // list is still added, with a count of 0.
                                    if (medal.getData() != null) {
                                        if (!Util.isEmptyList(medal.getData().getMedalList())) {
                                            for (Medal medal1 : medal.getData().getMedalList()) {
                                                if (Integer.parseInt(Util.toStringValue(medal1.getHasNum())) > 0)
                                                    y += 1;
                                            }
                                        }
                                        medalType.setbMedalNum(y);
                                        medalTypes.add(medalType);
                                        medals.add(medal);
                                    }
                                }
                            }
                            view.showMedals(medals,medalTypes);
                        }else{
                            view.showEmpty();
                        }
                    }

                    @Override
                    public void onRequestFail(HttpResponse httpResponse) {
                        // A reply flagged as a request failure only ends loading; any other
                        // failure also shows a "load failed" toast first.
                        if(httpResponse.isRequestFail()){
                            view.finishLoading();
                        }else {
                            view.showToastMessage("加载失败");
                            view.finishLoading();
                        }
                    }
                }
        );
    }

}
