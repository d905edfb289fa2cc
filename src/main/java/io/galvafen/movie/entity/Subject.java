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
    private String year;
    private Image images;
    private Rating rating;
    private List<String> genres;
    private List<String> countries;
    private List<Celebrity> casts;
    private List<Celebrity> directors;
    private String summary;
    private int ratings_count;
    private String mainland_pubdate;
    @SerializedName("blooper_urls")
    private List<String> blooperUrls;
    private Subject subject;

    public Subject() {
    }

    protected Subject(Parcel in) {
        id = in.readString();
        title = in.readString();
        year = in.readString();
        images = (Image) in.readSerializable();
        rating = (Rating) in.readSerializable();
        genres = in.createStringArrayList();
        countries = in.createStringArrayList();
        casts = in.createTypedArrayList(Celebrity.CREATOR);
        directors = in.createTypedArrayList(Celebrity.CREATOR);
        summary = in.readString();
        ratings_count = in.readInt();
        mainland_pubdate = in.readString();
        blooperUrls = in.createStringArrayList();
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

    public String getYear() {
        return year;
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

    public List<String> getCountries() {
        return countries;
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

    public int getRatings_count() {
        return ratings_count;
    }

    public String getMainland_pubdate() {
        return mainland_pubdate;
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
        dest.writeString(year);
        dest.writeSerializable(images);
        dest.writeSerializable(rating);
        dest.writeStringList(genres);
        dest.writeStringList(countries);
        dest.writeTypedList(casts);
        dest.writeTypedList(directors);
        dest.writeString(summary);
        dest.writeInt(ratings_count);
        dest.writeString(mainland_pubdate);
        dest.writeStringList(blooperUrls);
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
