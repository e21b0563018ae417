package com.dorrerix.sksh.event

/**
 * 头像已修改；path 是新头像的地址
 */
class ChangeAvatarEvent(val path: String)
