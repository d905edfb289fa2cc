/*
 * Gson fills the public fields, and @SerializedName maps created_at and useful_count.
 */
package io.galvafen.movie.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A short comment on a subject. Two comments are equal when their ids are.
 */
public class Comment implements Serializable {
    public String id;
    public String content;
    public Author author;
    public Rating rating;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("useful_count")
    public int usefulCount;

    public String getContent() {
        return content;
    }

    public Author getAuthor() {
        return author;
    }

    public Rating getRating() {
        return rating;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getUsefulCount() {
        return usefulCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Comment)) return false;
        Comment other = (Comment) o;
        // A null id equals nothing but the same object, so two distinct comments without ids are
        // always unequal.
        return id != null && id.equals(other.id);
    }

    @Override
    public int hashCode() {
        // For a null id the identity hash is used, which matches equals, since such a comment
        // equals only itself.
        return id != null ? id.hashCode() : super.hashCode();
    }
}
