package com.dorrerix.sksh.extension

/**
 * 动画加入模式
 */
enum class AnimateMode {

    /**
     * 同时动画
     */
    Together,

    /**
     * 顺序动画
     */
    Normal

}
