package com.zenmebex.internal

import com.google.gson.TypeAdapter

class KeyedOptionAdapter : TypeAdapter<Any>() {

    override fun read(reader: D4.b_2?): Any? {
        return findOption(reader)
    }

    override fun write(writer: D4.c_2?, value: Any?) {
        value as KeyedOption?
    }

    companion object {
        @JvmStatic
        private fun findOption(reader: D4.b_2?): KeyedOption? {
            var option: KeyedOption? = null
            val key = reader?.P()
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
