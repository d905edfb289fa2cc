/*
 * Makes one full-size PhotoView page for each photo in the given list, loading the image URL into
 * it with ImageLoader, and removes the view when the pager drops the page.
 */
package io.galvafen.movie.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import io.galvafen.movie.entity.Photo;
import io.galvafen.movie.helper.ImageLoader;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * One zoomable page per photo of the list it is given; the list is read at each call, so adding
 * to it and calling notifyDataSetChanged adds pages.
 */
public class PhotoPagerAdapter extends PagerAdapter {
    private final List<Photo> photos;

    public PhotoPagerAdapter(List<Photo> photos) {
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the PhotoView itself as the page object, so a page is recognised
        // by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        // The view is made before its image arrives; a page is added at once and the image is
        // loaded into it through ImageLoader.
        ImageLoader.loadUrlImage(container.getContext(), photoView, photos.get(position).image, null);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
