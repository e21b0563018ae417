/*
 * Converts LocationRequest objects to and from JSON objects with seventeen named fields, using
 * Moshi adapters for the number, string and boolean values. Reading matches each name against the
 * options table by index, stores the value in a local and clears one bit of a mask for that field.
 * Writing emits every field in the same order as the options table. When the mask shows that every
 * field was present, the primary constructor is called directly. Otherwise a reflective
 * constructor that fills in defaults for absent fields is looked up once, cached in constructorRef
 * and called with the mask.
 */
package com.dalnolio.storage.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * 实现 JsonAdapter 进行 LocationRequest 的序列化 和反序列化
 */
class LocationRequestJsonAdapter(moshi: Moshi): JsonAdapter<LocationRequest>() {


    /**
     * json 属性 option
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "latitude",
        "longitude",
        "geoTime",
        "activity",
        "altitude",
        "horizontalAccuracy",
        "verticalAccuracy",
        "course",
        "speed",
        "floor",
        "network",
        "networkName",
        "gpsType",
        "appStatus",
        "heartbeatPoint",
        "elegant"
    )

    /**
     * One Int adapter serves all seven Int fields (id, activity, floor, network, gpsType,
     * appStatus, elegant), not just the one named here.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * Shared by all six Double fields: latitude, longitude, altitude, both accuracies, course and
     * speed.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "latitude")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "geoTime")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "networkName")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "heartbeatPoint")

    /**
     * Caches the reflective constructor after the first object with a missing field. Volatile
     * makes a stored value visible to other threads. If two threads race, each looks up and stores
     * an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<LocationRequest>? = null


    override fun fromJson(reader: JsonReader): LocationRequest?{
        // Every local starts at a zero-like value, or null for the string. A starting value
        // reaches LocationRequest only on the reflective path, and there the field's still-set
        // mask bit makes the constructor use its own default instead.
        var int0: Int? = 0
        var double0: Double? = 0.0
        var double1: Double? = 0.0
        var long0: Long? = 0L
        var int1: Int? = int0
        var double2: Double? = double0
        var double3: Double? = double0
        var double4: Double? = double0
        var double5: Double? = double0
        var double6: Double? = double0
        var int2: Int? = int1
        var int3: Int? = int0
        var string0: String? = null
        var int4: Int? = int0
        var int5: Int? = int0
        var boolean0: Boolean? = false
        var int6: Int? = int2
        // m1 的每一位对应一个属性，读到该属性后清零对应位
        var m1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the position of the name in options, or -1 for a name not listed.
            // An unknown key and its value are skipped, so extra JSON fields do not cause an
            // error.
            when (reader.selectName(options)) {
                -1 ->{
                    reader.skipName()
                    reader.skipValue()
                }
                0 ->{
                    // A JSON null throws through Util.unexpectedNull instead of being stored. If a
                    // key appears twice, the later value wins, and clearing the same bit again has
                    // no effect.
                    int0 = intAdapter.fromJson(reader)
                       if (int0 == null) {
                           throw Util.unexpectedNull("id", "id", reader)
                       }
                    // The id field uses bit 0 (value 1). Each later option uses the next power of
                    // two, ending at 0x10000 for elegant, which is bit 16.
                    m1 = m1 and 1.inv()
                }
                1 ->{
                    double0 = doubleAdapter.fromJson(reader)
                    if (double0 == null) {
                        throw Util.unexpectedNull("latitude", "latitude", reader)
                    }

                    m1 = m1 and 2.inv()
                }
                2 ->{
                    double1 = doubleAdapter.fromJson(reader)
                    if (double1 == null) {
                        throw Util.unexpectedNull("longitude", "longitude", reader)
                    }

                    m1 = m1 and 4.inv()
                }
                3 ->{
                    long0 = longAdapter.fromJson(reader)
                    if (long0 == null) {
                        throw Util.unexpectedNull("geoTime", "geoTime", reader)
                    }

                    m1 = m1 and 8.inv()
                }
                4 ->{
                    int1 = intAdapter.fromJson(reader)
                    if (int1 == null) {
                        throw Util.unexpectedNull("activity", "activity", reader)
                    }
                    m1 = m1 and 16.inv()
                }
                5 ->{
                    double2 = doubleAdapter.fromJson(reader)
                    if (double2 == null) {
                        throw Util.unexpectedNull("altitude", "altitude", reader)
                    }

                    m1 = m1 and 32.inv()
                }
                6 ->{
                    double3 = doubleAdapter.fromJson(reader)
                    if (double3 == null) {
                        throw Util.unexpectedNull("horizontalAccuracy", "horizontalAccuracy", reader)
                    }

                    m1 = m1 and 64.inv()
                }
                7 ->{
                    double4 = doubleAdapter.fromJson(reader)
                    if (double4 == null) {
                        throw Util.unexpectedNull("verticalAccuracy", "verticalAccuracy", reader)
                    }

                    m1 = m1 and 128.inv()
                }
                8 ->{
                    double5 = doubleAdapter.fromJson(reader)
                    if (double5 == null) {
                        throw Util.unexpectedNull("course", "course", reader)
                    }

                    m1 = m1 and 256.inv()
                }
                9 ->{
                    double6 = doubleAdapter.fromJson(reader)
                    if (double6 == null) {
                        throw Util.unexpectedNull("speed", "speed", reader)
                    }

                    m1 = m1 and 512.inv()
                }
                10 ->{
                    int2 = intAdapter.fromJson(reader)
                    if (int2 == null) {
                        throw Util.unexpectedNull("floor", "floor", reader)
                    }

                    m1 = m1 and 1024.inv()
                }
                11 ->{
                    int3 = intAdapter.fromJson(reader)
                    if (int3 == null) {
                        throw Util.unexpectedNull("network", "network", reader)
                    }

                    m1 = m1 and 2048.inv()
                }
                12 ->{
                    // networkName is read like the other fields, so a JSON null here also throws
                    // and is never stored.
                    string0 = stringAdapter.fromJson(reader)
                    if (string0 == null) {
                        throw Util.unexpectedNull("networkName", "networkName", reader)
                    }

                    m1 = m1 and 4096.inv()
                }
                13 ->{
                    int4 = intAdapter.fromJson(reader)
                    if (int4 == null) {
                        throw Util.unexpectedNull("gpsType", "gpsType", reader)
                    }

                    m1 = m1 and 8192.inv()
                }
                14 ->{
                    int5 = intAdapter.fromJson(reader)
                    if (int5 == null) {
                        throw Util.unexpectedNull("appStatus", "appStatus", reader)
                    }

                    m1 = m1 and 16384.inv()
                }
                15 ->{
                    boolean0 = booleanAdapter.fromJson(reader)
                    if (boolean0 == null) {
                        throw Util.unexpectedNull(
                            "heartbeatPoint",
                            "heartbeatPoint",
                            reader
                        )
                    }

                    m1 = m1 and 0x8000.inv()
                }
                16 ->{
                    int6 = intAdapter.fromJson(reader)
                    if (int6 == null) {
                        throw Util.unexpectedNull("elegant", "elegant", reader)
                    }

                    m1 = m1 and 0x10000.inv()
                }
            }
        }
        // endObject requires the reader to be at the closing brace, which holds once hasNext
        // returns false.
        reader.endObject()

        // 全部 17 个属性都已读到时直接调用主构造函数
        if (m1 == 0xfffe0000.toInt()) {
            // 0xfffe0000 is -1 with its low 17 bits cleared, one bit per option, so the !!
            // assertions cannot fail here. For example, if floor is absent, bit 1024 stays set and
            // m1 is 0xfffe0400. That does not match, so control falls through to the reflective
            // path below.
            return LocationRequest(
                int0!!,
                double0!!,
                double1!!,
                long0!!,
                int1!!,
                double2!!,
                double3!!,
                double4!!,
                double5!!,
                double6!!,
                int2!!,
                int3!!,
                string0 as String,
                int4!!,
                int5!!,
                boolean0!!,
                int6!!
            )
        }
        // 有属性缺失时通过带默认参数的合成构造函数创建对象
        var lc0: java.lang.reflect.Constructor<com.dalnolio.storage.entity.LocationRequest>? =
            this.constructorRef

        // The lookup runs only while the cache is empty. Later calls reuse the stored constructor.
        if (lc0 == null) {

            // There are 19 parameter types: the 17 field types in options order, an Int for the
            // default mask, and the marker class. This signature matches the synthetic constructor
            // Kotlin generates for a class with default arguments.
            var classarray1 = arrayOfNulls<Class<*>>(19) as Array<Class<*>>

                classarray1.set(0, Int::class.java)
                classarray1.set(1, Double::class.java)
                classarray1.set(2, Double::class.java)
                classarray1.set(3, Long::class.java)
                classarray1.set(4, Int::class.java)
                classarray1.set(5, Double::class.java)
                classarray1.set(6, Double::class.java)
                classarray1.set(7, Double::class.java)
                classarray1.set(8, Double::class.java)
                classarray1.set(9, Double::class.java)
                classarray1.set(0xa, Int::class.java)
                classarray1.set(11, Int::class.java)
                classarray1.set(0xc, String::class.java)
                classarray1.set(0xd, Int::class.java)
                classarray1.set(0xe, Int::class.java)
                classarray1.set(0xf, Boolean::class.java)
                classarray1.set(0x10, Int::class.java)
                classarray1.set(0x11, Int::class.java)
                classarray1.set(0x12, Util.DEFAULT_CONSTRUCTOR_MARKER!!)

            // getDeclaredConstructor throws NoSuchMethodException if LocationRequest has no
            // constructor with exactly this signature.
            val constructor = LocationRequest::class.java.getDeclaredConstructor(*classarray1)
            this.constructorRef = constructor
            lc0 = constructor
        }

        // The argument order must match the types above: the 17 values, then the mask, then null
        // for the marker slot.
        var objarray2 = arrayOfNulls<Any?>(19) as Array<Any?>

            objarray2.set(0, int0 as Int?)
            objarray2.set(1, double0 as Double?)
            objarray2.set(2, double1 as Double?)
            objarray2.set(3, long0 as Long?)
            objarray2.set(4, int1 as Int?)
            objarray2.set(5, double2 as Double?)
            objarray2.set(6, double3 as Double?)
            objarray2.set(7, double4 as Double?)
            objarray2.set(8, double5 as Double?)
            objarray2.set(9, double6 as Double?)
            objarray2.set(0xa, int2 as Int?)
            objarray2.set(11, int3 as Int?)
            objarray2.set(0xc, string0)
            objarray2.set(0xd, int4 as Int?)
            objarray2.set(0xe, int5 as Int?)
            objarray2.set(0xf, boolean0 as Boolean?)
            objarray2.set(0x10, int6 as Int?)
            // m1 is passed as it is. Clear bits make the constructor use the values just read.
            // Bits still set make it use the default for that parameter.
            objarray2.set(0x11, m1)
            objarray2.set(0x12, null)

        // Reflection wraps any exception thrown inside the constructor in an
        // InvocationTargetException.
        val newInstance = lc0.newInstance(*objarray2)
        var nI = newInstance
        return nI
    }

    override fun toJson(writer: JsonWriter, locationRequest: LocationRequest?) {
        // A null value is rejected here. Writing a nullable LocationRequest needs the adapter
        // wrapped with nullSafe().
        if(locationRequest == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        with( writer ) {
            // All 17 fields are always written, using the same key strings as the options table,
            // so output from toJson reads back on the all-present fast path.
            beginObject()
                name("id")
                intAdapter.toJson(writer, locationRequest.id)
                name("latitude")
                doubleAdapter.toJson(writer, locationRequest.latitude)
                name("longitude")
                doubleAdapter.toJson(writer, locationRequest.longitude)
                name("geoTime")
                longAdapter.toJson(writer, locationRequest.geoTime)
                name("activity")
                intAdapter.toJson(writer, locationRequest.activity)
                name("altitude")
                doubleAdapter.toJson(writer, locationRequest.altitude)
                name("horizontalAccuracy")
                doubleAdapter.toJson(writer, locationRequest.horizontalAccuracy)
                name("verticalAccuracy")
                doubleAdapter.toJson(writer, locationRequest.verticalAccuracy)
                name("course")
                doubleAdapter.toJson(writer, locationRequest.course)
                name("speed")
                doubleAdapter.toJson(writer, locationRequest.speed)
                name("floor")
                intAdapter.toJson(writer, locationRequest.floor)
                name("network")
                intAdapter.toJson(writer, locationRequest.network)
                name("networkName")
                stringAdapter.toJson(writer, locationRequest.networkName)
                name("gpsType")
                intAdapter.toJson(writer, locationRequest.gpsType)
                name("appStatus")
                intAdapter.toJson(writer, locationRequest.appStatus)
                name("heartbeatPoint")
                booleanAdapter.toJson(writer, locationRequest.heartbeatPoint)
                name("elegant")
                intAdapter.toJson(writer, locationRequest.elegant)
            endObject()
        }
    }


    /**
     * Returns a fixed label that does not depend on any LocationRequest value.
     */
    override fun toString(): String {
        val sb = StringBuilder(37)
        sb.append("GeneratedJsonAdapter(LocationRequest)")
        var s = sb.toString()
        return s
    }
}
