/*
 * Gives every AppCompatActivity screen one startup path and one event-bus lifetime, so a subclass
 * supplies only the four hooks and, if wanted, translucent status.
 */
package io.galvafen.library.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import io.galvafen.library.core.event.EventHub;

/**
 * The screens' template. onCreate calls, in this order, beforeInitView (set the layout or binding
 * there), initView, initListener and initData, then registers the screen with EventHub so its
 * @Subscribe methods receive events until onDestroy.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag needs KitKat (API 19). Below that the status bar stays opaque even when
        // isSetTranslucentStatus returns true.
        if (isSetTranslucentStatus() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        beforeInitView();
        initView();
        initListener();
        initData();
        // Registering after the hooks means the subscriber's views exist before any event arrives.
        EventHub.register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a screen that is being
        // torn down.
        EventHub.unregister(this);
        super.onDestroy();
    }

    /**
     * Whether the screen draws under a translucent status bar; off unless a screen says so.
     */
    public boolean isSetTranslucentStatus() {
        return false;
    }

    public abstract void beforeInitView();

    public abstract void initView();

    public abstract void initListener();

    public abstract void initData();
}
