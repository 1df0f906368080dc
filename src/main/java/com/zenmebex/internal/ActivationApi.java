/*
 * Declares two Retrofit endpoints as Kotlin suspend functions that take a Continuation: one
 * creates an activation and returns its token data, the other updates meter attributes.
 */
package com.zenmebex.internal;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import kotlin.Unit;

public interface ActivationApi {

    @Headers({
            "Content-Type: application/json",
            "Cache-Control: no-cache"
    })
    @POST("/v3/activations")
    Object createActivation(@Body ActivationData request, Continuation<? super Response<ActivationTokenData>> continuation);

    @Headers({
            "Content-Type: application/json",
            "Cache-Control: no-cache"
    })
    @POST("/v3/activations/meter-attributes/{id}")
    Object updateMeterAttributes(@Path("id") String id, @Body MeterAttributesRequest settingsUpdate, Continuation<? super Unit> continuation);

}
