/*
 * Carries a director or cast member both as a Parcelable and as a Serializable; being Parcelable
 * lets Subject write casts and directors as typed lists. The parcel constructor reads the six
 * fields in exactly writeToParcel's order, with avatars as a serializable object and isDirector as
 * one byte.
 */
package io.galvafen.movie.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A director or cast member of a subject. isDirector is not in the API's answer: the app sets
 * it for the subject's directors.
 */
public class Celebrity implements Parcelable, Serializable {
    public String id;
    public String name;
    public String name_en;
    public String alt;
    public Avatar avatars;
    public boolean isDirector;

    public Celebrity() {
    }

    protected Celebrity(Parcel in) {
        id = in.readString();
        name = in.readString();
        name_en = in.readString();
        alt = in.readString();
        avatars = (Avatar) in.readSerializable();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        isDirector = in.readByte() != 0;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Avatar getAvatars() {
        return avatars;
    }

    public boolean isDirector() {
        return isDirector;
    }

    public void setDirector(boolean director) {
        isDirector = director;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(name_en);
        dest.writeString(alt);
        // Avatar travels inside the parcel through Java serialization.
        dest.writeSerializable(avatars);
        dest.writeByte((byte) (isDirector ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Subject passes this CREATOR to createTypedArrayList to rebuild its casts and directors.
     */
    public static final Creator<Celebrity> CREATOR = new Creator<Celebrity>() {
        @Override
        public Celebrity createFromParcel(Parcel in) {
            return new Celebrity(in);
        }

        @Override
        public Celebrity[] newArray(int size) {
            return new Celebrity[size];
        }
    };
}
