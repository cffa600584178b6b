/*
 * Fetches a user's VIP status over HTTP, caches the raw response on disk, and turns it into a VIP
 * flag and grade icon reported through VipInfoCallBack. The cache key is the user id plus a fixed
 * suffix. requestVipInfo stores the context and user id, writes the cache on success and calls
 * handleResponse; on failure it falls back to loadFromCache, which reads the same key.
 * handleResponse decides status for both fresh and cached responses. The nested handler and
 * callback classes route results back into a UserVip through their package-private userVip field.
 */
package com.fennorix.teacher.business.common.constant;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.util.SHDiskCache;

public class UserVip {
    private String userId;
    private Context context;

    private VipApplyCallBack applyCallback;
    /**
     * Package-private so the nested static handlers can reach it; every notify method checks for
     * null, so results are dropped while no callback is set.
     */
    VipInfoCallBack infoCallback;


    public void requestVipInfo(Context context, final String userId) {

        this.context = context;
        this.userId = userId;

        RequestParams params = ResBox.commonRequestParams();
        // With a null context no request is made and no callback fires at all, not even the cache
        // fallback.
        if (context != null) {
            ApiHttpClient.get(context,ResBox.getInstance().getUserVipInfo(), params,
                    new HttpResponseHandler() {
                        @Override
                        public void onRequestSuccess(HttpResponse response) {
                            // The key must match the one loadFromCache reads and handleResponse
                            // removes; the 60 * 2 lifetime is in whatever unit
                            // SHDiskCache.putResponse expects.
                            SHDiskCache.getInstance().putResponse(response, userId + "KeHaiVipCache", 60 * 2, null);
                            handleResponse(response);
                        }

                        @Override
                        public void onRequestFail(HttpResponse response) {
                            super.onRequestFail(response);
                            loadFromCache();
                        }
                    });
        }
    }

    /**
     * Uses the userId stored by requestVipInfo; if that never ran, Java string concatenation makes
     * the key "null" followed by the suffix.
     */
    public void loadFromCache() {
        SHDiskCache.getInstance().getResponse(userId + "KeHaiVipCache", new SHDiskCache.SHCacheResponseCallBack() {
            @Override
            public void onResult(HttpResponse response) {
                // A missing cache entry is reported as non-VIP with the default icon, not as
                // onVipLoadFailed.
                if (response == null) {
                    notifyVipInfo(false, getGradeIcon(0));
                } else {
                    handleResponse(response);
                }
            }
        });
    }

    private void handleResponse(HttpResponse response) {
        KeHaiVip keHaiVip = response.getDataAsClass(KeHaiVip.class);
        if (keHaiVip == null){
            notifyVipInfo(false, getGradeIcon(0));
        }else {
            // For user type 1 a privilege value of 0 means expired and any other value means VIP,
            // with no time check.
            if (keHaiVip.getUserType() == 1){
                if (keHaiVip.getPrivilegeValue() == 0L){
                    notifyVipInfo(false, getGradeIcon(0));
                    notifyVipExpired();
                    return;
                }
                notifyVipInfo(true, getGradeIcon(keHaiVip.getUserGrade()));
                return;
            }
            // For other types the privilege value acts as an expiry time in milliseconds: a value
            // 1000 ahead of now means VIP, while one equal to or before now means expired and the
            // cache entry is removed, so loadFromCache will not reuse it.
            if (keHaiVip.getPrivilegeValue() > System.currentTimeMillis()) {
                notifyVipInfo(true, getGradeIcon(keHaiVip.getUserGrade()));
            }else {
                notifyVipInfo(false, getGradeIcon(0));
                notifyVipExpired();
                SHDiskCache.getInstance().remove(userId + "KeHaiVipCache");
            }
        }

    }


    private void notifyVipInfo(boolean isVip, int gradeIcon) {
        if (infoCallback != null) {
            infoCallback.onVipInfoChanged(isVip, gradeIcon);
        }
    }

    final void notifyApplyAccepted() {
        if (applyCallback != null) {
            applyCallback.onApplyAccepted();
        }
    }

    final void notifyApplyPending() {
        if (applyCallback != null) {
            applyCallback.onApplyPending();
        }
    }

    private void notifyVipExpired() {
        if (infoCallback != null) {
            infoCallback.onVipExpired();
        }
    }

    /**
     * Grades 10, 20, 30 and 40 get their own icons; any other value, including the 0 used for
     * non-VIP, gets the normal icon.
     */
    private int getGradeIcon(int grade) {
        int icon;
        if (grade == 10) {
            icon = R.drawable.icon_vip_grade_putong;
        } else if (grade == 20) {
            icon = R.drawable.icon_vip_grade_yinzhi;
        } else if (grade == 30) {
            icon = R.drawable.icon_vip_grade_jinzhi;
        } else if (grade == 40) {
            icon = R.drawable.icon_vip_grade_zuanshi;
        } else {
            icon = R.drawable.icon_vip_grade_normal;
        }
        return icon;
    }

    public interface VipApplyCallBack {
        void onApplyAccepted();

        void onApplyPending();
    }

    public interface VipInfoCallBack {
        void onVipInfoChanged(boolean isVip, int gradeIcon);

        void onVipExpired();

        void onVipLoadFailed();
    }

    /**
     * A cache hit is handled like a fresh response; a miss falls through to a network request with
     * this callback's stored context and user id.
     */
    static class VipCacheCallback implements SHDiskCache.SHCacheResponseCallBack {
        private String userId;
        private Context context;
        UserVip userVip;

        @Override
        public void onResult(HttpResponse response) {
            if (response == null) {
                userVip.requestVipInfo(context, userId);
            } else {
                userVip.handleResponse(response);
            }
        }
    }

    /**
     * applyStatus 2 means accepted and 1 means pending; other values and request failures produce
     * no callback.
     */
    static class VipApplyStatusHandler extends HttpResponseHandler {
        UserVip userVip;

        @Override
        public void onRequestSuccess(HttpResponse response) {
            if (response.getInt("applyStatus") == 2) {
                userVip.notifyApplyAccepted();
            } else if (response.getInt("applyStatus") == 1) {
                userVip.notifyApplyPending();
            }
        }

        @Override
        public void onRequestFail(HttpResponse response) {
        }
    }

    /**
     * Unlike the anonymous handler in requestVipInfo, a failure here reports onVipLoadFailed
     * instead of reading the cache.
     */
    static class VipRequestHandler extends HttpResponseHandler {
        private String userId;
        UserVip userVip;

        @Override
        public void onRequestSuccess(HttpResponse response) {
            SHDiskCache.getInstance().putResponse(response, userId + "KeHaiVipCache", 60 * 2, null);
            userVip.handleResponse(response);
        }

        @Override
        public void onRequestFail(HttpResponse response) {
            super.onRequestFail(response);
            if (userVip.infoCallback != null) {
                userVip.infoCallback.onVipLoadFailed();
            }
        }
    }
}
