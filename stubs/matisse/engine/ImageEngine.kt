// Stand-in for the Matisse gallery picker's image engine type (package `matisse`, not served); the
// stand-in picker shows no thumbnails of its own, so the engine has nothing to load.
package matisse.engine

interface ImageEngine
