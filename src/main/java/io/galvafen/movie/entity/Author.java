/*
 * Serializable because Reviews writes it into its parcel; Gson fills the public fields, which the
 * getters only read.
 */
package io.galvafen.movie.entity;

import java.io.Serializable;

/**
 * The user who wrote a review or comment or uploaded a photo; avatar is a picture URL.
 */
public class Author implements Serializable {
    public String name;
    public String avatar;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
