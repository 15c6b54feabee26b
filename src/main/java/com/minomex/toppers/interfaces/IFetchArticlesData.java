/*
 * Declares a Retrofit call that posts a single article id as a form field and parses the reply
 * into RefreshArticleModel.
 */
package com.minomex.toppers.interfaces;

import com.minomex.toppers.model.RefreshArticleModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IFetchArticlesData {
    @FormUrlEncoded
    @POST("/services/MT2019/version21/index.php/getArticleServices/getArticle")
    Call<RefreshArticleModel> fetchArticlesData(
            @Field("articleId") String articleId);
}
