/*
 * A closed set of five singleton content kinds, so a when over them can be exhaustive.
 */
package com.dorrerix.socket.model

sealed interface ContentType {

    object Text: ContentType

    object Picture: ContentType

    object Audio: ContentType

    object Card: ContentType

    object Video: ContentType

}
