package com.dorrerix.sksh.handler

/**
 * 权限
 */
class PermissionCompleteEvent
