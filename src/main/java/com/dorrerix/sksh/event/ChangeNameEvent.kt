package com.dorrerix.sksh.event

//修改用户名成功
class ChangeNameEvent
