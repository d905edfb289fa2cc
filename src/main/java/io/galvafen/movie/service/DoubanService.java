/*
 * Declares Retrofit GET endpoints for a movie web API, each returning a Call that the caller must
 * execute or enqueue. @Path values replace {id} in the relative URL, and @Query values are
 * appended as query parameters. Every method also sends an apikey query parameter.
 */
package io.galvafen.movie.service;

import io.galvafen.movie.dto.CelebrityDTO;
import io.galvafen.movie.dto.CommentsDTO;
import io.galvafen.movie.dto.PhotoDTO;
import io.galvafen.movie.entity.Subject;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface DoubanService {
    @GET("movie/subject/{id}/reviews")
    Call<CommentsDTO> getMovieReviews(@Path("id")String movieId, @Query("start") int start, @Query("apikey") String apikey);

    /**
     * Unlike getMovieReviews, this takes apikey before start. Arguments are positional, so
     * swapping the two strings would not compile, but the order must be kept in mind.
     */
    @GET("movie/subject/{id}/comments")
    Call<CommentsDTO> getMovieComments(@Path("id") String movieId, @Query("apikey")  String apikey, @Query("start") int start);

    @GET("movie/celebrity/{id}")
    Call<CelebrityDTO> getCelebrity(@Path("id") String celebrityId,  @Query("apikey") String apikey);

    @GET("movie/celebrity/{id}/photos")
    Call<PhotoDTO> getCelebrityPhotos(@Path("id") String celebrityId, @Query("count") int count, @Query("apikey") String apikey);

    @GET("movie/subject/{id}/photos")
    Call<PhotoDTO> getMoviePhotos(@Path("id")String movieId,@Query("count") int count,@Query("apikey") String apikey);

    @GET("movie/subject/{id}")
    Call<Subject> getMovieDetail(@Path("id")String movieId, @Query("apikey") String apikey);

    @GET("movie/us_box")
    Call<CommentsDTO> getUSBox(@Query("apikey") String apikey);

    @GET("movie/in_theaters")
    Call<CommentsDTO> getInThreater(@Query("apikey") String apikey);

    /**
     * start and count are sent as query values; with start 0 and count 20 the first twenty entries
     * are requested.
     */
    @GET("movie/top250")
    Call<CommentsDTO> getTop250(@Query("start") int start, @Query("count") int count, @Query("apikey") String apikey);

    @GET("movie/search")
    Call<CommentsDTO> search(@Query("q") String q, @Query("apikey") String apikey);
}
