/*
 * Gson adapter that reads a JSON array of strings into CodedOption values by matching each string
 * against code(); writing produces nothing.
 */
package com.zenmebex.internal

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.IOException

class CodedOptionListAdapter : TypeAdapter<List<CodedOption>>() {

    @Throws(IOException::class)
    private fun readSources(jsonReader: JsonReader): List<CodedOption> {
        // beginArray throws if the next token is not an array, so a JSON null or object fails
        // here.
        jsonReader.beginArray()
        // Strings are pulled until hasNext is false; a string matching no CodedOption code is
        // dropped, while duplicates and order are kept.
        val aligns = generateSequence { if (jsonReader.hasNext()) jsonReader.nextString() else null }
            .mapNotNull { value: String -> CodedOption.values().find { it.code() == value } }
            .toList()
        // Only valid after every element has been consumed, which the sequence's toList
        // guarantees.
        jsonReader.endArray()
        return aligns
    }

    // Writing is a no-op.
    @Throws(IOException::class)
    override fun write(out: JsonWriter?, value: List<CodedOption>?) {

    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): List<CodedOption> {
        return readSources(reader)
    }

}
