/*
 * A Gson adapter that reads a JSON string and returns the AppLocale whose getCode() equals it, or
 * null if none matches. Writing emits nothing.
 */
package com.zenmebex.internal

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class OzLocalizationCode : TypeAdapter<AppLocale>() {

    override fun read(reader: JsonReader?): AppLocale? {
        val code = reader?.nextString()
        return AppLocale.values().find {
            it.getCode() == code
        }
    }

    // Writing is a no-op
    override fun write(writer: JsonWriter?, value: AppLocale?) {
    }
}
