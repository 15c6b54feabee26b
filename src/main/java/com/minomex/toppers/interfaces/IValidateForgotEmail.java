/*
 * Declares a Retrofit call that posts only a mobile number as a form field and parses the reply
 * into ForgotEmailModel.
 */
package com.minomex.toppers.interfaces;

import com.minomex.toppers.model.ForgotEmailModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IValidateForgotEmail {
    @FormUrlEncoded
    @POST("/services/MPSCToppers/index.php/forgetEmailServices/forgetemail")
    Call<ForgotEmailModel> validateForgotEmail(
            @Field("userMobile") String userMobile);
}
