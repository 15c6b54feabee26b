/*
 * Declares a Retrofit call that posts a user's id, password, email, name and mobile as form fields
 * and parses the reply into UpdateUserInfoJson. Each argument is sent under its own @Field key.
 */
package com.minomex.toppers.interfaces;

import com.minomex.toppers.model.UpdateUserInfoJson;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IUpdateUserInfo {

    @FormUrlEncoded
    @POST("/services/MPSCToppers/index.php/updateInfoServices/updateInfo")
    Call<UpdateUserInfoJson> updateUserInfo(
            @Field("userId") String userId,
            @Field("userPassword") String userPassword,
            @Field("userEmail") String userEmail,
            @Field("userName") String userName,
            @Field("userMobile") String userMobile);

}
