package io.galvafen.movie.bean;

/**
 * The home tabs TabDao stores, one row per index: tabTitle[i] is the tab's title and type[i]
 * the name of its MovieType.
 */
public class ConstantsDB {

    public static final String[] tabTitle = {"正在热映", "即将上映", "Top250", "北美票房榜", "口碑榜", "新片榜"};

    public static final String[] type = {"MOVIE_HOT", "MOVIE_COMING_SOON", "MOVIE_TOP_250",
            "MOVIE_BOX_OFFICE", "MOVIE_WEEKLY", "MOVIE_NEWS"};
}
