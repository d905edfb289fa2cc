/*
 * Implements press-twice-to-exit: a first call sets a static flag, shows a toast and starts a
 * timer that clears the flag after two seconds; a second call within that window finishes all
 * activities.
 */
package io.galvafen.movie.util;

import io.galvafen.library.AppManager;
import io.galvafen.movie.AppContext;
import io.galvafen.movie.common.UIHelper;

import java.util.Timer;
import java.util.TimerTask;

public class ExitUtil {

    /**
     * 双击退出标志
     */
    private static boolean isExit = false;

    public static void exitForDoubleClick(AppContext context) {

        if (!isExit) {
            isExit = true; // 准备退出
            UIHelper.toastMessage(context, "再按一次退出程序");
            // Each first press gets its own Timer, which runs its task on one background thread.
            final Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                    tExit.cancel(); // its thread ends with its one task
                }
            }, 2000); // 2秒后由定时器重置退出状态
        } else {
            exit(context); // 调用退出
        }

    }

    public static void exit(AppContext context) { // 退出程序
        AppManager.finishAllActivity();
    }
}
