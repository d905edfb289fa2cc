package io.galvafen.movie.entity;

import java.io.Serializable;

/**
 * A movie entry of the older home list: title, rating text and poster.
 */
public class Entry implements Serializable {
    private String title;
    private String rating;
    private Image images;

    public String getTitle() {
        return title;
    }

    public String getRating() {
        return rating;
    }

    public Image getImages() {
        return images;
    }
}
