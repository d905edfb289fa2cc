/*
 * Static helpers for status bar measurement, resource lookup, screenshots, confirmation dialogs
 * and regex removal.
 */
package io.galvafen.movie.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Display;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import io.galvafen.movie.R;

public class ViewUtil {
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name. If the identifier lookup
        // returns 0, the height is reported as 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getColor(Context context, int colorId) {
        return context.getResources().getColor(colorId);
    }

    /**
     * Copies the bitmap from the decor view's drawing cache, which is enabled here and destroyed
     * after the copy.
     */
    public static Bitmap captureScreen(Activity activity) {
        View cv = activity.getWindow().getDecorView();
        cv.refreshDrawableState();
        Rect rect = new Rect();
        cv.getWindowVisibleDisplayFrame(rect);
        // The top of the visible display frame is taken as the status bar height.
        int statusBarHeight = rect.top;
        Display display = activity.getWindowManager().getDefaultDisplay();
        int w = display.getWidth();
        int h = display.getHeight();
        cv.setDrawingCacheEnabled(true);
        // From KitKat on, the full height is kept starting at row 0. Before KitKat the status bar
        // rows are skipped: for example, a height of 1920 with a 72 px bar yields rows 72 to 1919,
        // a height of 1848.
        int cropTop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? 0 : statusBarHeight;
        int cropHeight = Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ? h - statusBarHeight : h;
        Bitmap bitmap = Bitmap.createBitmap(cv.getDrawingCache(true), 0, cropTop, w, cropHeight);
        cv.destroyDrawingCache();
        return bitmap;
    }

    /**
     * Builds the dialog but does not show it; only the positive button has a callback.
     */
    public static MaterialDialog showConfirmDialog(Activity activity, final String message, MaterialDialog.SingleButtonCallback callback) {
        return  new MaterialDialog.Builder(activity)
                .title("提示")
                .content(message)
                .positiveColorRes(R.color.dialog_right_text)
                .negativeColorRes(R.color.dialog_left_text)
                .positiveText("确认")
                .negativeText("取消")
                .onPositive(callback)
                .build();
    }

    /**
     * 去除字符串内容
     */
    public static String removeMatches(String input, String regex) {
        // Every match of regex is removed; for example, with regex \d the input a1b2 becomes ab.
        // The input must not be null.
        return input.replaceAll(regex, "");
    }

    public static Drawable getDrawable(Context context, int drawableId) {
        return context.getResources().getDrawable(drawableId);
    }
}
