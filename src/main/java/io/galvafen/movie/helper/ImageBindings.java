/*
 * Data binding adapters and Glide helpers that load images into ImageViews and set simple view
 * properties from layout attributes. loadImage and loadImageUncropped decode the URL to a bitmap,
 * show it, and also store it in BitmapCache under the same URL. The url attribute adapters rely
 * only on Glide's own caches and placeholders. loadImageWithRadius chooses between the plain
 * loader and loadImageWithType from its type and radius attributes.
 */
package io.galvafen.movie.helper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.databinding.BindingAdapter;
import android.databinding.BindingConversion;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.ImageViewTarget;

import io.galvafen.library.util.Strings;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

public class ImageBindings {
    private static Logger logger = LoggerFactory.getLogger(ImageBindings.class);

    @BindingConversion
    public static Drawable toDrawable(ColorStateList colorStateList) {
        // Only the default colour is kept, so the list's state-specific colours do not reach the
        // drawable.
        return new ColorDrawable(colorStateList.getDefaultColor());
    }

    public static void loadImage(final Context context, final ImageView imageView, final String url) {
        // The disk cache keeps only the downloaded source, and Glide's memory cache is skipped, so
        // repeated loads decode from disk; the shown bitmap is still copied into BitmapCache.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .skipMemoryCache(true)
                .dontAnimate()
                .into(new ImageViewTarget<Bitmap>(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        showBitmap(resource);
                    }

                    // Runs for each delivered resource; putBitmap replaces any bitmap stored
                    // earlier for the same URL.
                    protected void showBitmap(Bitmap resource) {
                        imageView.setImageBitmap(resource);
                        BitmapCache.getInstance().putBitmap(url, resource);
                    }
                });
    }

    // 加载图片不做剪切
    public static void loadImageUncropped(final Context context, final ImageView imageView,
                                          final String url) {
        // Same request as loadImage but without centerCrop, so the image is not cropped to the
        // view's bounds.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .skipMemoryCache(true)
                .dontAnimate()
                .into(new ImageViewTarget<Bitmap>(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        showBitmap(resource);
                    }

                    protected void showBitmap(Bitmap resource) {
                        imageView.setImageBitmap(resource);
                        BitmapCache.getInstance().putBitmap(url, resource);
                    }
                });
    }

    // 设置背景颜色
    @BindingAdapter("backgroundColor")
    public static void setBackgroundRes(View view, @ColorRes int color) {
        // 0 is not a valid resource id, so a zero or negative value leaves the current background
        // as it is.
        if (color > 0)
            view.setBackgroundResource(color);
    }

    // 触摸监听事件
    @BindingAdapter("android:onTouch")
    public static void setOnTouch(View view, View.OnTouchListener onTouch) {
        view.setOnTouchListener(onTouch);
    }

    // 加载网络图片
    @BindingAdapter({"url", "placeholder"})
    public static void loadUrl(ImageView view, String url, Drawable placeholder) {
        // The placeholder also serves as the error image, and ALL keeps both the source and the
        // transformed result on disk.
        Glide.with(view.getContext())
                .load(url)
                .asBitmap()
                .placeholder(placeholder)
                .error(placeholder)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(view);
    }

    /**
     * With requireAll false, missing attributes arrive as null or 0. An absent radius of 0 still
     * passes radius > -1, so type alone decides: type "round" with radius 8.7 goes to
     * loadImageWithType as "ROUND" and 8, while a missing type goes to loadUrl.
     */
    @BindingAdapter(value = {"url", "android:src", "type", "radius"}, requireAll = false)
    public static void loadImageWithRadius(ImageView view, String url, Drawable placeholder,
                                           String type, float radius) {
        if (Strings.isNotEmpty(type) && radius > -1)
            loadImageWithType(view, url, placeholder, type.toUpperCase(), (int) radius);
        else
            loadUrl(view, url, placeholder);
    }

    public static void loadImageWithType(ImageView view, String url, Drawable placeholder,
                                         String type, int radius) {
        // Builds a center-cropped bitmap request with the placeholder and source-only disk
        // caching.
        Glide.with(view.getContext())
                .load(url)
                .asBitmap()
                .centerCrop()
                .placeholder(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .into(view);
    }

    @BindingAdapter("android:text")
    public static void setDoubleText(TextView view, double num) {
        // The double is shown as Java prints it, so 7 becomes "7.0".
        view.setText(String.valueOf(num));
    }
}
