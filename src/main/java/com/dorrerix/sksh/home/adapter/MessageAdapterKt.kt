/*
 * Distinct view type ids that MessageAdapter returns and switches on.
 */
package com.dorrerix.sksh.home.adapter

const val VIEW_TYPE_HELP = 1
const val VIEW_TYPE_FRIEND = 2
const val VIEW_TYPE_SYSTEM = 3
