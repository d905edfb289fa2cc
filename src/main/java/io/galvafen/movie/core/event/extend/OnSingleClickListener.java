/*
 * Passes a click to onSingleClick only if at least 600 ms have passed since the previous click;
 * closer clicks are logged and dropped.
 */
package io.galvafen.movie.core.event.extend;

import android.util.Log;
import android.view.View;

public abstract class OnSingleClickListener implements View.OnClickListener {
    private static final long DOUBLE_PRESS_INTERVAL = 600; //双击时间阀值
    private long lastPressTime;
    private static final String TAG = OnSingleClickListener.class.getName();
    public abstract void onSingleClick(View v);

    /**
     * 控制点击速度的监听器
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        long pressTime = System.currentTimeMillis();
        if (pressTime - lastPressTime >= DOUBLE_PRESS_INTERVAL)
            onSingleClick(v);
        else
            Log.d(TAG, "double click");
        // Updated for dropped clicks too, so clicks 400 ms apart pass only the first.
        lastPressTime = pressTime;
    }
}
