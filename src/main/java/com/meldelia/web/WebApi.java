/*
 * Retrofit endpoint that fetches a company's language entries, sending company code and language
 * as query parameters.
 */
package com.meldelia.web;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WebApi {
    @GET("api/language")
    Call<LangModel> getLanguageData(@Query("company_code") String companyCode, @Query("lang") String lang);
}
