/*
 * Holds a movie as Gson reads it and passes it around as a Parcelable; it is also Serializable. An
 * entry of the box office or weekly lists is itself a Subject whose nested subject holds the
 * movie, so parceling recurses through that field. The parcel constructor and writeToParcel must
 * read and write the ten fields in the same order and with matching methods. Otherwise every later
 * value lands in the wrong field.
 */
package io.galvafen.movie.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A movie. The box office and weekly lists answer entries that wrap their movie in subject.
 */
public class Subject implements Parcelable, Serializable {
    private String id;
    private String title;
    private Image images;
    private Rating rating;
    private List<String> genres;
    private List<Celebrity> casts;
    private List<Celebrity> directors;
    private String summary;
    @SerializedName("blooper_urls")
    private List<String> blooperUrls;
    /**
     * Null for a plain movie; writeParcelable records the null and readParcelable returns null,
     * which ends the recursion.
     */
    private Subject subject;

    public Subject() {
    }

    protected Subject(Parcel in) {
        id = in.readString();
        title = in.readString();
        // images and rating go through Java serialization inside the parcel, which is why Image
        // and Rating are Serializable.
        images = (Image) in.readSerializable();
        rating = (Rating) in.readSerializable();
        // These create methods return null where a null list was written, so a missing list stays
        // null after the round trip.
        genres = in.createStringArrayList();
        casts = in.createTypedArrayList(Celebrity.CREATOR);
        directors = in.createTypedArrayList(Celebrity.CREATOR);
        summary = in.readString();
        blooperUrls = in.createStringArrayList();
        // Subject's own class loader is used to find the nested Subject's class.
        subject = in.readParcelable(Subject.class.getClassLoader());
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Image getImages() {
        return images;
    }

    public void setImages(Image images) {
        this.images = images;
    }

    public Rating getRating() {
        return rating;
    }

    public void setRating(Rating rating) {
        this.rating = rating;
    }

    public List<String> getGenres() {
        return genres;
    }

    public void setGenres(List<String> genres) {
        this.genres = genres;
    }

    public List<Celebrity> getCasts() {
        return casts;
    }

    public void setCasts(List<Celebrity> casts) {
        this.casts = casts;
    }

    public List<Celebrity> getDirectors() {
        return directors;
    }

    public String getSummary() {
        return summary;
    }

    public List<String> getBlooperUrls() {
        return blooperUrls;
    }

    public Subject getSubject() {
        return subject;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeSerializable(images);
        dest.writeSerializable(rating);
        dest.writeStringList(genres);
        dest.writeTypedList(casts);
        dest.writeTypedList(directors);
        dest.writeString(summary);
        dest.writeStringList(blooperUrls);
        // flags are passed on unchanged to the nested subject.
        dest.writeParcelable(subject, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Subject> CREATOR = new Creator<Subject>() {
        @Override
        public Subject createFromParcel(Parcel in) {
            return new Subject(in);
        }

        @Override
        public Subject[] newArray(int size) {
            return new Subject[size];
        }
    };
}
