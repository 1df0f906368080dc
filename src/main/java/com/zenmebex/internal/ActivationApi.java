package com.zenmebex.internal;

import kotlin.coroutines.Continuation;

import l8.Z_2;

import n8.a_2;
import n8.k_2;
import n8.o_2;
import n8.s_2;

import app.base.y_2;

public interface ActivationApi {

    @k_2({
            "Content-Type: application/json",
            "Cache-Control: no-cache"
    })
    @o_2("/v3/activations")
    Object createActivation(@a_2 ActivationRequest request, Continuation<? super Z_2<ActivationResponse>> continuation);

    @k_2({
            "Content-Type: application/json",
            "Cache-Control: no-cache"
    })
    @o_2("/v3/activations/meter-attributes/{id}")
    Object updateMeterAttributes(@s_2("id") String id, @a_2 MeterAttributesRequest settingsUpdate, Continuation<? super y_2> continuation);

}
