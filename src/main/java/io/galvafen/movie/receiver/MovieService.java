/*
 * Retrofit interface for one movie's details, its paged short comments and a celebrity's details;
 * each request sends the API key as the apikey query parameter and returns an unsent Call.
 */
package io.galvafen.movie.receiver;

import io.galvafen.movie.dto.CelebrityDTO;
import io.galvafen.movie.dto.CommentsDTO;
import io.galvafen.movie.entity.Subject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The web API's subject, short comments and celebrity answers, relative to ApiClient's base URL.
 */
public interface MovieService {

    @GET("movie/subject/{id}")
    Call<Subject> getSubject(@Path("id") String movieId, @Query("apikey") String apikey);

    @GET("movie/subject/{id}/comments")
    Call<CommentsDTO> getComments(@Path("id") String movieId, @Query("apikey") String apikey, @Query("start") int start, @Query("count") int count);

    @GET("movie/celebrity/{id}")
    Call<CelebrityDTO> getCelebrity(@Path("id") String celebrityId, @Query("apikey") String apikey);
}
