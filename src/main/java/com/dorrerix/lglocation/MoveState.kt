package com.dorrerix.lglocation

/**
 * 移动状态
 */
enum class MoveState {
    Stop,
    Moving
}
