/*
 * Decodes enums with Moshi so that an unrecognised JSON value becomes the constant named by the
 * FallbackEnum qualifier instead of an error. The factory builds an adapter only for enum types
 * whose sole annotation is that qualifier. The constructor reflects over the constants once and
 * picks int encoding if any constant has EnumIntValue. Otherwise it uses string encoding, taking
 * the EnumStringValue or the constant name. It caches the values in arrays indexed by ordinal,
 * which fromJson and toJson share.
 */
package com.dorrerix.base.utils.moshi;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

import timber.log.Timber;

public final class FallbackEnumJsonAdapter<T extends Enum<T>> extends JsonAdapter<T> {
    public static final JsonAdapter.Factory FACTORY = new JsonAdapter.Factory() {
        @Override
        public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
            Class rawType = Types.getRawType(type);
            if (!rawType.isEnum()) {
                return null;
            }
            // Requiring exactly one annotation means a type with FallbackEnum plus any other
            // qualifier gets no adapter from this factory.
            if (annotations.size() != 1) {
                return null;
            }
            Annotation next = annotations.iterator().next();
            if (!(next instanceof FallbackEnum)) {
                return null;
            }
            return new FallbackEnumJsonAdapter(rawType, ((FallbackEnum) next).value());
        }
    };
    boolean isInt;
    final Class<T> enumType;
    final T defaultValue;
    final T[] constants;
    /**
     * Indexed by ordinal; in int mode, constants lacking EnumIntValue keep null here and
     * valueStrings stays all null.
     */
    final Integer[] valueInts;
    final String[] valueStrings;
    JsonReader.Options options = null;

    FallbackEnumJsonAdapter(Class<T> enumType, String defaultEnumName) {
        this.isInt = false;
        this.enumType = enumType;
        // Enum.valueOf throws IllegalArgumentException if the qualifier names no constant, so a
        // bad name fails when the adapter is created.
        this.defaultValue = Enum.valueOf(enumType, defaultEnumName);
        try {
            this.constants = enumType.getEnumConstants();
            this.valueStrings = new String[this.constants.length];
            this.valueInts = new Integer[this.constants.length];
            int length = this.constants.length;
            // Any constant carrying @EnumIntValue switches the whole enum to int encoding.
            for (int i = 0; i < length; i++) {
                if (enumType.getField(this.constants[i].name()).getAnnotation(EnumIntValue.class) != null) {
                    this.isInt = true;
                    break;
                }
            }
            int i = 0;
            while (true) {
                if (i >= this.constants.length) {
                    break;
                }
                String name = this.constants[i].name();
                if (this.isInt) {
                    EnumIntValue enumIntValue = enumType.getField(name).getAnnotation(EnumIntValue.class);
                    if (enumIntValue != null) {
                        this.valueInts[i] = Integer.valueOf(enumIntValue.value());
                    }
                } else {
                    EnumStringValue enumStringValue = enumType.getField(name).getAnnotation(EnumStringValue.class);
                    if (enumStringValue != null) {
                        name = enumStringValue.value();
                    }
                    this.valueStrings[i] = name;
                }
                i++;
            }
            if (this.isInt) {
                return;
            }
            // Options are built only in string mode; in int mode options stays null and fromJson
            // never reads it.
            this.options = JsonReader.Options.of(this.valueStrings);
        } catch (NoSuchFieldException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public T fromJson(JsonReader reader) throws IOException {
        int i = 0;
        if (this.isInt) {
            int nextInt = reader.nextInt();
            Timber.d("fromJson " + nextInt, new Object[0]);
            // Linear scan for the first matching int; for example, with A=1, B=2 and input 3, the
            // loop runs off the end, sets i to -1, and the default is returned.
            while (true) {
                if (i >= this.valueInts.length) {
                    i = -1;
                    break;
                }
                if (this.valueInts[i] != null && nextInt == this.valueInts[i].intValue()) {
                    break;
                }
                i++;
            }
            if (i == -1) {
                return this.defaultValue;
            }
            return this.constants[i];
        }
        int selectString = reader.selectString(this.options);
        if (selectString != -1) {
            return this.constants[selectString];
        }
        // An unmatched string must still be consumed so the reader moves past it before the
        // default is returned.
        reader.nextString();
        return this.defaultValue;
    }

    @Override
    public void toJson(JsonWriter writer, T value) throws IOException {
        if (this.isInt) {
            // In int mode, a constant without EnumIntValue has a null entry, which Moshi's
            // JsonWriter.value(Number) writes as JSON null.
            writer.value(this.valueInts[value.ordinal()]);
        } else {
            writer.value(this.valueStrings[value.ordinal()]);
        }
    }

    public String toString() {
        return "JsonAdapter(" + this.enumType.getName() + ").defaultValue( " + this.defaultValue + ")";
    }
}
