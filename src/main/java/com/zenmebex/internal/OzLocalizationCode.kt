package com.zenmebex.internal

import D4.b_2
import D4.c_2
import com.google.gson.TypeAdapter

class OzLocalizationCode : TypeAdapter<AppLocale>() {

    override fun read(reader: b_2?): AppLocale? {
        val code = reader?.P()
        return AppLocale.values().find {
            it.getCode() == code
        }
    }

    // Writing is a no-op
    override fun write(writer: c_2?, value: AppLocale?) {
    }
}
