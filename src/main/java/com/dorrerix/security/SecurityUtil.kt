package com.dorrerix.security

import android.util.Base64
import java.io.File
import org.json.JSONObject

/**
 * The security mode of the API: a signed call carries the header qz-request-id; its answer is
 * {"sign","data"}, data = cipher of {"qzRequestId","data"}, sign = MD5 of the cipher. The cipher is
 * Base64 (NO_WRAP) of the UTF-8 text, the same scheme as the backend replacement (stubs/server).
 */
object SecurityUtil {

    fun encryptString(plain: String): String =
        Base64.encodeToString(plain.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

    fun decryptString(cipher: String): String =
        String(Base64.decode(cipher, Base64.NO_WRAP), Charsets.UTF_8)

    /** MD5 (lower-case hex) of [data] */
    fun signString(data: String): String = data.toMD5()

    fun checkSign(data: String, sign: String): Boolean = sign.isNotEmpty() && signString(data) == sign

    /** Signs sorted "k=v" pairs joined by "&"; the JS bridge gets the parameters plus "sign" */
    fun sign(params: Map<String, String>): JSONObject {
        val content = params.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" }
        return JSONObject(params + ("sign" to signString(content)))
    }

    /** Log files are uploaded as the cipher of their bytes */
    fun encryptLog(file: File): ByteArray =
        Base64.encode(file.readBytes(), Base64.NO_WRAP)
}
