/*
 * Tests WVJBWebView's bridge in both directions on a Robolectric activity. A page message naming a
 * registered handler is fed to dispatchMessages, and the handler's answer goes back through
 * evaluateJavascript as a call to WebViewJavascriptBridge._handleMessageFromObjC. In the other
 * direction, callHandler sends a message, and the test dispatches a response to its callbackId
 * twice. dispatchMessages takes the queue as a JSON-quoted string, hence JSONObject.quote.
 */
package com.dorrerix.webview

import android.app.Activity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class WVJBWebViewTest {
    private val webView = WVJBWebView(Robolectric.buildActivity(Activity::class.java).setup().get())

    @Test
    fun pageScriptCallsARegisteredHandlerAndGetsItsAnswer() {
        var received: Any? = null
        webView.registerHandler("getCookies") { data, callback ->
            received = data
            callback.callback(JSONObject().put("qz-token", "t1"))
        }
        // what the page's _fetchQueue() answers after WebViewJavascriptBridge.callHandler("getCookies", {...}, cb)
        val queue = """[{"handlerName":"getCookies","data":{"domain":"a.b"},"callbackId":"cb_1"}]"""
        webView.dispatchMessages(JSONObject.quote(queue))
        // Runs the main looper's queued tasks before the asserts read what the web view last
        // evaluated.
        ShadowLooper.idleMainLooper()

        assertEquals("a.b", (received as JSONObject).getString("domain"))
        val js = shadowOf(webView).lastEvaluatedJavascript
        assertTrue(js, js.startsWith("WebViewJavascriptBridge._handleMessageFromObjC("))
        // The text between the first "(" and the last ")" is a JSON string literal: nextValue
        // unquotes it, and JSONObject parses the message, whose responseId must echo cb_1.
        val answer = JSONObject(org.json.JSONTokener(js.substringAfter("(").substringBeforeLast(")")).nextValue() as String)
        assertEquals("cb_1", answer.getString("responseId"))
        assertEquals("t1", answer.getJSONObject("responseData").getString("qz-token"))
    }

    @Test
    fun answersOfThePageReachTheAppsCallbackOnce() {
        val answers = mutableListOf<Any?>()
        webView.callHandler("share", "x") { answers.add(it) }
        ShadowLooper.idleMainLooper()
        // Unwrapped the same way; the callbackId of the sent message is the id the page's response
        // must carry.
        val sent = JSONObject(org.json.JSONTokener(shadowOf(webView).lastEvaluatedJavascript.let { it.substringAfter("(").substringBeforeLast(")") }).nextValue() as String)
        val response = JSONObject().put("responseId", sent.getString("callbackId")).put("responseData", "done")
        webView.dispatchMessages(JSONObject.quote("[$response]"))
        // The same response a second time: answers still holding a single "done" shows that a used
        // callback is not called again.
        webView.dispatchMessages(JSONObject.quote("[$response]"))
        assertEquals(listOf<Any?>("done"), answers)
    }
}
