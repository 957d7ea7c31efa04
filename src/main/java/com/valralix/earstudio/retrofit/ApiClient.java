/*
 * Keeps three Retrofit instances. Each is built on the first call to its accessor from a base URL
 * in Shared and reused afterwards. The accessors are synchronized, so concurrent first calls
 * create only one instance each. The base URL is read only at build time, so later changes to
 * those Shared fields do not affect a client that already exists.
 */
package com.valralix.earstudio.retrofit;

import com.valralix.earstudio.shared.Shared;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {

    private static Retrofit retrofit, retrofitOld, skapProd;

    // SchoolLineService (token, roles, classes, sections, schools, students)
    public static synchronized Retrofit getClient() {
        if (retrofit == null) retrofit = build(Shared.domainProduction);
        return retrofit;
    }

    // SchoolLineService calls of the older screens (staff, users, items)
    public static synchronized Retrofit getClientOld() {
        if (retrofitOld == null) retrofitOld = build(Shared.domainProduction);
        return retrofitOld;
    }

    // index.php?apikey=...&abr=api/v1/... routes
    public static synchronized Retrofit getskapprodclient() {
        if (skapProd == null) skapProd = build(Shared.qes_file_attachment);
        return skapProd;
    }

    /**
     * Converters are tried in the order they were added, so String and primitive bodies go through
     * scalars as plain text and every other type is mapped as JSON by Gson.
     */
    private static Retrofit build(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
