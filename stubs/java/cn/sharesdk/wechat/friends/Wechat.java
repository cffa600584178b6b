package cn.sharesdk.wechat.friends;

/**
 * Stand-in for ShareSDK's Wechat platform (cn.sharesdk.wechat.friends, not served by any
 * registry): its name, for ShareSDK.getPlatform.
 */
public final class Wechat {
    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
