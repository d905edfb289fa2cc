/*
 * Serializable because Celebrity writes it into its parcel; only large has a getter.
 */
package io.galvafen.movie.entity;

import java.io.Serializable;

/**
 * A celebrity's picture in three sizes (the API's "avatars").
 */
public class Avatar implements Serializable {
    public String small;
    public String medium;
    public String large;

    public String getLarge() {
        return large;
    }
}
