/*
 * Declares a Retrofit call that posts a user id and an email as form fields and parses the reply
 * into UserPremium.
 */
package com.minomex.toppers.interfaces;

import com.minomex.toppers.model.UserPremium;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ICheckPremiumStatus {
    @FormUrlEncoded
    @POST("/services/MPSCToppers/index.php/getPremiumServices/checkPremium")
    Call<UserPremium> checkPremiumStatus(
            @Field("userId") String userId,
            @Field("userEmail") String userEmail);
}
