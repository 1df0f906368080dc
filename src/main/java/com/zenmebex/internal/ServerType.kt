/*
 * Declaration order gives MAIN ordinal 0 and ALTERNATIVE ordinal 1.
 */
package com.zenmebex.internal

/** Which analysis server a connection is for: the main one or the alternative one (also its storage key). */
enum class ServerType {
    MAIN,
    ALTERNATIVE
}
