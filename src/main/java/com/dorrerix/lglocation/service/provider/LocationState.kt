/*
 * Separates single-fix requests, which stop updates once a fix is accepted, from continuous
 * tracking.
 */
package com.dorrerix.lglocation.service.provider

enum class LocationState {
    Once,
    Continue
}
