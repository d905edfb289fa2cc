package io.galvafen.movie.ui.extend;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import io.galvafen.movie.AppContext;

/**
 * Base of the older screens: onCreate runs beforeInitView, initView, initListener and initData in
 * that order.
 */
public abstract class BaseActivity extends AppCompatActivity implements IContext {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeInitView();
        initView();
        initListener();
        initData();
    }

    @Override
    public AppContext getContext() {
        return (AppContext) getApplication();
    }

    protected abstract void beforeInitView();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();
}
