package com.dorrerix.sksh.event

//app从后台切换到前台
class BackgroundToForeground
