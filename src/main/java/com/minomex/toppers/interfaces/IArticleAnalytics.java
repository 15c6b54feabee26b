/*
 * Declares a Retrofit call that posts a user id, an article id and a time-taken value as
 * URL-encoded form fields and expects a NoResponseModel reply.
 */
package com.minomex.toppers.interfaces;

import com.minomex.toppers.model.NoResponseModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IArticleAnalytics {
    @FormUrlEncoded
    @POST("/services/MTanalytics/index.php/saveArticleAnalyticsServices/saveArticleAnalytics")
    Call<NoResponseModel> sendArticleAnalytics(
            @Field("userId") String userId,
            @Field("articleId") String articleId,
            @Field("timeTaken") String timeTaken);
}
