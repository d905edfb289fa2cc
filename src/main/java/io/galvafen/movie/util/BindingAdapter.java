package io.galvafen.movie.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import io.galvafen.movie.helper.ImageLoader;

/**
 * Image loading for the bindings that show a picture from a URL.
 */
public class BindingAdapter {

    /**
     * Loads url into view, with placeholder shown while loading and on failure.
     */
    public static void display(ImageView view, String url, Drawable placeholder) {
        ImageLoader.loadUrlImage(view.getContext(), view, url, placeholder);
    }
}
