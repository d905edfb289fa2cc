/*
 * total counts every photo, so it can exceed the size of one page's photos list.
 */
package io.galvafen.movie.dto;

import io.galvafen.movie.entity.Photo;

import java.util.List;

/**
 * A page of a subject's stills or a celebrity's photos; total counts them all.
 */
public class PhotoDTO extends BaseDTO {
    private int total;
    private List<Photo> photos;

    public int getTotal() {
        return total;
    }

    public List<Photo> getPhotos() {
        return photos;
    }
}
