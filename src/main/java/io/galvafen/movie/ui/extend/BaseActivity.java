/*
 * A base activity that makes sure Universal Image Loader is set up with its default configuration,
 * then calls the four setup steps subclasses provide, in a fixed order, from onCreate. It also
 * returns the application cast to AppContext.
 */
package io.galvafen.movie.ui.extend;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import io.galvafen.movie.AppContext;

/**
 * Base of the older screens: onCreate sets up the image loader they show pictures with (once),
 * then runs beforeInitView, initView, initListener and initData in that order.
 */
public abstract class BaseActivity extends AppCompatActivity implements IContext {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loader is global to the process, so it is set up by the first screen created; later
        // screens find it ready and skip the call.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        beforeInitView();
        initView();
        initListener();
        initData();
    }

    @Override
    public AppContext getContext() {
        // The cast requires the app's Application class to be AppContext; otherwise it throws
        // ClassCastException.
        return (AppContext) getApplication();
    }

    protected abstract void beforeInitView();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();
}
