package com.dorrerix.sdk.uploader;

/** Picks the adapter for the HTTP client found on the class path (OkHttp is the one served). */
final class _UploaderFactory {
    private _UploaderFactory() {
    }

    static _IUploader createInstance(Class httpClass) {
        if (httpClass == null || !_OkhttpAdapter.CLAZZ.equals(httpClass.getName())) {
            throw new IllegalStateException("Uploader needs OkHttp on the class path");
        }
        return new _OkhttpAdapter();
    }
}
