/*
 * Hosts a web page that plays a track in 3D and talks to it through named bridge handlers on the
 * WebView. The call order is initData, then init: initData stores the entity and both callbacks,
 * and init sets up the WebView, registers the handlers and loads PLAY_URL. The page then asks for
 * track data through getCurrentTrackPointsAndConfig. It reports readiness and the end of playback,
 * and those reports reach the stored callbacks. updateConfig and changePlayStatus push commands
 * the other way, into the page.
 */
package com.dorrerix.lglocation.view.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.webkit.WebSettings
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrerix.lglocation.R
import com.dorrerix.lglocation.databinding.WebviewBinding
import com.dorrerix.lglocation.extension.moshi
import com.dorrerix.lglocation.util.Constants
import com.dorrerix.lglocation.view.model.WebView3DConfig
import com.dorrerix.lglocation.view.model.WebView3DEntity
import com.dorrerix.log.DorrerixLog
import org.json.JSONException
import org.json.JSONObject

class WebView3D @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    private val binding: WebviewBinding
    var playCallBack: (() -> Unit)? = null
    var playFinishCallBack: (() -> Unit)? = null

    init {
        // With a non-null root and no attach flag, inflate attaches the layout to this view and
        // returns this view, so bind searches the whole view.
        val view = LayoutInflater.from(context).inflate(R.layout.webview, this)
        binding = WebviewBinding.bind(view)

    }

    @SuppressLint("SetJavaScriptEnabled")
    fun init() {
        val webSettings = binding.webview.getSettings()
        // A fixed zoom of 100 keeps page text from scaling with the system font size.
        webSettings.textZoom = 100
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.javaScriptEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.domStorageEnabled = true
        webSettings.builtInZoomControls = true
        // Handlers called from the page's JavaScript bridge
        binding.webview.registerHandler("notifyTrackPointsReady") { data, callback ->
            DorrerixLog.log("WebView3D--------notifyTrackPointsReady", true)
            playCallBack?.invoke()

        }
        binding.webview.registerHandler("notifyTrackFinish") { data, callback ->
            DorrerixLog.log("WebView3D--------notifyTrackFinish", true)
            playFinishCallBack?.invoke()
        }
        binding.webview.registerHandler("getCurrentTrackPointsAndConfig") { data, callback ->
            DorrerixLog.log("WebView3D--------getCurrentTrackPointsAndConfig", true)
            // Entity is read when the page asks, not when the handler is registered, so it must be
            // set by then; if it is null, the callback is never answered.
            entity?.let {
                val jsonObject = JSONObject()
                val infos = try {
                    // The list is sent as one JSON string value inside the object, not as a nested
                    // array, and a serialization failure sends an empty string instead.
                    moshi.adapter(List::class.java).toJson(it.infos)
                } catch (e: Exception) {
                    ""
                }
                jsonObject.put("infos", infos)
                jsonObject.put("beginTime", it.beginTime)
                jsonObject.put("endTime", it.endTime)
                jsonObject.put("type", it.type)
                jsonObject.put("avatar", it.avatar)
                DorrerixLog.log("WebView3D--------getCurrentTrackPointsAndConfig:avatar ${it.avatar}", true)
                callback.callback(jsonObject)
            }
        }
        binding.webview.loadUrl(Constants.PLAY_URL)
    }

    /**
     * Declared after init, but the handlers read it only when called, so the order of declaration
     * does not matter.
     */
    var entity: WebView3DEntity? = null

    fun initData(
        entity: WebView3DEntity,
        playCallBack: (() -> Unit),
        playFinish: (() -> Unit),
    ) {
        this.entity = entity
        this.playCallBack = playCallBack
        playFinishCallBack = playFinish
        DorrerixLog.log("WebView3D--------initData:avatar", true)
        // Each call to initData sets up the WebView again, registers the handlers again and
        // reloads the page.
        init()
    }

    /**
     * JSONObject.put can throw JSONException, for example for a NaN or infinite number, and this
     * method passes it on to the caller.
     */
    @Throws(JSONException::class)
    fun updateConfig(config: WebView3DConfig) {
        val jsonObject = JSONObject()
        jsonObject.put("playSpeed", config.playSpeed)
        jsonObject.put("avatar", config.avatar)
        jsonObject.put("showStartAndEndPoint", config.showStartAndEndPoint)
        jsonObject.put("showStillPoint", config.showStillPoint)
        DorrerixLog.log("WebView3D--------playTrackConfig:avatar ${config.avatar}", true)
        binding.webview.callHandler("playTrackConfig", jsonObject)
    }

    fun changePlayStatus(status: Boolean) {
        // True starts playback and false stops it; this class keeps no playing state of its own.
        if (status) {
            binding.webview.callHandler("playTrackVideo")
        } else {
            binding.webview.callHandler("stopTrackVideo")
        }
    }
}
