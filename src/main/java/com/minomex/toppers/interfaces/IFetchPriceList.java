/*
 * Declares a Retrofit call that fetches a PriceListJson. Its only form field goes out under the
 * literal key "null", whatever value is passed.
 */
package com.minomex.toppers.interfaces;

import com.minomex.toppers.model.PriceListJson;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IFetchPriceList {
    @FormUrlEncoded
    @POST("/services/MPSCToppers/index.php/priceServices/getPrice")
    Call<PriceListJson> fetchPriceList(
            @Field("null") String forEverything);
}
