package cn.sharesdk.tencent.qq;

/**
 * Stand-in for ShareSDK's QQ platform (cn.sharesdk.tencent.qq, not served by any
 * registry): its name, for ShareSDK.getPlatform.
 */
public final class QQ {
    public static final String NAME = "QQ";

    private QQ() {
    }
}
