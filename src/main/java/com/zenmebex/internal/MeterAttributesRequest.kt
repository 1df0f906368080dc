package com.zenmebex.internal

/** The body of a licence activation's meter-attribute update (ActivationApi.updateMeterAttributes). */
class MeterAttributesRequest
