/*
 * Routes push URLs to handlers through a map from regex to either an Activity class or a handler
 * lambda. The map is searched in insertion order, so the first pattern that matches the URL wins;
 * the query is stripped and case is ignored. `init` must run before `push`, because it sets the
 * protocol prefix used by `register` and adds the two built-in entries, the caller's entries and
 * the http pattern last. `push` starts the matched Activity or runs the matched lambda with the
 * shared `PushScope` as receiver, and launches the app when nothing matches.
 */
package com.dorrerix.sdk.common.push

import android.content.Context
import android.content.Intent
import android.util.AndroidRuntimeException
import com.dorrerix.base.BaseValue
import com.dorrerix.sdk.common.utils.jumpToMarket
import kotlin.text.RegexOption

object PushUtil {

    /**
     * 推送映射表
     * <正则，<解析方法，跳转类>>
     */
    private val mMap: MutableMap<String, Any> by lazy {
        // `mutableMapOf` keeps insertion order, which decides which of several matching patterns
        // is used.
        mutableMapOf()
    }
    private val pushScope: PushScope by lazy {
        PushScope()
    }

    /**
     * 协议提示
     */
    private var mProtocol = ""

    /**
     * 初始化一次
     */
    private var initialized = false

    /**
     * 初始化，需在第一次使用前调用一次
     * @param protocol 协议
     * @param goWebView 前往网页界面
     * @param scope 配置扩展
     */
    fun init(
        protocol: String = "",
        goWebView: PushScope.(context: Context, url: String) -> Unit,
        scope: PushScope.() -> Unit
    ) {
        // An empty protocol falls back to `BaseValue.appName`. It must be set before the
        // `register` calls below, because `toRealRegex` reads it at registration time.
        mProtocol = protocol.ifEmpty { BaseValue.appName }
        pushScope.register("jumpToMarket") { context, _ ->
            context.toMarket()
        }
        pushScope.register("jumpApp") { context, _ ->
            val packageManager = context.packageManager
            val intent = packageManager.getLaunchIntentForPackage(context.packageName)
            intent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
        // Runs after the built-in entries, so registering the same regex here replaces a built-in
        // handler but keeps its original position in the map; the web-view pattern is moved last.
        pushScope.scope()
        // If the caller registered its own handler under `HTTP_PATTERN`, that handler is kept and
        // `goWebView` is dropped; otherwise `goWebView` is stored.
        mMap[HTTP_PATTERN] = mMap.remove(HTTP_PATTERN) ?: goWebView

        initialized = true
    }

    /**
     * 将正则转换为实际推送正则
     */
    private fun toRealRegex(regexStr: String): String {
        return "$mProtocol://(jizhangapp|xixitime|quthing).com/$regexStr"
    }

    class PushScope {

        /**
         * Lets handler lambdas read query parameters as `url.getValue("id")`.
         */
        fun String.getValue(key: String): String {
            return PushUtil.getValue(this, key)
        }

        /**
         * Registering the same pattern again overwrites the earlier value in place.
         */
        fun register(
            regexStr: String,
            pushHandler: PushScope.(context: Context, url: String) -> Unit
        ) {
            mMap[toRealRegex(regexStr)] = pushHandler
        }

        fun registerUrl(
            url: String,
            pushHandler: PushScope.(context: Context, url: String) -> Unit
        ) {
            // Stores the regex as given, without the protocol prefix.
            mMap[url] = pushHandler
        }

        fun register(regexStr: String, clazz: Class<*>) {
            mMap[toRealRegex(regexStr)] = clazz
        }

        fun registerUrl(url: String, clazz: Class<*>) {
            mMap[url] = clazz
        }

    }

    @JvmStatic
    fun push(context: Context, url: String) {
        val matchValue = getMatchValue(url)
        // `!!` throws if the package has no launch intent.
        if (matchValue == null) {
            // 返回默认activity
            val packageManager = context.packageManager
            val intent = packageManager.getLaunchIntentForPackage(context.packageName)
            intent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return
        }

        // The first attempt uses no flags. A non-Activity context makes the platform throw
        // `AndroidRuntimeException`, so the Activity is retried with `FLAG_ACTIVITY_NEW_TASK`.
        if (matchValue is Class<*>) {
            try {
                context.startActivity(Intent(context, matchValue))
            } catch (e: AndroidRuntimeException) {
                Intent(context, matchValue).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }.also {
                    context.startActivity(it)
                }
            }
        } else {
            (matchValue as PushScope.(context: Context, url: String) -> Unit).apply {
                invoke(pushScope, context, url)
            }
        }
    }

    private fun getMatchValue(url: String): Any? {
        mMap.forEach { (key, value) ->
            if (Regex(key, RegexOption.IGNORE_CASE).matches(url.let {
                    if (it.contains("?")) it.substringBefore("?")
                    else it
                })) {
                return value
            }
        }
        return null
    }

    const val HTTP_PATTERN = "http[s]?://.*"

    @JvmStatic
    fun hasMatch(url: String): Boolean {
        // Plain http and https links report no match, even though the map holds an http entry.
        if (Regex("http[s]?://.*", RegexOption.IGNORE_CASE).matches(url)) return false

        return getMatchValue(url) != null
    }

    @JvmStatic
    fun isMatch(regexStr: String, url: String): Boolean {
        // Matches the whole string, ignoring case, with no protocol prefix added.
        return Regex(regexStr, RegexOption.IGNORE_CASE).matches(url)
    }

    /** The push token saved by the push SDK (BaseValue.savePushToken) */
    fun getPushToken(context: Context): String = BaseValue.getPushToken()

    fun getValue(url: String, key: String): String {
        if (!url.contains("?")) return ""

        val values = url.substringAfter("?").split("&")
        values.forEach {
            val k = it.substringBefore("=")
            if (k == key) {
                return it.substringAfter("=")
            }
        }
        return ""
    }

}

/**
 * Used by the built-in `jumpToMarket` handler to open the market page for this app's package.
 */
private fun Context.toMarket() = jumpToMarket(packageName)
