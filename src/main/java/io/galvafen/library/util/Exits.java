package io.galvafen.library.util;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import io.galvafen.library.AppManager;
import io.galvafen.library.common.UIHelper;

public class Exits {
    private static final long INTERVAL = 2000;
    private static long lastPressed;

    /**
     * The first press tells how to leave; a second one within two seconds finishes every
     * activity.
     */
    public static void exitByDoublePressed(Context context, View view) {
        long now = SystemClock.uptimeMillis();
        if (lastPressed != 0 && now - lastPressed < INTERVAL) {
            lastPressed = 0;
            AppManager.finishAllActivity();
        } else {
            lastPressed = now;
            UIHelper.snackBar(view, "再按一次退出程序");
        }
    }
}
