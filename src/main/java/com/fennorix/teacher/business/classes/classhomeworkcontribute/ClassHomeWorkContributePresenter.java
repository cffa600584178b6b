/*
 * Fetches one page of homework completion rows for a class, marks each row as praised or not, and
 * merges it into the model before pushing the whole list to the view. loadData is guarded by
 * isLoading, which is set in onStart and cleared in both result callbacks. Rows are merged only
 * after the praised-user map arrives, so the view never sees a page without its spark flags.
 * setClassId must be called before loadData, since the model's class id starts out null.
 */
package com.fennorix.teacher.business.classes.classhomeworkcontribute;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenterL;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.util.TagsUtil;

import java.util.List;
import java.util.Map;

public class ClassHomeWorkContributePresenter extends BasePresenterL<ClassContributionListInterface> {
    private ClassHomeWorkContributionModel model;

    public ClassHomeWorkContributePresenter(Context context) {
        this.context = context;
        model = new ClassHomeWorkContributionModel();
        isLoading = false;
    }

    public void loadData(final BasePresenterL.LoadType loadType) {
        // The flag becomes true only in onStart and is cleared in onRequestSuccess and
        // onRequestFail.
        if (isLoading) return;
        // Paired with restoreLoading on every path that merges no new rows.
        setLoadType(loadType);
        // currPage is read after setLoadType, so the request carries the page as that call leaves
        // it.
        RequestParams params = ResBox.commonRequestParams();
        params.put("classId", model.getClassId());
        params.put("page", currPage);
        ApiHttpClient.get(context, ResBox.getInstance().getClassHomeworkFinishes(), params,
                new HttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        isLoading = true;
                    }

                    @Override
                    public void onRequestSuccess(HttpResponse httpResponse) {
                        isLoading = false;
                        // A null list is handled in the praise callback below by restoring load
                        // state and re-sending the existing rows.
                        final List<ClassPersonContribution> list = httpResponse.getAsList("list", ClassPersonContribution.class);
                        //加载点赞信息
                        TagsUtil.getInstance().getPraisedUsers(1002, new TagsUtil.LoadTagsUserMapListener() {
                            @Override
                            public void onLoaded(Map<String, Boolean> map) {
                                //加载后的回调
                                if(list != null){
                                    for (ClassPersonContribution personContribution : list) {
                                        // With a null or empty map every row keeps the spark value
                                        // it was parsed with, instead of being set to false.
                                        if(!Util.isEmptyMap(map) ){
                                            if (map.containsKey(personContribution.getUserId())) {
                                                personContribution.setSpark(true);
                                            } else {
                                                personContribution.setSpark(false);
                                            }

                                        }
                                    }
                                    // A refresh replaces the model's list with this page, while a
                                    // load-more appends to it; for example, 20 rows shown plus a
                                    // 20-row page gives the view 40.
                                    if (loadType == BasePresenterL.LoadType.REFRESH) {
                                        model.setContributions(list);
                                    } else if (loadType == LoadType.LOADING_MORE) {
                                        model.addContributions(list);
                                    }
                                    getView().showContributions(model.getContributions(), loadType);
                                }else{
                                    // With no list nothing is merged, so the load state is
                                    // restored and the unchanged rows are re-sent to stop the
                                    // view's indicators.
                                    restoreLoading();
                                    getView().showContributions(model.getContributions(), loadType);
                                }


                            }
                        });


                    }

                    @Override
                    public void onRequestFail(HttpResponse httpResponse) {
                        // The view gets the load type so it can choose between the error page and
                        // keeping the current rows.
                        isLoading = false;
                        restoreLoading();
                        getView().onLoadError(httpResponse.getResMsg(), loadType);
                    }
                });
    }

    /**
     * The constructor always creates the model, so this check passes; an empty id falls back to
     * the token's class id inside the model.
     */
    public void setClassId(String classId) {
        if (model != null) {
            model.setClassId(classId);
        }
    }
}
