package com.zenmebex.internal

/** An action of the session, by its code (DeviceInfoCollector.setActions hashes the codes). */
data class ActionRecord(val code: Int)
