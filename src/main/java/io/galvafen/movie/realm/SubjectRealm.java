/*
 * Keeps a storable copy of a Subject: id, title, large and medium image strings, average rating, a
 * last-update time and lists of genres and casts. fromSubject fills an existing record, converting
 * genres and casts into the record's own lists through GenreRealm and CelebrityRealm; toSubject
 * builds a new Subject with fresh Image and Rating objects. Named accessors forward to the
 * short-named overrides that touch the fields.
 */
package io.galvafen.movie.realm;

import io.galvafen.library.util.Strings;
import io.galvafen.movie.entity.Image;
import io.galvafen.movie.entity.Rating;
import io.galvafen.movie.entity.Subject;
import io.realm.g;
import io.realm.s;
import io.realm.v;

public class SubjectRealm extends v implements g {

    private double average;
    /**
     * Set by fromSubject to the current time in milliseconds; toSubject does not copy it into the
     * Subject.
     */
    private long lastUpdate;
    private String large;
    public String medium;
    private String title;
    private String id;
    /**
     * Created with the record, so fromSubject can add converted items straight into the lists
     * returned by getGenres and getCasts.
     */
    private s<GenreRealm> genres = new s<>();
    private s<CelebrityRealm> casts = new s<>();

    /**
     * Mutates and returns the given realm, which a null subject leaves unchanged. getImages and
     * getRating are dereferenced, so both must be non-null; converted genres and casts are added
     * after anything the lists already hold.
     */
    public static SubjectRealm fromSubject(SubjectRealm realm, Subject subject) {
        if (subject != null) {
            realm.setId(subject.getId());
            realm.setTitle(subject.getTitle());
            realm.setLarge(subject.getImages().large);
            realm.setMedium(subject.getImages().medium);
            realm.setAverage(subject.getRating().average);
            realm.setLastUpdate(System.currentTimeMillis());
            GenreRealm.fromGenres(subject.getGenres(), realm.getGenres());
            CelebrityRealm.fromCelebrities(subject.getCasts(), realm.getCasts());
        }
        return realm;
    }

    /**
     * realm must be non-null; casts and genres come back as new lists from the converters.
     */
    public static Subject toSubject(SubjectRealm realm) {
        Image image = new Image();
        image.large = realm.getLarge();
        // Medium falls back to large: with large "a.jpg" and an empty medium, both image fields
        // become "a.jpg".
        if (Strings.isEmpty(realm.getMedium()))
            image.medium = realm.getLarge();
        else image.medium = realm.getMedium();
        Rating rating = new Rating();
        rating.average = realm.getAverage();
        Subject subject = new Subject();
        subject.setTitle(realm.getTitle());
        subject.setId(realm.getId());
        subject.setCasts(CelebrityRealm.toCelebrities(realm.getCasts()));
        subject.setImages(image);
        subject.setRating(rating);
        subject.setGenres(GenreRealm.toGenres(realm.getGenres()));

        return subject;
    }

    public String getLarge() {
        return h();
    }

    public void setAverage(double average) {
        b(average);
    }

    public void setLastUpdate(long lastUpdate) {
        b(lastUpdate);
    }

    public void setLarge(String large) {
        e(large);
    }

    public String getTitle() {
        return i();
    }

    @Override
    public void b(double average) {
        this.average = average;
    }

    @Override
    public void b(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setTitle(String title) {
        f(title);
    }

    public String getId() {
        return j();
    }

    public void setId(String id) {
        g(id);
    }

    public double getAverage() {
        return l();
    }

    public void setMedium(String medium) {
        h(medium);
    }

    public s<GenreRealm> getGenres() {
        return n();
    }

    @Override
    public void e(String large) {
        this.large = large;
    }

    public s<CelebrityRealm> getCasts() {
        return o();
    }

    @Override
    public void f(String title) {
        this.title = title;
    }

    public String getMedium() {
        return k();
    }

    @Override
    public void g(String id) {
        this.id = id;
    }

    @Override
    public void h(String medium) {
        this.medium = medium;
    }

    @Override
    public String h() {
        return large;
    }

    @Override
    public String i() {
        return title;
    }

    @Override
    public String j() {
        return id;
    }

    @Override
    public String k() {
        return medium;
    }

    @Override
    public double l() {
        return average;
    }

    @Override
    public long m() {
        return lastUpdate;
    }

    /**
     * Returns the raw s type; getGenres and getCasts hand it back with its element type.
     */
    @Override
    public s n() {
        return genres;
    }

    @Override
    public s o() {
        return casts;
    }
}
