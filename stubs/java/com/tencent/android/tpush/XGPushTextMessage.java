package com.tencent.android.tpush;

/**
 * Stand-in for Tencent push's XGPushTextMessage (com.tencent.android.tpush, not served by any
 * registry): a pushed message as the base receiver hands it to the app, with its title, content
 * and the app's own custom content (a JSON text).
 */
public class XGPushTextMessage {
    private final String title;
    private final String content;
    private final String customContent;

    XGPushTextMessage(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }
}
