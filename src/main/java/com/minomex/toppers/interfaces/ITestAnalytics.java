/*
 * Declares a Retrofit call that posts a user id, a test id, a time-taken value and a user score as
 * URL-encoded form fields, expecting NoResponseModel. All four values are passed as Strings.
 */
package com.minomex.toppers.interfaces;

import com.minomex.toppers.model.NoResponseModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ITestAnalytics {
    @FormUrlEncoded
    @POST("/services/MTanalytics/index.php/saveTestAnalyticsServices/saveTestAnalytics")
    Call<NoResponseModel> sendTestAnalytics(
            @Field("userId") String userId,
            @Field("testId") String testId,
            @Field("timeTaken") String timeTaken,
            @Field("userScore") String userScore
    );
}
