package com.dorrerix.sksh.event

/**
 * 重置用户
 */
class RestUserEvent
