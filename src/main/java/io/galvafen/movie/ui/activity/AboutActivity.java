/*
 * A screen that fills one text view with the version name, formatted into the about_version
 * string; it has no listeners or data to load.
 */
package io.galvafen.movie.ui.activity;

import android.widget.TextView;

import io.galvafen.library.util.Systems;
import io.galvafen.movie.R;
import io.galvafen.movie.ui.activity.base.BaseActivity2;

/**
 * Shows the app's name and version.
 */
public class AboutActivity extends BaseActivity2 {

    @Override
    public void beforeInitView() {
        setContentView(R.layout.activity_about);
    }

    @Override
    public void initView() {
        TextView version = (TextView) findViewById(R.id.tv_version);
        // about_version takes the version name as its format argument.
        version.setText(getString(R.string.about_version, Systems.getVersionName(this)));
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
    }
}
