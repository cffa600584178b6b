/*
 * Parses scanned QR text into a QrCode and chooses which QRCodeResultView action handles it.
 * handleScanResult treats http or https text as a possible link: without '=', or when the part
 * after the first '=' is not an app code, it is shown as a URL. Otherwise that part is split on
 * ':' into positional fields. dispatchCode routes by type code, and type 1003 first posts a login
 * request. Text that is not a URL shows the empty-content message but is still split and
 * dispatched.
 */
package com.fennorix.teacher.business.myinfo.qrcode;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;

class QRCodeResultPresenter extends BasePresenter {
    private QRCodeResultView view = null;

    QRCodeResultPresenter(QRCodeResultView view) {
        super(view);
        this.view = view;
    }

    void handleScanResult(String code) {
        if (Util.isEmptyString(code)) {
            view.showContent("二维码中没有内容！");
            return;
        } else {
            if (isUrl(code)) {
                // Take a URL ending in "?c=1001:7:42". substring from the first '=' gives
                // "=1001:7:42", and dropping the '=' leaves "1001:7:42", which is an app code, so
                // it is parsed. A URL ending in "=" keeps "=" because its length is 1, so it is
                // shown as a link.
                if (code.indexOf("=") != -1) {
                    String url = code;
                    code = code.substring(code.indexOf("="));
                    if (code.length() > 1 && code.startsWith("=")) {
                        code = code.substring(1);
                    }
                    if (!isAppCode(code)) {
                        view.showAccessUrl(url);
                        return;
                    }
                } else {
                    view.showAccessUrl(code);
                    return;
                }
            } else {
                view.showContent("二维码中没有内容！");
            }
        }
        // Fields map by position: "1001:7:42" gives type 1001, user id 7 and object id 42, and
        // leaves the user sort unset. Parts after the fourth are ignored, and missing ones stay
        // unset.
        String[] codeString = code.split(":");
        QrCode obj = new QrCode();
        for (int i = 0; i < codeString.length; i++) {
            switch (i) {
                case 0:
                    obj.setTypeCode(codeString[0]);
                    break;
                case 1:
                    obj.setUserId(codeString[1]);
                    break;
                case 2:
                    obj.setObjectId(codeString[2]);
                    break;
                case 3:
                    obj.setUserSort(codeString[3]);
            }
        }
        dispatchCode(obj);
    }

    private void dispatchCode(QrCode code) {
        // Each known type hands off and returns. Unknown types fall through to the empty-content
        // message.
        switch (code.getTypeCode()) {
            case "1003":
                submitLogin(code);
                return;
            case "1001":
                view.showHomework(code);
                return;
            case "1004":
                view.openHomeworkResult(code.getObjectId());
                return;
            case "1000":
                view.openUserInfo(code);
                return;
            case "1002":
                view.showUnsupported(code);
                return;
            default:
                break;
        }
        view.showContent("二维码中没有内容！");
    }

    /**
     * Sends the object id as the login code, together with the stored phone number. The confirm
     * screen opens only after the server accepts; a failure shows its message and stays on this
     * screen.
     */
    private void submitLogin(final QrCode code) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("code", code.getObjectId());
        params.put("userName", Token.getPhoneReg());
        params.put("type", code.getTypeCode());
        ApiHttpClient.post(ResBox.getInstance().getQRLogin(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                view.openConfirmLogin(code);
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                view.showError(response.getResMsg());
            }
        });
    }

    /**
     * Only the text before the first ':' is checked, against the five types that dispatchCode
     * handles.
     */
    private boolean isAppCode(String code) {
        String type = code.split(":")[0];
        return "1000".equals(type) || "1001".equals(type) || "1002".equals(type)
                || "1003".equals(type) || "1004".equals(type);
    }

    /**
     * The prefix match is case-sensitive, so "HTTP:" is not treated as a URL.
     */
    private boolean isUrl(String code) {
        if (Util.isEmptyString(code)) {
            return false;
        }
        return code.startsWith("http:") || code.startsWith("https:");
    }
}
