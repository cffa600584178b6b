/*
 * Collects share content through setters, then show either shares straight to a preset platform or
 * opens a dialog listing the platforms that are not hidden. share looks the platform up in
 * ShareSDK, applies the sign-in setting and the listener, copies the fields into ShareParams, lets
 * the customize callback edit them and sends. The fields are read only when share runs, so setters
 * called after show but before the user taps still take effect.
 */
package com.fennorix.teacher.business.common.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 一键分享: collects what to share, lets the user pick a platform (WeChat, WeChat moments, QQ,
 * QZone) unless one is set, and shares it there through ShareSDK.
 */
public class OnekeyShare {
    /**
     * PLATFORMS and PLATFORM_LABELS are parallel: index i of one is shown as index i of the other,
     * so both must change together.
     */
    private static final String[] PLATFORMS = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME};
    private static final String[] PLATFORM_LABELS = {"微信", "朋友圈", "QQ", "QQ空间"};

    private String title;
    private String titleUrl;
    private String text;
    private String description;
    private String url;
    private String imagePath;
    private String imageUrl;
    private String site;
    private String siteUrl;
    private String platform;
    private boolean disableSSO;
    /**
     * Entries are matched against the platform NAME constants; hiding only filters the dialog,
     * never a platform preset with setPlatform.
     */
    private List<String> hiddenPlatforms = new ArrayList<String>();
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The line shown under the title (WeChat's description); sent in place of the text.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    /**
     * Shares straight to this platform (its NAME) without asking.
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /** Signs in through the web page rather than the platform's own app. */
    public void disableSSOWhenAuthorize() {
        disableSSO = true;
    }

    /** Leaves a platform out of the choice. */
    public void addHiddenPlatform(String platform) {
        hiddenPlatforms.add(platform);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    /**
     * Shares to the set platform, or first asks which one in a dialog.
     */
    public void show(Context context) {
        // A preset platform skips both the dialog and the hidden list.
        if (platform != null) {
            share(platform);
            return;
        }
        // names is final because the click listener reads it. It has the same order as labels, so
        // the tapped row index picks from it directly: with QQ hidden, the rows are 微信, 朋友圈, QQ空间,
        // and which 2 shares to QZone.
        final List<String> names = new ArrayList<String>();
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < PLATFORMS.length; i++) {
            if (!hiddenPlatforms.contains(PLATFORMS[i])) {
                names.add(PLATFORMS[i]);
                labels.add(PLATFORM_LABELS[i]);
            }
        }
        // If every platform is hidden, the dialog shows only its title and the cancel button, and
        // cancelling shares nothing.
        new AlertDialog.Builder(context)
                .setTitle("分享到")
                .setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(names.get(which));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void share(String name) {
        Platform target = ShareSDK.getPlatform(name);
        // SSO stays enabled (false passed) unless disableSSOWhenAuthorize was called; the listener
        // is null if setCallback was not.
        target.SSOSetting(disableSSO);
        target.setPlatformActionListener(callback);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setTitleUrl(titleUrl);
        // A description replaces the text entirely; the text is sent only when no description was
        // set.
        params.setText(description != null ? description : text);
        params.setUrl(url);
        // Unlike the other fields, the image path and URL are left unset when they are null.
        if (imagePath != null) {
            params.setImagePath(imagePath);
        }
        if (imageUrl != null) {
            params.setImageUrl(imageUrl);
        }
        params.setSite(site);
        params.setSiteUrl(siteUrl);
        // The callback runs after every field is filled, so whatever it sets wins over the
        // setters' values.
        if (customizeCallback != null) {
            customizeCallback.onShare(target, params);
        }
        target.share(params);
    }
}
