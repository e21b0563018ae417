/*
 * Carries calls both ways between Java and the page: registered handlers answer page messages, and
 * callHandler sends messages to the page. A callback is kept under a generated id until the page
 * answers with that id. The bridge script must be injected before flushMessageQueue can fetch
 * anything, and every outgoing message goes through sendToPage on the main thread.
 */
package com.dorrerix.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import timber.log.Timber;

/**
 * The web view with the JavaScript bridge of the app's pages. The page half (asset
 * WebViewJavascriptBridge.js, injected on wvjbscheme://__BRIDGE_LOADED__) queues messages
 * {handlerName, data, callbackId} and asks for them with wvjbscheme://__WVJB_QUEUE_MESSAGE__;
 * {@link #flushMessageQueue()} fetches them and calls the registered handlers, whose answers go back
 * as {responseId, responseData}.
 */
public class WVJBWebView extends WebView {

    public interface WVJBResponseCallback {
        void callback(Object data);
    }

    public interface WVJBHandler {
        void handle(Object data, WVJBResponseCallback callback);
    }

    /**
     * Handlers are kept in registration order, and registering a name again replaces its handler.
     */
    private final Map<String, WVJBHandler> handlers = new LinkedHashMap<>();
    /**
     * Callbacks awaiting a page answer, keyed by the callbackId sent; each one is removed when its
     * answer arrives.
     */
    private final Map<String, WVJBResponseCallback> responseCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long uniqueId = 0;

    public WVJBWebView(Context context) {
        super(context);
    }

    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WVJBWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        handlers.put(handlerName, handler);
    }

    /**
     * A live view of the handler names, so later registrations show up in it.
     */
    public Collection<String> getAllHandlerKey() {
        return handlers.keySet();
    }

    public void callHandler(String handlerName) {
        callHandler(handlerName, null, null);
    }

    public void callHandler(String handlerName, Object data) {
        callHandler(handlerName, data, null);
    }

    public void callHandler(String handlerName, Object data, WVJBResponseCallback responseCallback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            if (data != null) message.put("data", data);
            if (responseCallback != null) {
                // The ids run java_cb_1, java_cb_2 and so on, and each is unique for the life of
                // this view.
                String callbackId = "java_cb_" + (++uniqueId);
                responseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            Timber.e(e, "callHandler %s", handlerName);
            return;
        }
        sendToPage(message);
    }

    public void injectJavascriptFile() {
        try (InputStream in = getContext().getAssets().open("WebViewJavascriptBridge.js")) {
            // Runs the whole asset as one script; a missing asset is only logged.
            evaluateJavascript(new String(in.readAllBytes(), StandardCharsets.UTF_8), null);
        } catch (Exception e) {
            Timber.e(e, "injectJavascriptFile");
        }
    }

    public void flushMessageQueue() {
        // The page's answer arrives later, in dispatchMessages.
        evaluateJavascript("WebViewJavascriptBridge._fetchQueue();", this::dispatchMessages);
    }

    /** Handles the queue that the page's _fetchQueue() answered: a JSON string holding an array of messages. */
    void dispatchMessages(String value) {
        try {
            Object queue = new JSONTokener(value).nextValue();
            // evaluateJavascript returns the result as JSON, so a string returned by the page
            // arrives quoted. The tokener unwraps it to a String, which is then parsed again as
            // the array; for example, "[{...}]" becomes [{...}].
            JSONArray messages = queue instanceof String ? new JSONArray((String) queue) : (JSONArray) queue;
            for (int i = 0; i < messages.length(); i++) {
                dispatchMessage(messages.getJSONObject(i));
            }
        } catch (Exception e) {
            Timber.e(e, "flushMessageQueue: %s", value);
        }
    }

    private void dispatchMessage(JSONObject message) {
        String responseId = message.optString("responseId");
        // A responseId marks an answer to an earlier callHandler, not a new request.
        if (!responseId.isEmpty()) {
            WVJBResponseCallback callback = responseCallbacks.remove(responseId);
            if (callback != null) callback.callback(message.opt("responseData"));
            return;
        }
        String callbackId = message.optString("callbackId");
        WVJBResponseCallback responseCallback = data -> {
            // A page message without a callbackId wants no answer, so the callback drops it.
            if (callbackId.isEmpty()) return;
            JSONObject response = new JSONObject();
            try {
                response.put("responseId", callbackId);
                // JSONObject.NULL keeps the key present when the handler answers null.
                response.put("responseData", data == null ? JSONObject.NULL : data);
            } catch (JSONException e) {
                return;
            }
            sendToPage(response);
        };
        WVJBHandler handler = handlers.get(message.optString("handlerName"));
        // Messages for unknown handlers are logged and get no answer.
        if (handler == null) {
            Timber.d("no handler for message %s", message);
            return;
        }
        handler.handle(message.opt("data"), responseCallback);
    }

    private void sendToPage(JSONObject message) {
        // JSONObject.quote turns the message into a JavaScript string literal, escaping its quotes
        // and line breaks.
        String js = "WebViewJavascriptBridge._handleMessageFromObjC(" + JSONObject.quote(message.toString()) + ");";
        // evaluateJavascript must run on the web view's thread, so the call is posted to the main
        // looper.
        mainHandler.post(() -> evaluateJavascript(js, null));
    }
}
