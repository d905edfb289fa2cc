/*
 * Gson leaves any number an answer lacks at 0 and stars at null. Serializable because Subject,
 * Reviews and Comment carry it that way.
 */
package io.galvafen.movie.entity;

import java.io.Serializable;

/**
 * A subject's rating (max 10, average, stars such as "45") or a review's or comment's rating
 * (max 5, value).
 */
public class Rating implements Serializable {
    public int max;
    public double average;
    public String stars;
    public int value;

    public int getMax() {
        return max;
    }

    public double getAverage() {
        return average;
    }

    public String getStars() {
        return stars;
    }

    public int getValue() {
        return value;
    }
}
