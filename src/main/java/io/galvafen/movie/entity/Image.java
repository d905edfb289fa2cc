/*
 * Serializable because Subject writes it into its parcel with writeSerializable.
 */
package io.galvafen.movie.entity;

import java.io.Serializable;

/**
 * A movie's poster in two sizes (the API's "images").
 */
public class Image implements Serializable {
    public String medium;
    public String large;

    public String getLarge() {
        return large;
    }
}
