/*
 * Declares a Retrofit call that posts one pdf id as a form field and parses the reply into
 * RefreshPDFModel.
 */
package com.minomex.toppers.interfaces;

import com.minomex.toppers.model.RefreshPDFModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IFetchPDF {
    @FormUrlEncoded
    @POST("/services/MT2019/version21/index.php/getPdfServices/getPdf")
    Call<RefreshPDFModel> fetchPDF(
            @Field("pdfId") String pdfId);

}
