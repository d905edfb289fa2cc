/*
 * Wraps a single genre name so a list of genre strings can be stored as records and read back as
 * plain strings.
 */
package io.galvafen.movie.realm;

import io.galvafen.library.util.Collections;
import io.realm.k;
import io.realm.s;
import io.realm.v;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:影片类型
 */
public class GenreRealm extends v implements k {
    private String name;

    public GenreRealm() {
    }

    public GenreRealm(String name) {
        this.name = name;
    }

    /**
     * Adds one new GenreRealm per string through list.a and returns the same list; nothing is
     * added when genres fails Collections.isNotEmpty.
     */
    public static s<GenreRealm> fromGenres(List<String> genres, s<GenreRealm> list) {
        if (Collections.isNotEmpty(genres)) {
            for (String genre : genres) {
                list.a(new GenreRealm(genre));
            }
        }
        return list;
    }

    /**
     * Returns a new list of names in iteration order, empty when list fails
     * Collections.isNotEmpty.
     */
    public static List<String> toGenres(s<GenreRealm> list) {
        List<String> genres = new ArrayList<>();
        if (Collections.isNotEmpty(list)) {
            for (GenreRealm realm : list) {
                genres.add(realm.getName());
            }
        }
        return genres;
    }

    public String getName() {
        return b();
    }

    @Override
    public void a(String name) {
        this.name = name;
    }

    @Override
    public String b() {
        return name;
    }
}
