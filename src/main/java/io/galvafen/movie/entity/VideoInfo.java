/*
 * Holds a video's title and URL, plus a seek position that starts at 0; Serializable.
 */
package io.galvafen.movie.entity;

import java.io.Serializable;

/**
 * video info entity
 */
public class VideoInfo implements Serializable{
    public String title;
    public String url;
    public int seekPosition;

    public VideoInfo(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
