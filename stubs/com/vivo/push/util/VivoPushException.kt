// Stand-in for vivo push: the error initialisation throws.
package com.vivo.push.util

class VivoPushException(message: String) : Exception(message)
