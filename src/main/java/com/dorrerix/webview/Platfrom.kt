package com.dorrerix.webview

/**
 * A platform of the share panel: [type] is its bit in the page's share type (1, 2, 4, 8, 16).
 */
class Platfrom(val name: String, val type: Int)
