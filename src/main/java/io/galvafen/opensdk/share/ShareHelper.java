package io.galvafen.opensdk.share;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import io.galvafen.opensdk.bean.QQShare;
import io.galvafen.opensdk.bean.SinaWeiboShare;
import io.galvafen.opensdk.bean.WechatShare;

/**
 * Shares through ShareSDK's platforms; the listener gets the platform's answer.
 */
public class ShareHelper {
    private static final String WECHAT = "Wechat";
    private static final String WECHAT_MOMENTS = "WechatMoments";
    private static final String SINA_WEIBO = "SinaWeibo";
    private static final String QQ = "QQ";

    public static void shareWechat(Context context, WechatShare share, PlatformActionListener listener) {
        share(context, WECHAT, toParams(share), listener);
    }

    public static void shareWechatMoments(Context context, WechatShare share, PlatformActionListener listener) {
        share(context, WECHAT_MOMENTS, toParams(share), listener);
    }

    public static void shareSinaWeibo(Context context, SinaWeiboShare share, PlatformActionListener listener) {
        share(context, SINA_WEIBO, toParams(share), listener);
    }

    public static void shareQQ(Context context, QQShare share, PlatformActionListener listener) {
        share(context, QQ, toParams(share), listener);
    }

    /**
     * Whether the QQ app is installed.
     */
    public static boolean isQQClientAvailable(Context context) {
        return new Platform(context, QQ).isClientValid();
    }

    private static Platform.ShareParams toParams(SinaWeiboShare share) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setText(share.getContent());
        params.setImagePath(share.getImagePath());
        params.setImageUrl(share.getImageUrl());
        return params;
    }

    private static Platform.ShareParams toParams(WechatShare share) {
        Platform.ShareParams params = toParams((SinaWeiboShare) share);
        params.setTitle(share.getTitle());
        params.setTitleUrl(share.getTitleUrl());
        return params;
    }

    private static void share(Context context, String platformName, Platform.ShareParams params,
                              PlatformActionListener listener) {
        Platform platform = new Platform(context, platformName);
        platform.setPlatformActionListener(listener);
        platform.share(params);
    }
}
