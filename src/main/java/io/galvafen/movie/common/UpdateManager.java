/*
 * Wraps the Umeng update agent. forceUpdate shows a loading dialog and registers a listener that
 * toasts when no update exists and closes the dialog, then starts a forced check. update runs a
 * plain check. Exceptions thrown while starting either check are logged and not rethrown.
 */
package io.galvafen.movie.common;

import android.content.Context;
import android.util.Log;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class UpdateManager {

    private static final String TAG = UpdateManager.class.getName();

    /**
     * 强制检查更新 会弹出 正在检查更新dialog
     */
    public static void forceUpdate(final Context context) {
        try {
            UIHelper.showLoading(context, "正在检查更新...");
            // Set before forceUpdate starts the check so the result reaches this listener, which
            // is what hides the loading dialog.
            UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
                @Override
                public void onUpdateReturned(int updateStatus, UpdateResponse updateResponse) {
                    if (!updateResponse.hasUpdate) {
                        UIHelper.toastMessage(context, "已经是最新版本");
                    }
                    Log.d(TAG, "更新 " + updateResponse.hasUpdate);
                    UIHelper.hideLoading();
                }
            });
            UmengUpdateAgent.forceUpdate(context);
        } catch (Exception e) {
            Log.e(TAG, "check update error!!!", e);
        }
    }

    /**
     * 检查更新
     */
    public static void update(Context context) {
        try {
            UmengUpdateAgent.update(context);
        } catch (Exception e) {
            Log.e(TAG, "check update error!!!", e);
        }
    }

}
