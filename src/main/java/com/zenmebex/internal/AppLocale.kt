/*
 * An enum with no constants, so values() is empty and there is no code to look up.
 */
package com.zenmebex.internal

/** A locale the SDK's JSON names by its code (read by OzLocalizationCode); the first commit holds no entries. */
enum class AppLocale(private val code: String) {
    /**
     * This lone semicolon ends an empty constant list so that the body can still hold members.
     */
    ;

    fun getCode(): String = code
}
