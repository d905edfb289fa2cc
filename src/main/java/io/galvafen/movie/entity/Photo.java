/*
 * Gson fills these public fields and maps created_at to createdAt; there are no getters, so
 * callers read the fields directly.
 */
package io.galvafen.movie.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One still of a movie or photo of a celebrity; image is the full-size URL.
 */
public class Photo implements Serializable {
    public String image;
    @SerializedName("created_at")
    public String createdAt;
    public Author author;
}
