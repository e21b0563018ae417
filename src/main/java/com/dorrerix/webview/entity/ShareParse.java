package com.dorrerix.webview.entity;

/**
 * What a page asks to share through the bridge handler "share"; read with a plain Moshi, so a Java class.
 */
public class ShareParse {
    public String title;
    public String imageUrl;
    public String url;
    public String content;
    public int shareType;
    public int contentType;
}
