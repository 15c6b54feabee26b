/*
 * Declares a Retrofit call that fetches MaxValuesModel. Its single form field always travels under
 * the key "null", whatever the argument.
 */
package com.minomex.toppers.interfaces;

import com.minomex.toppers.model.MaxValuesModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IMaxValues {
    @FormUrlEncoded
    @POST("/services/MT2019/version21/index.php/getMaxValueServices/getMaxValues")
    Call<MaxValuesModel> fetchMaxValues(
            @Field("null") String forEverything);
}
