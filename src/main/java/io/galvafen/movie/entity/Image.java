package io.galvafen.movie.entity;

import java.io.Serializable;

/**
 * A movie's poster in three sizes (the API's "images").
 */
public class Image implements Serializable {
    public String small;
    public String medium;
    public String large;

    public String getSmall() {
        return small;
    }

    public String getMedium() {
        return medium;
    }

    public String getLarge() {
        return large;
    }
}
