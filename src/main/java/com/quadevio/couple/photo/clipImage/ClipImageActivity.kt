/*
 * Loads the image file named in the launching intent into the clip layout and lets the user crop
 * it. OK writes the crop back over that same file. The caller sends the path and an optional
 * scale, which goes to the layout. OK returns RESULT_OK with no data, so the caller must reread
 * the file. Cancel finishes with no result set.
 */
package com.quadevio.couple.photo.clipImage

import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dorrerix.photopicker.databinding.ActivityCropImageBinding
import id.zelory.compressor.saveBitmap
import java.io.File
import timber.log.Timber

class ClipImageActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_PATH = "extra_path"
        const val EXTRA_SCALE = "extra_scale"
    }

    private lateinit var binding: ActivityCropImageBinding

    private val mImagePath by lazy { intent.getStringExtra(EXTRA_PATH) }

    /**
     * Defaults to 1 when the caller sends no scale.
     */
    private val mImageScale by lazy { intent.getFloatExtra(EXTRA_SCALE, 1f) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCropImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Timber.d("ClipImageActivityLog scale" + mImageScale)
        mImageScale.let { binding.clipImageLayout.setHeightWidthScale(it) }
        binding.clipImageLayout.setImageBitmap(BitmapFactory.decodeFile(mImagePath))
        binding.cancelBtn.setOnClickListener {
            finish()
        }
        binding.rollback.setOnClickListener {
            // Rollback passes the same starting scale back to the layout.
            binding.clipImageLayout.rollBack(mImageScale)
        }
        binding.okBtn.setOnClickListener {
            // The crop is saved on the main thread before the activity finishes.
            val bm = binding.clipImageLayout.clip()
            //保存到原路径
            saveBitmap(bm, File(mImagePath))
            // No data intent is attached; the caller learns only that the file at its path now
            // holds the crop.
            setResult(RESULT_OK)
            finish()
        }
    }


}
