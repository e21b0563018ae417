// Stand-in for the Matisse gallery picker's media types (package `matisse`, not served).
package matisse

enum class MimeType {
    IMAGE, VIDEO;

    companion object {
        fun ofImage(): Set<MimeType> = setOf(IMAGE)
        fun ofVideo(): Set<MimeType> = setOf(VIDEO)
    }
}
