/*
 * Runs the startup order of BaseAppCompatActivity on a plain Activity: translucent status if asked
 * for, the four init hooks, then EventHub registration, which onDestroy undoes.
 */
package io.galvafen.library.ui.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import io.galvafen.library.core.event.EventHub;

/**
 * The template of BaseAppCompatActivity for screens on the platform's Activity.
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists from KitKat on, so older versions skip it.
        if (isSetTranslucentStatus() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        beforeInitView();
        initView();
        initListener();
        initData();
        // Registering last means no event reaches the screen before initData has run.
        EventHub.register(this);
    }

    @Override
    protected void onDestroy() {
        EventHub.unregister(this);
        super.onDestroy();
    }

    public boolean isSetTranslucentStatus() {
        return false;
    }

    public abstract void beforeInitView();

    public abstract void initView();

    public abstract void initListener();

    public abstract void initData();
}
