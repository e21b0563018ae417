package com.dorrerix.sksh.event

/**
 * 跳转到上一个临近点成功
 */
class PreOriginalPointEvent
