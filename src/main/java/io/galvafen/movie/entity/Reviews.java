/*
 * Carries a review both as a Parcelable and as a Serializable, and @SerializedName maps the API's
 * snake_case keys. The parcel constructor and writeToParcel handle the same eleven fields in the
 * same order: five strings, author and rating as serializable objects, two more strings, and then
 * the two counts as ints.
 */
package io.galvafen.movie.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A long review of a subject. content is the full text, in which "<图片N>" marks where the
 * review page's N-th image goes; summary is its beginning.
 */
public class Reviews implements Parcelable, Serializable {
    public String id;
    @SerializedName("subject_id")
    public String subjectId;
    public String title;
    public String summary;
    public String content;
    public Author author;
    public Rating rating;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;
    @SerializedName("useful_count")
    public int usefulCount;
    @SerializedName("useless_count")
    public int uselessCount;

    public Reviews() {
    }

    /**
     * Null strings and a null author or rating come back as null after the round trip.
     */
    protected Reviews(Parcel in) {
        id = in.readString();
        subjectId = in.readString();
        title = in.readString();
        summary = in.readString();
        content = in.readString();
        // These come back as new copies, not as the objects that were written.
        author = (Author) in.readSerializable();
        rating = (Rating) in.readSerializable();
        createdAt = in.readString();
        updatedAt = in.readString();
        // Counts are plain ints, so a count the API left out arrives as 0.
        usefulCount = in.readInt();
        uselessCount = in.readInt();
    }

    public String getId() {
        return id;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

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

    public int getUselessCount() {
        return uselessCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(subjectId);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(content);
        dest.writeSerializable(author);
        dest.writeSerializable(rating);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeInt(usefulCount);
        dest.writeInt(uselessCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this to rebuild reviews, and arrays of them, from a parcel.
     */
    public static final Creator<Reviews> CREATOR = new Creator<Reviews>() {
        @Override
        public Reviews createFromParcel(Parcel in) {
            return new Reviews(in);
        }

        @Override
        public Reviews[] newArray(int size) {
            return new Reviews[size];
        }
    };
}
