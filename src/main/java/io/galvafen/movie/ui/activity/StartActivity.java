/*
 * A launcher screen that reads one stored flag, starts the guide or the home screen, and closes
 * itself.
 */
package io.galvafen.movie.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;

import io.galvafen.library.Config;
import io.galvafen.movie.R;
import io.galvafen.movie.ui.activity.base.BaseActivity2;

/**
 * The launcher: the guide on a fresh install (until GuideActivity writes "is_install" = false),
 * Home afterwards.
 */
public class StartActivity extends BaseActivity2 {

    @Override
    public void beforeInitView() {
        DataBindingUtil.setContentView(this, R.layout.activity_start);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        // The default true means a missing key counts as a fresh install, so the guide shows until
        // the flag is written as false.
        if (Config.getBoolean("is_install", true)) {
            startActivity(new Intent(this, GuideActivity.class));
        } else {
            startActivity(HomeActivity.createIntent(this));
        }
        // Finishing removes the launcher from the back stack, so back from the guide or home does
        // not return to it.
        finish();
    }
}
