/*
 * Supplies the version-screening view with either a fixed list of grades or textbook versions
 * fetched over HTTP, and then loads the volumes of one version. During callbacks it reads back
 * from the view the saved selection, whether the apply step was submitted, and the current rows;
 * the only row state it keeps itself is the lazily built grade list. loadVersions marks the saved
 * version's row with display state 2, and loadVolumes later moves that row to 1, 3 or 4.
 */
package com.fennorix.teacher.business.teaching.syncexcellenthomework.versionscreening;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步精品版本筛选-控制器
 */
public class VersionScreeningPresenter extends BasePresenter {
    private VersionScreeningView view;
    /**
     * Built once by initGrades and then reused; filterBusinesses hands out these same objects, so
     * any change made to a grade row persists across calls.
     */
    private List<VersionScreeningBusiness> businesses;

    public VersionScreeningPresenter(Context context, VersionScreeningView view) {
        super(context, view);
        this.view = view;
    }


    private void initGrades() {
        if (businesses == null) {
            businesses = new ArrayList<>();
            // codes and values are parallel arrays of twelve entries, and index i of one pairs
            // with index i of the other.
            Integer[] codes = new Integer[]{1001, 1002, 1003, 1004, 1005, 1006, 1008, 1009, 1010, 1011, 1012, 1013};
            String[] values = new String[]{"一年级", "二年级", "三年级", "四年级", "五年级", "六年级", "初一", "初二", "初三", "高一", "高二", "高三"};
            for (int i = 0; i < codes.length; i++) {
                VersionScreeningBusiness business = new VersionScreeningBusiness();
                business.setSecondCode(codes[i]);
                business.setSecondCodeValue(values[i]);
                businesses.add(business);
            }
        }
    }

    /**
     * 过滤年级数据
     */
    private List<VersionScreeningBusiness> filterBusinesses(String departmentId) {
        // The local list shadows the field; this.businesses is the cache, which initGrades must
        // have filled first.
        List<VersionScreeningBusiness> businesses = new ArrayList<>();
        // 小学
        if ("20201".equals(departmentId)) {
            // departmentId 20201 gets the first six grade rows. Any other value, null included
            // since equals is called on the literal, gets rows 6 to 8, so the last three rows are
            // never returned here.
            for (int i = 0; i < 6; i++) {
                businesses.add(this.businesses.get(i));
            }
        } else { // 中学
            for (int i = 6; i < 9; i++) {
                businesses.add(this.businesses.get(i));
            }
        }
        return businesses;
    }

    /**
     * 加载年级或教材版本数据
     */
    public void loadVersions(String departmentId, String xd, int grade) {
        // The grade path sends no request, yet it still dismisses the loading dialog before
        // showing the rows.
        if (grade == 1) {// 年级
            initGrades();
            view.dismissLoadingDialog();
            view.showBusinessList(filterBusinesses(departmentId));
        } else { // 版本
            RequestParams params = ResBox.commonRequestParams();
            params.put("departmentId", departmentId);
            params.put("subjectId", xd);
            ApiHttpClient.get(context, ResBox.getInstance().getVersions(), params, new HttpResponseHandler() {
                @Override
                public void onRequestSuccess(HttpResponse httpResponse) {
                    List<TextbookVersion> binList = httpResponse.getAsList("versionList", TextbookVersion.class);
                    if (!Util.isEmptyList(binList)) {
                        List<VersionScreeningBusiness> bisList = new ArrayList<>();
                        for (TextbookVersion bin : binList) {
                            // Each returned version becomes a fresh row with display state 0, so
                            // nothing from an earlier load carries over.
                            VersionScreeningBusiness bis = new VersionScreeningBusiness();
                            bis.setSecondCode(bin.getSecondCode());
                            bis.setSecondCodeValue(bin.getSecondCodeValue());
                            bisList.add(bis);
                        }
                        // 当前选中的版本
                        VersionSyncData data = view.getSelectedVersion();
                        if (data != null) {
                            // 已提交时全部恢复正常状态
                            if (view.onApplySubmitted()) {
                                // After the apply step was submitted, every row is set to 0, the
                                // same as its default, so no row is highlighted.
                                for (VersionScreeningBusiness bis : bisList) {
                                    bis.setIsDisplay(0);
                                }
                            } else {// 否则高亮选中的版本
                                for (VersionScreeningBusiness bis : bisList) {
                                    int secondCode = data.getSecondCode();
                                    // bis.getSecondCode() is an Integer compared with an int, so
                                    // it is unboxed and compared by value; every row whose code
                                    // matches gets state 2.
                                    if (bis.getSecondCode() == secondCode) {
                                        bis.setIsDisplay(2);
                                    }
                                }
                            }
                        }
                        view.dismissLoadingDialog();
                        view.showBusinessList(bisList);
                    } else {
                        view.dismissLoadingDialog();
                        // An empty result shows a fixed toast and leaves the view's current rows
                        // untouched.
                        view.showToastMessage("\u6ca1\u6709\u76f8\u5173\u6559\u6750\u7248\u672c\u5466\uff01");
                    }
                }

                @Override
                public void onRequestFail(HttpResponse httpResponse) {
                    view.dismissLoadingDialog();
                    view.showToastMessage(httpResponse.getResMsg());
                }

                @Override
                public void onStart() {
                    view.showLoadingDialog("获取教材版本中...");
                }
            });
        }
    }

    public void loadVolumes(String departmentId, String xd, final Integer versionId) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("departmentId", departmentId);
        params.put("subjectId", xd);
        params.put("versionId", versionId);
        ApiHttpClient.get(context, ResBox.getInstance().getVolumes(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse httpResponse) {
                List<TextBookVolume> volList = httpResponse.getAsList("volumeList", TextBookVolume.class);
                if (Util.isEmptyList(volList)) {
                    updateDisplayedBusinesses(4, null);
                } else {
                    VersionSyncData data = view.getSelectedVersion();
                    if (data == null) {
                        // 默认选中的 =  null
                        if (view.getTextBookVolume() == null) {
                            // With no saved version and no volume on the view, the first volume's
                            // flag is cleared and the view's volume is set to null, so nothing
                            // starts out selected.
                            volList.get(0).setSelected(false);
                            view.setTextBookVolume(null);
                        }
                    } else {
                        int secondCode = data.getSecondCode();
                        // position is the saved volume id, which is matched against each volume's
                        // getId below.
                        int position = data.getId();
                        // 已提交时不需要设置默认选中
                        if (!view.onApplySubmitted()) {
                            // 高亮的某个册次
                            if (secondCode == versionId) {
                                // Reached only when the apply step isn't submitted and versionId,
                                // unboxed, equals the saved version code. Each volume with the
                                // saved id is flagged and passed to the view, so with duplicate
                                // ids the last match wins.
                                for (TextBookVolume vol : volList) {
                                    if (vol.getId() == position) {
                                        vol.setSelected(true);
                                        view.setTextBookVolume(vol);
                                    }
                                }
                            }
                        }
                    }
                    updateDisplayedBusinesses(1, volList);
                }
            }

            @Override
            public void onRequestFail(HttpResponse httpResponse) {
                // A failed request moves the highlighted row to state 3 and drops its volumes
                // before the toast appears.
                updateDisplayedBusinesses(3, null);
                view.showToastMessage(httpResponse.getResMsg());
            }
        });
    }

    private void updateDisplayedBusinesses(int display, List<TextBookVolume> list) {
        // Only rows in state 2 change. Example: after loadVersions marks one row 2, a successful
        // loadVolumes turns it into 1 with its volumes. A second call then finds no row in state 2
        // and changes nothing, though showEmpty still runs.
        List<VersionScreeningBusiness> businesses = view.getBusinessList();
        for (VersionScreeningBusiness business : businesses) {
            if (business.getIsDisplay() == 2) {
                business.setIsDisplay(display);
                business.setVolumeList(list);
            }
        }
        view.showEmpty();
    }
}
