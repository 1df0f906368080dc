package com.zenmebex.internal

/** The network service's single-request helper; the service builds it with its configuration and encoder and calls nothing on it. */
class SingleRequest(
    val validator: ConfigValidator,
    val resultFactory: PayloadEncoder,
)
