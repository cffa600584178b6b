/*
 * OnekeyShare calls it with the chosen platform just before sharing; whatever is in paramsToShare
 * afterwards is what gets sent.
 */
package com.fennorix.teacher.business.common.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * Lets the caller change what is shared once the platform is known (e.g. an image only for
 * WeChat).
 */
public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
