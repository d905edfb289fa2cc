/*
 * Gson reads a celebrity answer into these fields, with @SerializedName mapping name_en and
 * born_place; any key absent from the answer leaves its field null.
 */
package io.galvafen.movie.dto;

import com.google.gson.annotations.SerializedName;

import io.galvafen.movie.entity.Avatar;
import io.galvafen.movie.entity.Photo;
import io.galvafen.movie.entity.Subject;

import java.util.List;

/**
 * A celebrity's page. Each of works wraps one movie in subject (as the box office entries do);
 * photos holds the first of the celebrity's photos.
 */
public class CelebrityDTO extends BaseDTO {
    private String name;
    @SerializedName("name_en")
    private String nameEn;
    private String gender;
    @SerializedName("born_place")
    private String bornPlace;
    private List<String> professions;
    /**
     * avatars is one Avatar object holding several sizes, not a list.
     */
    private Avatar avatars;
    /**
     * A work's movie is read through that entry's getSubject, not from the entry itself.
     */
    private List<Subject> works;
    private List<Photo> photos;

    public String getName() {
        return name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getGender() {
        return gender;
    }

    public String getBornPlace() {
        return bornPlace;
    }

    public List<String> getProfessions() {
        return professions;
    }

    public Avatar getAvatars() {
        return avatars;
    }

    public List<Subject> getWorks() {
        return works;
    }

    public List<Photo> getPhotos() {
        return photos;
    }
}
