/*
 * Static helpers for screens: formatting counts for display, copying assets to the image
 * directory, sharing, and runtime permissions. The permission helpers work as a pair.
 * checkPermissions requests any missing permission with request code 100. When the result arrives,
 * the activity passes its grant results to shareIfGranted, which opens the share dialog only if
 * every permission was granted.
 */
package io.galvafen.movie.helper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import io.galvafen.library.Config;
import io.galvafen.library.common.ToastHelper;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;
import io.galvafen.movie.enums.ShareMode;
import io.galvafen.movie.ui.dialog.ShareDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Movie Utils
 */
public class MovieUtils {
    static Logger logger = LoggerFactory.getLogger(MovieUtils.class);
    private static int[] colors = new int[]{
            -15378283, -14611371, -8454051, -3407779, -3932089, -3604436,
            -2061808, -2042097, -9261296, -15238083
    };

    public static String formatCount(int count) {
        if (count > 1000) {
            // Rounds to one decimal, half up: 1234 gives "1.2k", 1250 gives "1.3k" and 2000 gives
            // "2.0k", while 1000 itself stays "1000".
            return DecimalMath.divide(count, 1000, 1) + "k";
        } else {
            return count + "";
        }
    }

    public static String copyAssetToFile(Context context, String assetName) {
        // Any existing file is deleted first, so the asset replaces it.
        File file = new File(Config.getImagePath() + assetName);
        if (file.exists()) {
            file.delete();
        }
        InputStream assetOpen = null;
        FileOutputStream assetOut = null;
        try {
            assetOpen = context.getAssets().open(assetName);
            // The buffer is sized by available() and filled by a single read call.
            byte[] buffer = new byte[assetOpen.available()];
            assetOpen.read(buffer);
            assetOut = new FileOutputStream(file);
            assetOut.write(buffer);
        } catch (Exception e) {
            // Any failure while opening, reading or writing returns null instead of a path; the
            // finally block still closes whatever was opened.
            return null;
        } finally {
            if (assetOpen != null) {
                try {
                    assetOpen.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (assetOut != null) {
                try {
                    assetOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file.getAbsolutePath();
    }

    public static void share(Activity activity, ShareMode shareMode) {
        new ShareDialog(activity, shareMode).show();
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissions(Activity activity, String[] permissions) {
        // Runtime requests exist only from API 23 on, so older versions do nothing here. The
        // activity's result callback receives code 100.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            ActivityCompat.requestPermissions(activity, permissions, 100);
        }
    }

    public static boolean isUnreadEnabled() {
        return Config.getBoolean("unread_state", false);
    }

    private static boolean allGranted(int[] grantResults) {
        // Returns true for an empty array, which is why shareIfGranted checks the length first.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Try Sharing if granted
     */
    public static boolean shareIfGranted(int[] grantResults, Activity activity, ShareMode shareMode) {
        boolean canShare = false;

        // A cancelled request yields an empty result array, so it counts as denied and shows the
        // toast.
        if (grantResults.length > 0 && allGranted(grantResults)) {
            canShare = true;
            share(activity, shareMode);
        } else {
            ToastHelper.showMessage(activity, "需要获取权限才能分享！");
        }

        return canShare;
    }

    public static boolean checkPermissions(Activity activity, String[] permissions) {
        boolean granted = true;
        // Stops at the first permission that is not granted; the whole list is then requested, not
        // only the missing ones.
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }

        if (!granted) {
            requestPermissions(activity, permissions);
        }

        // False means a request is now pending, and the answer arrives later through the
        // activity's permission callback.
        return granted;
    }
}
