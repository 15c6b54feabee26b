/*
 * Declares a streaming GET that downloads a file from a full URL given per call.
 */
package com.minomex.toppers.retrofitRestApi;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface PDfDownloadInterface {

    @Streaming
    @GET
    Call<ResponseBody> downloadFileByUrl(@Url String fileUrl);


}
