/*
 * Gson adapter that reads a JSON string and returns the first KeyedOption, in declaration order,
 * whose key equals it, or null when none matches.
 */
package com.zenmebex.internal

import com.google.gson.TypeAdapter

class KeyedOptionAdapter : TypeAdapter<Any>() {

    override fun read(reader: com.google.gson.stream.JsonReader?): Any? {
        return findOption(reader)
    }

    override fun write(writer: com.google.gson.stream.JsonWriter?, value: Any?) {
        value as KeyedOption?
    }

    companion object {
        @JvmStatic
        private fun findOption(reader: com.google.gson.stream.JsonReader?): KeyedOption? {
            var option: KeyedOption? = null
            // A null reader gives a null key, which matches only an option whose key is itself
            // null.
            val key = reader?.nextString()
            for (candidate in KeyedOption.values()) {
                if (candidate.key == key) {
                    option = candidate
                    break
                }
            }
            return option
        }
    }
}
