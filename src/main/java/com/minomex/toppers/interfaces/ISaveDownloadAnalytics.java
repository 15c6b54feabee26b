/*
 * Declares a Retrofit call that posts a list of strings as the request body rather than as form
 * fields, expecting a GenericResponse.
 */
package com.minomex.toppers.interfaces;

import com.minomex.toppers.model.GenericResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ISaveDownloadAnalytics {

   @POST("/services/mpsc_toppers_analytics/PDFDownload.php")
    Call<GenericResponse> saveAnalytics(
            @Body ArrayList<String> list);

}
