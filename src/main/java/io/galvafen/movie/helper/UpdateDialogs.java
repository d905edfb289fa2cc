/*
 * Connects update-check results to the UI. createUpdateCallback returns a listener whose two
 * overrides handle the no-update case and the update-found case. Both hide the loading indicator.
 * The second turns the response into an update description and shows the dialog built by
 * createUpdateDialog. That dialog's confirm button passes the description's a() value, together
 * with the activity, to com.pgyersdk.h.b.a.
 */
package io.galvafen.movie.helper;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pgyersdk.f.a;
import com.pgyersdk.h.b;

import io.galvafen.library.common.LoadingHelper;
import io.galvafen.library.common.UIHelper;
import io.galvafen.library.util.Tasks;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;
import io.galvafen.movie.R;

public class UpdateDialogs {
    private static final Logger logger = LoggerFactory.getLogger(UpdateDialogs.class);

    /**
     * Returns the built dialog without showing it. The text from updateInfo.b() becomes the dialog
     * body.
     */
    public static MaterialDialog createUpdateDialog(final Activity activity, final a updateInfo) {
        //显示更新提示对话框
        return new MaterialDialog.Builder(activity)
                .title("更新")
                .content(updateInfo.b())
                .positiveColorRes(R.color.colorPrimary)
                .negativeColorRes(R.color.grey_e1)
                .positiveText("确认")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        //开始下载
                        com.pgyersdk.h.b.a(activity, updateInfo.a());
                    }
                })
                .build();
    }


    /**
     * activity is used only for the dialog and view only for the snackbar; the returned anonymous
     * object captures both.
     */
    public static b createUpdateCallback(final Activity activity, final View view, final boolean showToast) {
        return new b() {
            @Override
            public void a() {
                // Hiding the indicator waits 300 ms on the shared handler. The snackbar then
                // appears on the given view only when showToast is true.
                Tasks.handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadingHelper.hideMaterLoading();
                        if (showToast) {
                            UIHelper.snackBar(view, "当前版本已经是最新版本");
                        }
                    }
                }, 300);
            }

            @Override
            public void a(String response) {
                LoadingHelper.hideMaterLoading();
                // b(response) may return null. In that case the loading indicator is already gone
                // and no dialog appears.
                a updateInfo = b(response);
                if (updateInfo != null) {
                    UpdateDialogs.createUpdateDialog(activity, updateInfo).show();
                }
            }
        };
    }

}
