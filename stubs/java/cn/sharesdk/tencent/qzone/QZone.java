package cn.sharesdk.tencent.qzone;

/**
 * Stand-in for ShareSDK's QZone platform (cn.sharesdk.tencent.qzone, not served by any
 * registry): its name, for ShareSDK.getPlatform.
 */
public final class QZone {
    public static final String NAME = "QZone";

    private QZone() {
    }
}
