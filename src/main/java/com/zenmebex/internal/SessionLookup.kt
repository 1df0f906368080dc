package com.zenmebex.internal

/** Which session the credential store is asked for (the payload signer asks for the current one). */
enum class SessionLookup { CURRENT }
