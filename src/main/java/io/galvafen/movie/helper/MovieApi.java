/*
 * Retrofit interface that declares the list, search, review and photo requests; every method
 * returns an unsent Call, which the caller enqueues, typically with an ApiCallback, and each
 * passes the API key as the apikey query parameter.
 */
package io.galvafen.movie.helper;

import io.galvafen.movie.dto.CommentsDTO;
import io.galvafen.movie.dto.PhotoDTO;
import io.galvafen.movie.http.ApiClient;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The web API's movie lists, searches, reviews and photos, relative to ApiClient's base URL.
 * getInstance() and getService() give the one service ApiClient keeps for this interface.
 */
public interface MovieApi {

    /**
     * Each call goes through ApiClient.createService, so whatever caching happens is ApiClient's.
     */
    static MovieApi getInstance() {
        return ApiClient.createService(MovieApi.class);
    }

    static MovieApi getService() {
        return getInstance();
    }

    /**
     * The three paged lists take start as the offset of the first item and count as the page size,
     * for example start 20 and count 20 for the second page of twenty.
     */
    @GET("movie/in_theaters")
    Call<CommentsDTO> getHot(@Query("start") int start, @Query("count") int count, @Query("apikey") String apikey);

    @GET("movie/coming_soon")
    Call<CommentsDTO> getComingSoon(@Query("start") int start, @Query("count") int count, @Query("apikey") String apikey);

    @GET("movie/top250")
    Call<CommentsDTO> getTop250(@Query("start") int start, @Query("count") int count, @Query("apikey") String apikey);

    /**
     * The box office, weekly and new lists are fetched whole: they take no start or count.
     */
    @GET("movie/us_box")
    Call<CommentsDTO> getBoxOffice(@Query("apikey") String apikey);

    @GET("movie/weekly")
    Call<CommentsDTO> getWeekly(@Query("apikey") String apikey);

    @GET("movie/new_movies")
    Call<CommentsDTO> getNews(@Query("apikey") String apikey);

    /**
     * Same endpoint as searchByKeyword; only the query parameter differs, tag here and q there.
     */
    @GET("movie/search")
    Call<CommentsDTO> searchByTag(@Query("start") int start, @Query("tag") String tag, @Query("apikey") String apikey, @Query("count") int count);

    @GET("movie/search")
    Call<CommentsDTO> searchByKeyword(@Query("start") int start, @Query("q") String q, @Query("apikey") String apikey, @Query("count") int count);

    /**
     * Reviews are paged by start and count, like the lists, for the movie id put into the path.
     */
    @GET("movie/subject/{id}/reviews")
    Call<CommentsDTO> getReviews(@Path("id") String movieId, @Query("apikey") String apikey, @Query("start") int start, @Query("count") int count);

    /**
     * A movie's stills.
     */
    @GET("movie/subject/{id}/photos")
    Call<PhotoDTO> getPhotos(@Path("id") String movieId, @Query("count") int count, @Query("apikey") String apikey);

    /**
     * A celebrity's photos (PhotosActivity with a TYPE other than 1).
     */
    @GET("movie/celebrity/{id}/photos")
    Call<PhotoDTO> getPhotosCall(@Path("id") String celebrityId, @Query("count") int count, @Query("apikey") String apikey);
}
