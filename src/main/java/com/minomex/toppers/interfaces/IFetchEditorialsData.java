/*
 * Declares a Retrofit call that posts a single editorial id as a form field and parses the reply
 * into RefreshEditorialsModel.
 */
package com.minomex.toppers.interfaces;

import com.minomex.toppers.model.RefreshEditorialsModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IFetchEditorialsData {

    @FormUrlEncoded
    @POST("/services/MT2019/version21/index.php/getEditorialServices/getEditorial")
    Call<RefreshEditorialsModel> fetchEditorialData(
            @Field("editorialId") String editorialId);
}
