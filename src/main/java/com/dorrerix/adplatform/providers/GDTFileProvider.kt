/*
 * Declares an empty subclass of FileProvider that adds no behaviour of its own.
 */
package com.dorrerix.adplatform.providers

import androidx.core.content.FileProvider

class GDTFileProvider : FileProvider() {
}
