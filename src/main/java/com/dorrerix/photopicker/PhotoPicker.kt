/*
 * Lets a FragmentActivity get file paths of photos or videos from the camera, the system photo
 * picker, a gallery pick intent or the Matisse multi-selector, and suspends the caller until they
 * arrive. Each entry point writes its options and a result callback into the object's shared
 * mutable fields. It then goes through a permission request to a headless fragment, which is found
 * or added by tag. That fragment launches the intent and, in onActivityResult, resolves the
 * returned URIs to paths. It compresses or copies and rotates images, can send a single image
 * through ClipImageActivity, and finally invokes mPickerCallback to resume the waiting coroutine.
 * Because every option lives in this one object, a call made while another is pending replaces
 * that call's options and callback.
 */
package com.dorrerix.photopicker

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.quadevio.couple.photo.clipImage.ClipImageActivity
import com.dorrerix.base.fileprovider.FileProviderUtil
import com.dorrerix.base.permission.PermissionUtil
import com.dorrerix.base.utils.launchSafe
import id.zelory.compressor.Compressor
import id.zelory.compressor.determineImageRotation
import id.zelory.compressor.overWrite
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import matisse.Matisse
import matisse.MimeType
import timber.log.Timber

object PhotoPicker {

    /** 默认最大选择数量 */
    private const val DEFAULT_MAX_SELECTABLE = 9

    /**
     * Each launch in the fragment uses one of these codes, and onActivityResult dispatches on the
     * same code, so each value must stay distinct.
     */
    const val REQUEST_CODE_CHOOSE = 1
    const val REQUEST_CODE_CAMERA = 3
    private const val REQUEST_CODE_CLIP_IMAGE = 2
    private const val REQUEST_CODE_CHOOSE_VIDEO = 4

    /**
     * Lets getInvisibleFragment reuse the fragment already attached to an activity instead of
     * adding a second one.
     */
    private const val FRAGMENT_TAG = "PhotoPickerInvisibleFragment"

    private const val PHOTO_PICKER_LOG = "PhotoPickerLog"

    /**
     * Each entry point writes this and the following option fields before the fragment is reached.
     * The fragment reads them both when it builds an intent and when the result returns, so they
     * always reflect the most recent call.
     */
    private var mMaxSelectable = DEFAULT_MAX_SELECTABLE

    private var mIsCrop = false

    private var mMultiple = false

    private var mPickVideo = false

    /**
     * Passed to ClipImageActivity as extra_scale when cropping. pickAlbum with a null scale leaves
     * the previous call's value in place.
     */
    private var mImageScale = 1.0f

    /**
     * When true, images go through Compressor. When false, they are copied into the cache photo
     * folder and rotated there, so the picked file itself is not modified.
     */
    private var compress = true

    /**
     * pick stores the caller's lambda here, and takePhoto stores one that cancels its own
     * continuation. The other entry points reset it to null so a hook left by an earlier call
     * cannot fire. The fragment runs it after a non-OK camera result and in
     * completeWithEmptySelection.
     */
    internal var cancel: (() -> Unit)? = null

    /**
     * Single result slot shared by every flow. The fragment invokes it with the final path list,
     * and the lambda stored here resumes whichever coroutine set it.
     */
    internal var mPickerCallback: ((pathList: List<String>) -> Unit)? = null

    /**
     * Shows the camera/album dialog and resumes with every resulting path. An exception thrown
     * while the dialog is being set up resumes the caller with that exception instead.
     */
    suspend fun show(
        context: FragmentActivity,
        isCrop: Boolean = false,
        multiple: Boolean = false,
        compress: Boolean = true,
        maxSelectable: Int = DEFAULT_MAX_SELECTABLE
    ) = suspendCoroutine<List<String>> { cont ->
        try {
            this.compress = compress
            // Because this is null, showPickDialog hands TakePhotoDialog no cancel hook, and a
            // non-OK camera result ends with an empty list.
            cancel = null
            showPickDialog(
                context,
                isCrop,
                multiple = multiple,
                maxSelectable = maxSelectable,
                pickerCallback = { cont.resume(it) }
            )
        } catch (e: Exception) {
            cont.resumeWithException(e)
        }
    }

    /**
     * Single-path variant of show: an empty result list becomes "". The caller's cancel lambda is
     * stored before showPickDialog runs, so the dialog and a non-OK camera result can both reach
     * it.
     */
    @Deprecated(message = "兼容以前的方法")
    suspend fun pick(
        context: FragmentActivity,
        isCrop: Boolean = false,
        scale: Float = 1.0f,
        cancel: (() -> Unit)? = null
    ) = suspendCoroutine<String> { cont ->
        this.cancel = cancel
        try {
            Timber.d("$PHOTO_PICKER_LOG pick1 $scale")
            // The callback resumes first and then drops the cancel hook. This way
            // completeWithEmptySelection, which runs cancel after the callback, finds null and
            // does not also call the caller's lambda.
            showPickDialog(context, isCrop, scale, pickerCallback = {
                cont.resume(it.firstOrNull() ?: "")
                this.cancel = null
            })
        } catch (e: Exception) {
            Timber.d("photopicker error$e")
            cont.resumeWithException(e)
        }
    }

    /**
     * Goes straight to the album flow without the dialog and resumes with the first path, or ""
     * when nothing came back. Options like multiple and video are reset so the fragment takes the
     * single-image route.
     */
    suspend fun pickAlbum(
        activity: FragmentActivity,
        isCrop: Boolean = false,
        scale: Float? = null
    ) = suspendCoroutine<String> { cont ->
        try {
            cancel = null
            mIsCrop = isCrop
            mMultiple = false
            mPickVideo = false
            scale?.let { mImageScale = it }
            mPickerCallback = {
                cont.resume(it.firstOrNull() ?: "")
            }
            pickAlbumWithPermission(activity)
        } catch (e: Exception) {
            Timber.d("photopicker error$e")
            cont.resumeWithException(e)
        }
    }

    /**
     * Starts the camera directly. Because the cancel hook cancels this continuation, backing out
     * of the camera ends the caller with a CancellationException rather than "".
     */
    suspend fun takePhoto(
        activity: FragmentActivity,
        isCrop: Boolean = false,
        compress: Boolean = true
    ) = suspendCancellableCoroutine<String> { cont ->
        mIsCrop = isCrop
        mMultiple = false
        mPickVideo = false
        this.compress = compress
        try {
            mPickerCallback = {
                if (cont.isActive) {
                    // Delivery is skipped once the continuation is no longer active, for example
                    // after the cancel hook or the caller's scope has already cancelled it.
                    cont.resume(it.firstOrNull() ?: "")
                }
                cancel = null
                mPickerCallback = null
            }
            // A non-OK camera result runs this hook instead of completeWithEmptySelection, which
            // leaves mPickerCallback set.
            cancel = { cont.cancel() }
            takePictureWithPermission(activity)
        } catch (e: Exception) {
            cont.resumeWithException(e)
        }
    }

    /**
     * Album flow without the dialog, resuming with every path. Cropping is only applied to single
     * picks: multiple=true with isCrop=true stores mIsCrop=false and logs a warning.
     */
    suspend fun choosePhoto(
        activity: FragmentActivity,
        isCrop: Boolean = false,
        multiple: Boolean = false,
        compress: Boolean = true,
        maxSelectable: Int = DEFAULT_MAX_SELECTABLE
    ) = suspendCoroutine<List<String>> { cont ->
        this.compress = compress
        cancel = null
        try {
            val normalizedCrop = if (multiple && isCrop) {
                Timber.w("PhotoPicker:多选模式下不支持剪裁")
                false
            } else {
                isCrop
            }
            mIsCrop = normalizedCrop
            mMultiple = multiple
            mPickVideo = false
            // The fragment reads this normalized value as the selection limit for the system
            // picker and for Matisse.
            mMaxSelectable = PhotoPickerSelectableLimit.normalize(maxSelectable)
            mPickerCallback = { cont.resume(it) }
            pickAlbumWithPermission(activity)
        } catch (e: Exception) {
            cont.resumeWithException(e)
        }
    }

    /**
     * Video album flow. Crop is forced off, and the fragment returns video paths without
     * compressing them.
     */
    suspend fun chooseVideo(
        activity: FragmentActivity,
        multiple: Boolean = false,
        maxSelectable: Int = DEFAULT_MAX_SELECTABLE
    ) = suspendCoroutine<List<String>> { cont ->
        try {
            cancel = null
            mIsCrop = false
            mMultiple = multiple
            mPickVideo = true
            mMaxSelectable = PhotoPickerSelectableLimit.normalize(maxSelectable)
            mPickerCallback = {
                cont.resume(it)
                mPickerCallback = null
            }
            pickVideoWithPermission(activity)
        } catch (e: Exception) {
            cont.resumeWithException(e)
        }
    }

    /**
     * Non-suspending core used by show and pick. It stores the options and callback, then offers
     * the camera flow as the first dialog action and the album flow as the second.
     */
    fun showPickDialog(
        activity: FragmentActivity,
        isCrop: Boolean = false,
        scale: Float = 1.0f,
        multiple: Boolean = false,
        maxSelectable: Int = DEFAULT_MAX_SELECTABLE,
        pickerCallback: (pathList: List<String>) -> Unit
    ) {
        // 修改前面传进来的宽高比
        mImageScale = scale
        Timber.d("$PHOTO_PICKER_LOG pick2 $mImageScale")
        // Same rule as choosePhoto: multiple selection turns cropping off.
        val normalizedCrop = if (multiple && isCrop) {
            Timber.w("PhotoPicker:多选模式下不支持剪裁")
            false
        } else {
            isCrop
        }
        mIsCrop = normalizedCrop
        mMultiple = multiple
        mPickVideo = false
        mMaxSelectable = PhotoPickerSelectableLimit.normalize(maxSelectable)
        mPickerCallback = pickerCallback

        // Receives whatever cancel hook the calling entry point left in the shared field, which is
        // null for show.
        TakePhotoDialog(activity, cancel).show(
            { takePictureWithPermission(activity) },
            { pickAlbumWithPermission(activity) }
        )
    }

    /**
     * PermissionUtil.request is given the CAMERA permission and runs takePicture from its
     * callback.
     */
    internal fun takePictureWithPermission(
        activity: FragmentActivity
    ) {
        PermissionUtil.request(
            activity,
            "拍照",
            listOf(Manifest.permission.CAMERA)
        ) { takePicture(activity) }
    }

    internal fun pickAlbumWithPermission(
        activity: FragmentActivity
    ) {
        // When SystemPhotoPicker.shouldUse is true for this SDK level, no storage permission is
        // requested and the picker is launched at once. Otherwise the permission list comes from
        // MediaPermissionPolicy for the same level.
        if (SystemPhotoPicker.shouldUse(Build.VERSION.SDK_INT)) {
            pickAlbum(activity)
            return
        }
        val permissions = MediaPermissionPolicy.imagePermissions(Build.VERSION.SDK_INT)
        PermissionUtil.request(
            activity,
            "选择图片",
            permissions
        ) {
            pickAlbum(activity)
        }
    }

    private fun pickVideoWithPermission(
        activity: FragmentActivity
    ) {
        // Same branching as pickAlbumWithPermission, but using the video permission list.
        if (SystemPhotoPicker.shouldUse(Build.VERSION.SDK_INT)) {
            pickVideo(activity)
            return
        }
        val permissions = MediaPermissionPolicy.videoPermissions(Build.VERSION.SDK_INT)
        PermissionUtil.request(
            activity,
            "选择视频",
            permissions
        ) {
            pickVideo(activity)
        }
    }

    /**
     * This and the next two methods only forward to the fragment attached to the activity, adding
     * it first if it is missing.
     */
    internal fun takePicture(activity: FragmentActivity) {
        getInvisibleFragment(activity).takePicture()
    }

    internal fun pickAlbum(activity: FragmentActivity) {
        getInvisibleFragment(activity).pickAlbum()
    }

    internal fun pickVideo(activity: FragmentActivity) {
        getInvisibleFragment(activity).pickVideo()
    }

    /**
     * commitNow attaches a newly created fragment synchronously, so requireContext and
     * startActivityForResult in the fragment already work when the caller invokes it. The cast
     * assumes that only this class is ever stored under FRAGMENT_TAG.
     */
    private fun getInvisibleFragment(activity: FragmentActivity): PhotoPickerInvisibleFragment {
        val fm = activity.supportFragmentManager
        val existedFragment = fm.findFragmentByTag(FRAGMENT_TAG)
        return if (existedFragment != null) {
            existedFragment as PhotoPickerInvisibleFragment
        } else {
            val invisibleFragment = PhotoPickerInvisibleFragment()
            fm.beginTransaction().add(invisibleFragment, FRAGMENT_TAG).commitNow()
            invisibleFragment
        }
    }

    /**
     * UI-less fragment that owns the startActivityForResult launches and receives their results.
     * It reads its options and callback from the enclosing object's fields.
     */
    class PhotoPickerInvisibleFragment : Fragment() {

        /**
         * takePicture sets this before launching, and the camera result reads it back. The camera
         * writes to this file through EXTRA_OUTPUT, so no path is taken from the result intent.
         */
        private var mCapturePath: String = ""

        /**
         * Keeps the processed image path across the crop round trip. ClipImageActivity receives it
         * as extra_path, and the clip result returns this same path.
         */
        private var newFilePath: String = ""

        private val separator: String = File.separator

        fun takePicture() {
            val takePhotoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // Names have one-second resolution, so two captures in the same second map to the same
            // file in the app's external Pictures folder.
            val dateFmt = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA)
            val imageName: String = "${dateFmt.format(Date())}.png"
            // make a new file name
            val imageFile =
                File(requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), imageName)
            mCapturePath = imageFile.absolutePath
            // The file is exposed through FileProviderUtil so the external camera app gets a URI
            // it can write to.
            takePhotoIntent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                FileProviderUtil.getUriForFile(activity as Context, imageFile)
            )
            startActivityForResult(takePhotoIntent, REQUEST_CODE_CAMERA)
        }

        fun pickAlbum() {
            // The system picker handles both single and multiple selection itself, using mMultiple
            // and mMaxSelectable.
            if (SystemPhotoPicker.shouldUse(Build.VERSION.SDK_INT)) {
                startActivityForResult(
                    SystemPhotoPicker.createIntent("image/*", mMultiple, mMaxSelectable),
                    REQUEST_CODE_CHOOSE
                )
                return
            }
            if (!mMultiple) {
                val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Intent(MediaStore.ACTION_PICK_IMAGES, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                } else {
                    Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                }.apply {
                    setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                }
                startActivityForResult(intent, REQUEST_CODE_CHOOSE)
            } else {
                // Multiple picks use Matisse limited to mMaxSelectable items, and its result
                // arrives under the same REQUEST_CODE_CHOOSE.
                Matisse.from(this)
                    .choose(MimeType.ofImage())
                    .countable(true)
                    .maxSelectable(mMaxSelectable)
                    .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.dp200))
                    .restrictOrientation(SCREEN_ORIENTATION_UNSPECIFIED) // 设置方向为未指定跟随屏幕方向
                    .thumbnailScale(0.85f)
                    .imageEngine(CoilEngine()) // 图片加载库
                    .showSingleMediaType(true) //是否显示单一类型媒体，为true，就只显示图片或视频，为false，则显示所有
                    .showPreview(false)
                    .forResult(REQUEST_CODE_CHOOSE)
            }
        }

        /**
         * Mirrors pickAlbum for videos, except that a single pick always uses ACTION_PICK,
         * whatever the SDK level.
         */
        fun pickVideo() {
            if (SystemPhotoPicker.shouldUse(Build.VERSION.SDK_INT)) {
                startActivityForResult(
                    SystemPhotoPicker.createIntent("video/*", mMultiple, mMaxSelectable),
                    REQUEST_CODE_CHOOSE_VIDEO
                )
                return
            }
            if (!mMultiple) {
                val intent =
                    Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    ).apply {
                        setDataAndType(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            "video/*"
                        )
                    }

                startActivityForResult(intent, REQUEST_CODE_CHOOSE_VIDEO)
            } else {
                Matisse.from(this)
                    .choose(MimeType.ofVideo())
                    .countable(true)
                    .maxSelectable(mMaxSelectable)
                    .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.dp200))
                    .restrictOrientation(SCREEN_ORIENTATION_UNSPECIFIED) // 设置方向为未指定跟随屏幕方向
                    .thumbnailScale(0.85f)
                    .imageEngine(CoilEngine())
                    .showSingleMediaType(true) //是否显示单一类型媒体，为true，就只显示图片或视频，为false，则显示所有
                    .showPreview(false)
                    .forResult(REQUEST_CODE_CHOOSE_VIDEO)
            }
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            // For a result other than RESULT_OK, gallery, video and clip requests finish with an
            // empty list. When cancel is set, the camera only runs it and leaves mPickerCallback
            // untouched, so takePhoto ends in cancellation rather than a value; otherwise the
            // camera also finishes with an empty list.
            if (resultCode != Activity.RESULT_OK) {
                if (requestCode == REQUEST_CODE_CHOOSE
                    || requestCode == REQUEST_CODE_CLIP_IMAGE
                    || requestCode == REQUEST_CODE_CHOOSE_VIDEO
                ) {
                    completeWithEmptySelection()
                } else if (requestCode == REQUEST_CODE_CAMERA) {
                    cancel?.invoke() ?: completeWithEmptySelection()
                }
                return
            }
            when (requestCode) {
                REQUEST_CODE_CHOOSE -> {
                    // 选择相册
                    Timber.d("photopicker onActivityResult REQUEST_CODE_CHOOSE")
                    // SDK_INT does not change, so this re-check takes the same branch that
                    // pickAlbum took at launch.
                    if (SystemPhotoPicker.shouldUse(Build.VERSION.SDK_INT)) {
                        dealWithSystemPickerResult(data, isVideo = false)
                    } else if (mMultiple) {
                        // URIs whose real path cannot be resolved are skipped, so the list can be
                        // shorter than the selection. If none resolve, the callback gets an empty
                        // list directly, and neither the callback nor cancel is cleared.
                        val mSelected = Matisse.obtainResult(data)
                        val mutableList = mutableListOf<String>()
                        // Runs on the fragment's lifecycleScope because compression suspends.
                        // Paths are compressed one by one, in selection order.
                        lifecycleScope.launchSafe {
                            for (uri in mSelected) {
                                val filePath = ImageUtil.getRealPathFromUri(requireContext(), uri)
                                filePath ?: continue
                                val compressPath = compressAndRotate(filePath)
                                mutableList.add(compressPath)
                            }
                            mPickerCallback?.invoke(mutableList)
                        }
                    } else {
                        // If the result has no URI or the path cannot be resolved, the pick
                        // finishes with an empty list.
                        if (data?.data == null) return completeWithEmptySelection()
                        data?.data?.let { uri ->
                            val filePath =
                                ImageUtil.getRealPathFromUri(requireContext(), uri)
                                    ?: return completeWithEmptySelection()
                            Timber.d("photopicker onActivityResult REQUEST_CODE_CHOOSE $filePath")
                            dealWithSinglePhoto(filePath)
                        }
                    }
                }

                REQUEST_CODE_CAMERA -> {
                    // 拍照返回
                    Timber.d("photopicker onActivityResult REQUEST_CODE_CAMERA")
                    // The photo goes through the same compress-then-maybe-crop path as a single
                    // album pick.
                    dealWithSinglePhoto(mCapturePath)
                }

                REQUEST_CODE_CHOOSE_VIDEO -> {
                    Timber.d("photopicker onActivityResult REQUEST_CODE_CHOOSE_VIDEO")
                    if (SystemPhotoPicker.shouldUse(Build.VERSION.SDK_INT)) {
                        dealWithSystemPickerResult(data, isVideo = true)
                    } else if (mMultiple) {
                        // Videos are only resolved to paths, with no compression or copying.
                        val mSelected = Matisse.obtainResult(data)
                        val mutableList = mutableListOf<String>()
                        lifecycleScope.launchSafe {
                            for (uri in mSelected) {
                                val filePath = ImageUtil.getRealPathFromUri(requireContext(), uri)
                                filePath ?: continue
                                mutableList.add(filePath)
                            }
                            mPickerCallback?.invoke(mutableList)
                        }
                    } else {
                        if (data?.data == null) return completeWithEmptySelection()
                        data?.data?.let { uri ->
                            val filePath =
                                ImageUtil.getRealPathFromUri(requireContext(), uri)
                                    ?: return completeWithEmptySelection()
                            Timber.d("photopicker onActivityResult REQUEST_CODE_CHOOSE_VIDEO $filePath")
                            mPickerCallback?.invoke(mutableListOf(filePath))
                        }
                    }
                }

                REQUEST_CODE_CLIP_IMAGE -> {
                    Timber.d("photopicker onActivityResult REQUEST_CODE_CLIP_IMAGE")
                    // The clip request hands back the path that was given to ClipImageActivity.
                    mPickerCallback?.invoke(mutableListOf(newFilePath))
                }
            }
        }

        /**
         * Copies every selected URI into the cache through SystemPhotoPicker. Videos are returned
         * as copied. A single image goes through dealWithSinglePhoto and can be cropped. Multiple
         * images are each compressed and returned in order.
         */
        private fun dealWithSystemPickerResult(data: Intent?, isVideo: Boolean) {
            lifecycleScope.launchSafe {
                val paths = SystemPhotoPicker.copyToCache(
                    context = requireContext(),
                    uris = SystemPhotoPicker.selectedUris(data)
                )
                // Nothing selected, or nothing copied, ends the flow the same way as a cancelled
                // pick.
                if (paths.isEmpty()) {
                    completeWithEmptySelection()
                    return@launchSafe
                }
                if (isVideo) {
                    mPickerCallback?.invoke(paths)
                } else if (!mMultiple) {
                    dealWithSinglePhoto(paths.first())
                } else {
                    mPickerCallback?.invoke(paths.map { compressAndRotate(it) })
                }
            }
        }

        /**
         * Delivers an empty list and then clears both shared hooks so a later result cannot reach
         * a finished call. The callback runs before cancel, so a callback that nulls cancel
         * itself, as pick's and takePhoto's do, stops cancel from running here.
         */
        private fun completeWithEmptySelection() {
            mPickerCallback?.invoke(emptyList())
            mPickerCallback = null
            cancel?.invoke()
            cancel = null
        }

        /**
         * Builds the cache directory path followed by photo and a trailing separator, so
         * copyToCache can append a file name directly.
         */
        private fun cachePath(context: Context) = context.cacheDir.path +
                separator + "photo" +
                separator

        /**
         * Copying with overwrite=true means a file with the same name replaces the earlier copy.
         * Kotlin's copyTo creates the photo folder when it is missing.
         */
        private fun copyToCache(context: Context, imageFile: File): File {
            return imageFile.copyTo(
                File(cachePath(context) + imageFile.name),
                true
            )
        }

        /**
         * Returns a new path in both branches. The second branch rotates only the cache copy,
         * leaving the source file untouched.
         */
        internal suspend fun compressAndRotate(filePath: String): String {
            if (compress) {
                return Compressor.compress(requireContext(), File(filePath)).absolutePath
            } else {
                val destFile = copyToCache(requireContext(), File(filePath))
                val path = destFile.absolutePath
                RotateImageUtil.rotateImage(path)
                return path
            }
        }

        /**
         * Two-pass decode of a cache copy. The first pass reads only the bounds. The second
         * decodes with the sample size from computeSize. The bitmap is then rotated per the file's
         * orientation and written back over the copy at quality 60.
         */
        private suspend fun compressTest(
            context: Context,
            imageFile: File
        ): File {
            return withContext(Dispatchers.IO) {
                val destFile = copyToCache(context, imageFile)
                var option = BitmapFactory.Options()
                option.inJustDecodeBounds = true
                BitmapFactory.decodeFile(destFile.absolutePath, option)
                option.inSampleSize = computeSize(option)
                Timber.d("compressAndRotate inSampleSize ${option.inSampleSize}")
                option.inJustDecodeBounds = false
                val bm = BitmapFactory.decodeFile(destFile.absolutePath, option)
                overWrite(
                    destFile,
                    determineImageRotation(destFile, bm),
                    quality = 60
                )
            }
        }

        /**
         * Picks a decode sample size from the long side and the short/long ratio. Example: a
         * 4000x3000 image gives ratio 0.75 and a long side in 1664..4989, so the result is 2.
         */
        private fun computeSize(options: BitmapFactory.Options): Int {
            Timber.d("compressAndRotate computeSize ${options.outWidth} ${options.outHeight}")
            // Odd dimensions are rounded up to even, for example 4001 becomes 4002, before
            // comparing sides.
            var width = if (options.outWidth % 2 == 1) {
                options.outWidth + 1
            } else {
                options.outWidth
            }
            var height = if (options.outHeight % 2 == 1) {
                options.outHeight + 1
            } else {
                options.outHeight
            }
            val longSide = max(width, height)//较长的边
            Timber.d("compressAndRotate computeSize longSide $longSide")
            val shortSide = min(width, height)//较短的边
            Timber.d("compressAndRotate computeSize shortSide $shortSide")
            val scale = shortSide.toFloat() / longSide//较短的边的比例
            Timber.d("compressAndRotate computeSize scale $scale")
            when {
                scale <= 1 && scale > 0.5625 -> {
                    Timber.d("compressAndRotate computeSize 1")
                    when {
                        longSide < 1664 -> {
                            Timber.d("compressAndRotate computeSize 2")
                            return 1
                        }
                        (longSide in 1664..4989) -> {
                            Timber.d("compressAndRotate computeSize 3")
                            return 2
                        }
                        (longSide in 4991..10239) -> {
                            Timber.d("compressAndRotate computeSize 4")
                            return 4
                        }
                        else -> {
                            Timber.d("compressAndRotate computeSize 5")
                            // Long sides from 10240 up fall back to division by 1280, for example
                            // 12800 gives 10, and a quotient of 0 is raised to 1.
                            return (longSide / 1280).let {
                                if (it == 0) 1 else it
                            }
                        }
                    }
                }
                scale <= 0.5625 && scale > 0.5 -> {
                    Timber.d("compressAndRotate computeSize 6")
                    // Band just below 16:9, for example 2560x1440 gives ratio 0.5625 and 2560/1280
                    // = 2. A long side under 1280 gives 0, which is raised to 1.
                    return (longSide / 1280).let {
                        if (it == 0) 1 else it
                    }
                }
                else -> {
                    Timber.d("compressAndRotate computeSize 7")
                    // longSide/(1280/scale) equals shortSide/1280, so 6000x2000 gives ceil(1.5625)
                    // = 2, and 3000x1000 gives ceil(0.78) = 1.
                    return ceil(longSide / (1280.0 / scale)).toInt()
                }
            }
        }

        /**
         * Compresses or copies first, so both the crop input and the returned path are the
         * processed file. When cropping is on, the result arrives later under
         * REQUEST_CODE_CLIP_IMAGE, and a cancelled crop ends with an empty list.
         */
        private fun dealWithSinglePhoto(filePath: String) {
            lifecycleScope.launchSafe {
                newFilePath = compressAndRotate(filePath)
                if (mIsCrop) {
                    // 裁剪
                    Timber.d("$PHOTO_PICKER_LOG dealWithSinglePhoto $mImageScale")
                    val intent = Intent(
                        requireContext(),
                        ClipImageActivity::class.java
                    ).apply {
                        // The processed path and aspect ratio are passed under these two keys.
                        putExtra("extra_path", newFilePath)
                        putExtra("extra_scale", mImageScale)
                    }
                    startActivityForResult(intent, REQUEST_CODE_CLIP_IMAGE)
                } else {
                    mPickerCallback?.invoke(mutableListOf(newFilePath))
                }
            }
        }
    }
}
