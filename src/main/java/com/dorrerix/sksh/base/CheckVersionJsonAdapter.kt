/*
 * Converts CheckVersion to and from a JSON object with one boolean field, "advanced". fromJson
 * scans the object, matches names through options, skips all others, and then builds the value;
 * toJson writes the single field.
 */
package com.dorrerix.sksh.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CheckVersionJsonAdapter(moshi: Moshi) : JsonAdapter<CheckVersion>() {
  /**
   * A capacity of 34 fits the fixed text exactly: 21 characters for the prefix, 12 for the class
   * name and 1 for the bracket.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("CheckVersion").append(')') } 

    private val options: JsonReader.Options = JsonReader.Options.of("advanced")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "advanced")


    public override fun fromJson(reader: JsonReader): CheckVersion {
        var advanced: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
          // selectName gives 0 for "advanced" and -1 for any other name; if the key appears twice,
          // the last value wins.
          when (reader.selectName(options)) {
            // An explicit JSON null fails here, while a missing key is only reported when the
            // object is built, through missingProperty.
            0 -> advanced = booleanAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("advanced", "advanced", reader)

            -1 -> {
              // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
          }
        }
        reader.endObject()
        return CheckVersion(
            advanced = advanced ?: throw Util.missingProperty("advanced", "advanced", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: CheckVersion?) {
        if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("advanced")
        booleanAdapter.toJson(writer, value_.advanced)
        writer.endObject()
    }
}
