/*
 * Wraps Glide requests that load either a drawable resource or a URL into an ImageView, each
 * showing a placeholder while the load runs.
 */
package io.galvafen.movie.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageLoader {

    public static void loadResourceImage(Context context,
                                         @DrawableRes int placeholderRes,
                                         @DrawableRes int imageRes,
                                         ImageView imageView) {
        // DiskCacheStrategy.ALL keeps both the source image and the transformed image in the disk
        // cache.
        Glide.with(context)
                .load(imageRes)
                .placeholder(placeholderRes)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public static void loadUrlImage(Context context,
                                    ImageView imageView,
                                    String imageUrl,
                                    Drawable placeholderRes) {

        // The same drawable is used as both placeholder and error image, so a failed load leaves
        // the placeholder on screen. Only the transformed result is cached on disk (RESULT).
        Glide.with(context)
                .load(imageUrl)
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(imageView);
    }
}
