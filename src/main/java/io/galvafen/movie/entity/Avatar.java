package io.galvafen.movie.entity;

import java.io.Serializable;

/**
 * A celebrity's picture in three sizes (the API's "avatars").
 */
public class Avatar implements Serializable {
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
