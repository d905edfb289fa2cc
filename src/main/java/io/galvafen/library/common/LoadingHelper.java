/*
 * Keeps the one dialog in a static field. showMaterLoading first hides any dialog left over, then
 * builds and shows a new one, while hideMaterLoading dismisses it and clears the field. Both can
 * be called in any order and more than once.
 */
package io.galvafen.library.common;

import android.content.Context;
import android.content.DialogInterface;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * One loading dialog at a time: a spinner with a line of text.
 */
public class LoadingHelper {
    private static MaterialDialog loading;

    /**
     * Replaces a loading dialog that is still showing. The listener, when given, hears the user
     * cancel it.
     */
    public static void showMaterLoading(Context context, String content, int progressColor, int contentColor,
                                        int backgroundColor, DialogInterface.OnCancelListener cancelListener) {
        hideMaterLoading();
        // progress(true, 0) asks for an indeterminate spinner rather than a bar with a maximum.
        loading = new MaterialDialog.Builder(context)
                .content(content)
                .progress(true, 0)
                .widgetColor(progressColor)
                .contentColor(contentColor)
                .backgroundColor(backgroundColor)
                .cancelListener(cancelListener)
                .show();
    }

    public static void hideMaterLoading() {
        if (loading != null) {
            // A dialog already dismissed elsewhere is not dismissed again, but the field is still
            // cleared.
            if (loading.isShowing()) {
                loading.dismiss();
            }
            loading = null;
        }
    }
}
