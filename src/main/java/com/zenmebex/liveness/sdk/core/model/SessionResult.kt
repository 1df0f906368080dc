package com.zenmebex.liveness.sdk.core.model

/** The result of a capture session that [com.zenmebex.liveness.sdk.customization.SessionConfig] keeps. */
class SessionResult
