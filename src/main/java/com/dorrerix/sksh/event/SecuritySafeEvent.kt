package com.dorrerix.sksh.event

/**
 * 安全
 */
class SecuritySafeEvent
