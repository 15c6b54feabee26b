/*
 * Declares a Retrofit call that posts an email and a password as URL-encoded form fields and
 * parses the reply into LoginModel.
 */
package com.minomex.toppers.interfaces;

import com.minomex.toppers.model.LoginModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ILogin {
    @FormUrlEncoded
    @POST("/services/MPSCToppers/index.php/loginServices/login")
    Call<LoginModel> login(
            @Field("userEmail") String userEmail,
            @Field("userPassword") String userPassword);

}
