/*
 * Turns camera and gallery activity-result flows into suspend functions that return local image
 * file paths. Each pick stores a one-shot callback in mPickerCallback that resumes the waiting
 * coroutine, and the host activity must forward its onActivityResult here so results are routed by
 * request code. Picked images go through compressAndRotate, and single images may then go through
 * ClipImageActivity before the callback fires. The options, paths and callback live in this
 * object, so a second pick started before the first finishes replaces them, and the earlier
 * coroutine is never resumed.
 */
package com.dorrerix.photopicker

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.quadevio.couple.photo.clipImage.ClipImageActivity
import com.dorrerix.base.fileprovider.FileProviderUtil
import com.dorrerix.base.permission.PermissionUtil
import com.dorrerix.base.utils.launchSafe
import id.zelory.compressor.Compressor
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import matisse.Matisse
import matisse.MimeType
import timber.log.Timber

object PhotoPickerNew {
    /**
     * Each callback clears this field after resuming, because resuming the same continuation twice
     * throws IllegalStateException.
     */
    private var mPickerCallback: ((List<String>) -> Unit)? = null

    /**
     * Absolute path of the file the camera app writes to; it is read back when the camera result
     * arrives.
     */
    private var mCapturePath = ""
    /**
     * Path after compress or rotate; it is passed to the crop screen and returned once cropping
     * finishes with RESULT_OK.
     */
    private var mDealWithedPath = ""

    /**
     * Options of the current pick; pickFromCamera and pickFromGallery set them, and result
     * handling reads them later.
     */
    private var arg = PhotoPickerArg()

    private val separator: String = File.separator

    /**
     * 弹出拍照/相册选择弹窗
     */
    suspend fun pickWithDialog(
        activity: Activity,
        arg: PhotoPickerArg = PhotoPickerArg()
    ): String {
        // Resumes with the camera path, or with the first gallery path, or with "" when no image
        // comes back.
        return suspendCoroutine { cont ->
            TakePhotoDialog(activity).show(
                {
                    (activity as LifecycleOwner).lifecycleScope.launchSafe {
                        cont.resume(
                            pickFromCameraWithPermission(
                                "拍照",
                                activity,
                                arg
                            )
                        )
                    }
                },
                {
                    (activity as LifecycleOwner).lifecycleScope.launchSafe {
                        cont.resume(
                            pickFromGalleryWithPermission(
                                "选择相册图片",
                                activity,
                                arg
                            ).firstOrNull() ?: ""
                        )
                    }
                })
        }
    }

    /**
     * 先申请权限再调用拍照
     */
    suspend fun pickFromCameraWithPermission(
        reason: String,
        activity: Activity,
        arg: PhotoPickerArg = PhotoPickerArg()
    ): String = suspendCoroutine { cont ->
        PermissionUtil.request(
            activity,
            reason,
            listOf(Manifest.permission.CAMERA)
        ) {
            (activity as LifecycleOwner).lifecycleScope.launchSafe {
                // A new coroutine is launched because pickFromCamera suspends and the permission
                // callback is not a suspend context.
                cont.resume(pickFromCamera(activity, arg))
            }
        }
    }

    /**
     * 拍照, 按需裁切
     */
    suspend fun pickFromCamera(activity: Activity, arg: PhotoPickerArg = PhotoPickerArg()): String = suspendCoroutine { cont ->
        PhotoPickerNew.arg = arg
        // A cancelled capture delivers an empty list, so the coroutine resumes with "".
        mPickerCallback = {
            cont.resume(it.firstOrNull() ?: "")
            mPickerCallback = null
        }
        val imageCaptureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The file name is a timestamp down to the second, so two captures in the same second
        // share a name.
        val imageFile = File(
            activity.getExternalFilesDir(
                Environment.DIRECTORY_PICTURES
            ), SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(
                Date()
            ) + ".png"
        )
        mCapturePath = imageFile.absolutePath
        // The file is passed as a FileProvider content URI so the external camera app can write
        // the full image into it.
        imageCaptureIntent.putExtra(
            MediaStore.EXTRA_OUTPUT, FileProviderUtil.getUriForFile(activity, imageFile))
        activity.startActivityForResult(imageCaptureIntent, REQUEST_CODE_CAMERA)
    }

    /**
     * 需要时先申请权限, 再从相册中获取图片
     */
    suspend fun pickFromGalleryWithPermission(
        reason: String = "选择相册图片",
        activity: Activity,
        arg: PhotoPickerArg = PhotoPickerArg()
    ): List<String> = suspendCoroutine { cont ->
            if (SystemPhotoPicker.shouldUse(Build.VERSION.SDK_INT)) {
                (activity as LifecycleOwner).lifecycleScope.launchSafe {
                    // The system photo picker needs no media permission, so the request is skipped
                    // on SDKs where it is used.
                    cont.resume(pickFromGallery(activity, arg))
                }
                return@suspendCoroutine
            }
            // The SDK level decides which read-media permissions are requested.
            val permissions = MediaPermissionPolicy.imagePermissions(Build.VERSION.SDK_INT)
            PermissionUtil.request(activity, reason, permissions) {
                (activity as LifecycleOwner).lifecycleScope.launchSafe {
                    cont.resume(pickFromGallery(activity, arg))
                }
            }
        }

    /**
     * 从相册中获取图片
     */
    suspend fun pickFromGallery(
        activity: Activity,
        arg: PhotoPickerArg = PhotoPickerArg()
    ): List<String> = suspendCoroutine { cont ->
        PhotoPickerNew.arg = arg
        mPickerCallback = {
            cont.resume(it)
            mPickerCallback = null
        }
        // On supported SDKs the system picker is used, and its result is handled by
        // dealWithSystemPickerResult.
        if (SystemPhotoPicker.shouldUse(Build.VERSION.SDK_INT)) {
            activity.startActivityForResult(
                SystemPhotoPicker.createIntent(
                    "image/*",
                    arg.multiple,
                    PhotoPickerSelectableLimit.normalize(arg.maxSelectable)
                ),
                REQUEST_CODE_CHOOSE
            )
            return@suspendCoroutine
        }
        // Multiple selection uses Matisse, with the limit normalized the same way as for the
        // system picker.
        if (arg.multiple) {
            Matisse.from(activity)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(PhotoPickerSelectableLimit.normalize(arg.maxSelectable))
                .gridExpectedSize(activity.resources.getDimensionPixelSize(R.dimen.dp200))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(CoilEngine())
                .showSingleMediaType(true)
                .showPreview(false)
                .forResult(REQUEST_CODE_CHOOSE)
        } else {
            // From API 33 (TIRAMISU) ACTION_PICK_IMAGES is used; older versions fall back to
            // ACTION_PICK.
            val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Intent(MediaStore.ACTION_PICK_IMAGES, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            } else {
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            }
            // setDataAndType sets the same URI again with an image MIME type.
            intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*"
            )
            activity.startActivityForResult(intent, REQUEST_CODE_CHOOSE)
        }
    }

    /**
     * Must be called from the host activity's onActivityResult, or the pending coroutine never
     * resumes.
     */
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        Timber.d("PhotoPickerNew onActivityResult $requestCode, $resultCode, $data")
        // A non-OK result for any of the three codes delivers an empty list; other request codes
        // are ignored.
        if (resultCode != Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_CHOOSE, REQUEST_CODE_CLIP_IMAGE, REQUEST_CODE_CAMERA ->
                    mPickerCallback?.invoke(listOf()).also {
                        mPickerCallback = null
                    }
            }
            return
        }
        when (requestCode) {
            REQUEST_CODE_CAMERA -> {
                dealWithSinglePhoto(activity, mCapturePath)
            }
            // The crop screen's result is not read; the path prepared before cropping is returned.
            REQUEST_CODE_CLIP_IMAGE -> {
                mPickerCallback?.invoke(mutableListOf(mDealWithedPath))
            }
            REQUEST_CODE_CHOOSE -> {
                if (SystemPhotoPicker.shouldUse(Build.VERSION.SDK_INT)) {
                    dealWithSystemPickerResult(activity, data)
                } else if (arg.multiple) {
                    // Uris whose real path cannot be resolved are skipped, so the list can be
                    // shorter than the selection or empty.
                    val mSelected = Matisse.obtainResult(data)
                    val pathList = arrayListOf <String>()
                    (activity as LifecycleOwner).lifecycleScope.launchSafe {
                        for (uri in mSelected) {
                            val path = ImageUtil.getRealPathFromUri(activity, uri) ?: continue
                            pathList.add(compressAndRotate(activity, path))
                        }
                        mPickerCallback?.invoke(pathList)
                    }
                } else {
                    // Missing data or an unresolvable path ends the pick with an empty list.
                    val path = data?.data?.let {
                        ImageUtil.getRealPathFromUri(activity, it)
                    } ?: run {
                        mPickerCallback?.invoke(listOf())
                        mPickerCallback = null
                        return
                    }
                    dealWithSinglePhoto(activity, path)
                }
            }
        }
    }

    /**
     * Selected URIs are copied into the cache first, and an empty copy result ends the pick with
     * an empty list. In single mode only the first path goes through the crop flow, while in
     * multiple mode every path is compressed and returned in order.
     */
    private fun dealWithSystemPickerResult(activity: Activity, data: Intent?) {
        (activity as LifecycleOwner).lifecycleScope.launchSafe {
            val cachedPaths = SystemPhotoPicker.copyToCache(activity, SystemPhotoPicker.selectedUris(data))
            if (cachedPaths.isEmpty()) {
                mPickerCallback?.invoke(listOf())
                mPickerCallback = null
                return@launchSafe
            }
            if (!arg.multiple) {
                dealWithSinglePhoto(activity, cachedPaths.first())
                return@launchSafe
            }
            val pathList = arrayListOf<String>()
            for (cachedPath in cachedPaths) {
                pathList.add(compressAndRotate(activity, cachedPath))
            }
            mPickerCallback?.invoke(pathList)
        }
    }

    /**
     * These request codes tell the three activity results apart in onActivityResult.
     */
    private const val REQUEST_CODE_CHOOSE = 1
    private const val REQUEST_CODE_CLIP_IMAGE = 2
    private const val REQUEST_CODE_CAMERA = 3

    /**
     * Resolves to the app cache directory plus "photo" and a trailing separator.
     */
    private fun cachePath(context: Context): String {
        return context.cacheDir.path + separator + "photo" + separator
    }

    private fun copyToCache(
        context: Context,
        imageFile: File
    ): File {
        // A file with the same name is overwritten, and copyTo creates the photo directory when it
        // is missing.
        val newFile = File(cachePath(context) + imageFile.name)
        imageFile.copyTo(newFile, true)
        return newFile
    }

    /**
     * With compression on, the path returned is the compressor's output file. Otherwise the source
     * is copied into the cache, so rotation changes only the copy.
     */
    private suspend fun compressAndRotate(context: Context, filePath: String): String {
        if (arg.compress) {
            val compressedImageFile =
                Compressor.compress(context, File(filePath))
            return compressedImageFile.absolutePath
        } else { // 不压缩, 复制到缓存后校正图片旋转
            val path = copyToCache(context, File(filePath)).absolutePath
            RotateImageUtil.rotateImage(path)
            return path
        }
    }

    /**
     * When isCrop is set, the processed path and arg.scale go to ClipImageActivity, and the result
     * arrives later as REQUEST_CODE_CLIP_IMAGE. Otherwise the path is delivered at once.
     */
    private fun dealWithSinglePhoto(activity: Activity, filePath: String) {
        (activity as LifecycleOwner).lifecycleScope.launchSafe {
            mDealWithedPath = compressAndRotate(activity, filePath)
            if (arg.isCrop) {
                val intent = Intent(activity, ClipImageActivity::class.java)
                intent.putExtra("extra_path", mDealWithedPath)
                intent.putExtra("extra_scale", arg.scale)
                activity.startActivityForResult(intent, REQUEST_CODE_CLIP_IMAGE)
            } else {
                mPickerCallback?.invoke(mutableListOf(mDealWithedPath))
            }
        }
    }

}
