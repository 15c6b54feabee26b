/*
 * Declares a Retrofit call that posts one test id as a form field and parses the reply into
 * RefreshTestModel.
 */
package com.minomex.toppers.interfaces;

import com.minomex.toppers.model.RefreshTestModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IFetchTests {
    @FormUrlEncoded
    @POST("/services/MT2019/version21/index.php/getTestServices/getTest")
    Call<RefreshTestModel> fetchTests(
            @Field("testId") String testId);

}
