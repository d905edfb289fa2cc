/*
 * Plain stand-in for ShareSDK's Platform (cn.sharesdk.framework), which is not served: a share SDK
 * can't be had here. A Platform is made by name (e.g. "Wechat", "WechatMoments", "SinaWeibo",
 * "QQ"); share(ShareParams) sends nothing anywhere and answers the listener on the main thread:
 * onComplete(platform, ACTION_SHARE, the params' values) when there is a text, title, link or image
 * to share, else onError. isClientValid() says whether the platform's app is installed.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_SHARE = 9;

    private static final HashMap<String, String> CLIENT_PACKAGES = new HashMap<>();

    static {
        CLIENT_PACKAGES.put("Wechat", "com.tencent.mm");
        CLIENT_PACKAGES.put("WechatMoments", "com.tencent.mm");
        CLIENT_PACKAGES.put("QQ", "com.tencent.mobileqq");
        CLIENT_PACKAGES.put("SinaWeibo", "com.sina.weibo");
    }

    private final Context context;
    private final String name;
    private PlatformActionListener listener;

    public Platform(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Whether the app of this platform is installed. */
    public boolean isClientValid() {
        String pkg = CLIENT_PACKAGES.get(name);
        if (pkg == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void share(ShareParams params) {
        final PlatformActionListener answer = listener;
        // With no listener set, share returns at once and posts nothing, unlike ShareSDK, whose
        // share still goes ahead, only unanswered.
        if (answer == null) {
            return;
        }
        final HashMap<String, Object> result = params == null ? new HashMap<String, Object>() : params.toMap();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The answer rests only on whether any value was set, and onCancel is never
                // called, whereas ShareSDK answers from the platform and calls onCancel when the
                // user backs out.
                if (result.isEmpty()) {
                    answer.onError(Platform.this, ACTION_SHARE, new IllegalArgumentException("nothing to share"));
                } else {
                    answer.onComplete(Platform.this, ACTION_SHARE, result);
                }
            }
        });
    }

    /** What to share; unset values are left out. */
    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<>();

        public void setTitle(String title) {
            put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            put("text", text);
        }

        public void setImagePath(String imagePath) {
            put("imagePath", imagePath);
        }

        public void setImageUrl(String imageUrl) {
            put("imageUrl", imageUrl);
        }

        private void put(String key, String value) {
            if (value == null || value.isEmpty()) {
                values.remove(key);
            } else {
                values.put(key, value);
            }
        }

        HashMap<String, Object> toMap() {
            return new HashMap<>(values);
        }
    }
}
