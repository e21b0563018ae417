/*
 * Kinds of push notification; each value needs a branch in buildPushNotification.
 */
package com.dorrerix.socket

enum class NotificationType {
    Chat
}
