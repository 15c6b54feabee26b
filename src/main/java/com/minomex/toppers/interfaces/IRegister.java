/*
 * Declares a Retrofit call that posts seven account form fields, from name through useGcmRegid,
 * and parses the reply into SignUpModel.
 */
package com.minomex.toppers.interfaces;

import com.minomex.toppers.model.SignUpModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IRegister {
    @FormUrlEncoded
    @POST("/services/MPSCToppers/index.php/registrationServices/registration")
    Call<SignUpModel> register(
            @Field("userName") String userName,
            @Field("userEmail") String userEmail,
            @Field("userPassword") String userPassword,
            @Field("userMobile") String userMobile,
            @Field("userGcmName") String userGcmName,
            @Field("userGcmEmail") String userGcmEmail,
            @Field("useGcmRegid") String useGcmRegid);

}
