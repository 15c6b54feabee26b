/*
 * Declares a Retrofit call that posts only an email as a form field and parses the reply into
 * ForgotMobileModel.
 */
package com.minomex.toppers.interfaces;

import com.minomex.toppers.model.ForgotMobileModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IValidateForgotMobile {

    @FormUrlEncoded
    @POST("/services/MPSCToppers/index.php/forgetMobileServices/forgetmobile")
    Call<ForgotMobileModel> validateForgotMobile(
            @Field("userEmail") String userEmail);
}
