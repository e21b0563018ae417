;(function() {
    if (window.WebViewJavascriptBridge) { return; }
    var sendQueue = [], handlers = {}, responseCallbacks = {}, uniqueId = 1;
    var frame = document.createElement('iframe');
    frame.style.display = 'none';
    document.documentElement.appendChild(frame);
    function send(message, responseCallback) {
        if (responseCallback) {
            var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
            responseCallbacks[callbackId] = responseCallback;
            message.callbackId = callbackId;
        }
        sendQueue.push(message);
        frame.src = 'wvjbscheme://__WVJB_QUEUE_MESSAGE__';
    }
    function dispatch(message) {
        if (message.responseId) {
            var callback = responseCallbacks[message.responseId];
            if (callback) { callback(message.responseData); delete responseCallbacks[message.responseId]; }
            return;
        }
        var handler = handlers[message.handlerName];
        var respond = function(data) {
            if (message.callbackId) { send({ responseId: message.callbackId, responseData: data }); }
        };
        if (handler) { handler(message.data, respond); }
    }
    window.WebViewJavascriptBridge = {
        registerHandler: function(name, handler) { handlers[name] = handler; },
        callHandler: function(name, data, responseCallback) {
            if (typeof data === 'function') { responseCallback = data; data = null; }
            send({ handlerName: name, data: data }, responseCallback);
        },
        _fetchQueue: function() { var queue = JSON.stringify(sendQueue); sendQueue = []; return queue; },
        _handleMessageFromObjC: function(json) { setTimeout(function() { dispatch(JSON.parse(json)); }); }
    };
    var callbacks = window.WVJBCallbacks || [];
    delete window.WVJBCallbacks;
    for (var i = 0; i < callbacks.length; i++) { callbacks[i](window.WebViewJavascriptBridge); }
})();
