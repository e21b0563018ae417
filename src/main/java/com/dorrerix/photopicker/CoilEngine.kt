package com.dorrerix.photopicker

import matisse.engine.ImageEngine

/** The image engine handed to the gallery picker. */
class CoilEngine : ImageEngine
