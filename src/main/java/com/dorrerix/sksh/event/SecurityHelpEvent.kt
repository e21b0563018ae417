package com.dorrerix.sksh.event

/**
 * 需要帮忙
 */
class SecurityHelpEvent
