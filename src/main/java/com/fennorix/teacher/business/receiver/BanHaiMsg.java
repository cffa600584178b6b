package com.fennorix.teacher.business.receiver;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * 推送的弹窗消息（保存在 "dialog_message" 中的 JSON），内容在 data 中。
 */
@NotProguard
public class BanHaiMsg {

    private BhMsg data;

    public BhMsg getData() {
        return data;
    }
}
