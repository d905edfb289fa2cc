/*
 * Shows one image from the photo_url extra full screen with zoom handled by PhotoViewAttacher, and
 * closes with a fade on back or when the photo is tapped.
 */
package io.galvafen.movie.ui.activity;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import io.galvafen.library.ui.activity.BaseActivity;
import io.galvafen.library.util.Tasks;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;
import io.galvafen.movie.R;
import io.galvafen.movie.helper.ImageLoader;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 评论中的图片查看器
 */
public class ReviewPhotoActivity extends BaseActivity implements PhotoViewAttacher.OnPhotoTapListener {
    private ImageView photoView;
    private PhotoViewAttacher photoAttacher;
    private final Logger logger = LoggerFactory.getLogger(ReviewPhotoActivity.class);

    /**
     * 设置布局并全屏显示
     */
    @Override
    public void beforeInitView() {
        setContentView(R.layout.activity_photo);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initData() {
        ImageLoader.loadUrlImage(this, photoView, getIntent().getStringExtra("photo_url"), null);
        // Refreshes the attacher after the image is set, so its scaling fits the new drawable.
        photoAttacher.update();
    }

    /**
     * 设置图片点击监听
     */
    @Override
    public void initListener() {
        photoAttacher.setOnPhotoTapListener(this);
    }

    /**
     * 初始化view
     */
    @Override
    public void initView() {
        photoView = (ImageView) findViewById(R.id.iv_photo);
        // initData and initListener both use the attacher, so initView must have run before either
        // of them.
        photoAttacher = new PhotoViewAttacher(photoView);
        photoAttacher.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    /**
     * 退出
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 点击图片后延迟关闭
     * @param view
     * @param x
     * @param y
     */
    @Override
    public void onPhotoTap(View view, float x, float y) {
        // Closes 50 ms after the tap rather than inside the tap callback, using the same fade as
        // onBackPressed.
        Tasks.handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }, 50);
    }
}
