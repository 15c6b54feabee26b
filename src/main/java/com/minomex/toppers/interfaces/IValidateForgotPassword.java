/*
 * Declares a Retrofit call that posts an email, a mobile number and three Gcm-named fields as
 * URL-encoded form data and parses the reply into ForgotJsonModel.
 */
package com.minomex.toppers.interfaces;

import com.minomex.toppers.model.ForgotJsonModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IValidateForgotPassword {
    @FormUrlEncoded
    @POST("/services/MPSCToppers/index.php/forgetPasswordServices/forgetpassword")
    Call<ForgotJsonModel> validateForgotPassword(
            @Field("userEmail") String userEmail,
            @Field("userMobile") String userMobile,
            @Field("userGcmName") String userGcmName,
            @Field("userGcmEmail") String userGcmEmail,
            @Field("useGcmRegid") String useGcmRegid);
}
