/*
 * Reads and writes ForeignInfo as a JSON object with three boolean members through Moshi. fromJson
 * matches each name against options by its position and decodes with one boolean adapter shared by
 * all three fields. It skips unknown names, so member order in the input doesn't matter. toJson
 * writes all three members in a fixed order.
 */
package com.dorrerix.sksh.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ForeignInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ForeignInfo>() {

    /**
     * Each name's position must match the when branches in fromJson: 0 is foreign, 1 is
     * hongkongMacaoOrTaiwan and 2 is auditor. Reordering this list without changing the branches
     * swaps the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("foreign", "hongkongMacaoOrTaiwan", "auditor")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "foreign")

    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("ForeignInfo").append(')') }

    override fun fromJson(reader: JsonReader): ForeignInfo {
        // Nullable locals tell an absent member apart from one that was read, so absent members
        // can fall back to false at the end.
        var foreign: Boolean? = null
        var hongkongMacaoOrTaiwan: Boolean? = null
        var auditor: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> foreign = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("foreign", "foreign", reader)
                1 -> hongkongMacaoOrTaiwan = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hongkongMacaoOrTaiwan", "hongkongMacaoOrTaiwan", reader)
                2 -> auditor = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("auditor", "auditor", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name leaves the reader at the next member.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"auditor":true,"x":1} yields foreign=false, hongkongMacaoOrTaiwan=false and
        // auditor=true.
        return ForeignInfo(
            foreign = foreign ?: false,
            hongkongMacaoOrTaiwan = hongkongMacaoOrTaiwan ?: false,
            auditor = auditor ?: false
        )
    }

    override fun toJson(writer: JsonWriter, value_: ForeignInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("foreign")
        booleanAdapter.toJson(writer, value_.foreign)
        writer.name("hongkongMacaoOrTaiwan")
        booleanAdapter.toJson(writer, value_.hongkongMacaoOrTaiwan)
        writer.name("auditor")
        booleanAdapter.toJson(writer, value_.auditor)
        writer.endObject()
    }
}
