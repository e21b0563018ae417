// Stand-in for vivo push: message models.
package com.vivo.push.model

class UnvarnishedMessage(val message: String?)

class UPSNotificationMessage(val msgId: Long)
