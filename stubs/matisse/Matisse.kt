// Stand-in for the Matisse gallery picker (package `matisse`, not served): it hands the pick to the
// system's document picker (ACTION_GET_CONTENT, several items allowed) and reads the chosen Uris back.
package matisse

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import matisse.engine.ImageEngine

class Matisse private constructor(private val activity: Activity?, private val fragment: Fragment?) {

    fun choose(mimeTypes: Set<MimeType>) = SelectionCreator(this, mimeTypes)

    internal fun start(intent: Intent, requestCode: Int) {
        if (fragment != null) fragment.startActivityForResult(intent, requestCode)
        else activity!!.startActivityForResult(intent, requestCode)
    }

    companion object {
        fun from(activity: Activity) = Matisse(activity, null)
        fun from(fragment: Fragment) = Matisse(null, fragment)

        fun obtainResult(data: Intent?): List<Uri> {
            data ?: return emptyList()
            val clip = data.clipData ?: return listOfNotNull(data.data)
            return (0 until clip.itemCount).map { clip.getItemAt(it).uri }
        }
    }
}

class SelectionCreator internal constructor(private val matisse: Matisse, private val mimeTypes: Set<MimeType>) {
    private var maxSelectable = 1

    /**
     * These setters ignore their argument here, while Matisse's set the picker's counting, grid,
     * orientation, thumbnails, engine and preview.
     */
    fun countable(countable: Boolean) = this
    fun maxSelectable(count: Int) = apply { maxSelectable = count }
    fun gridExpectedSize(size: Int) = this
    fun restrictOrientation(orientation: Int) = this
    fun thumbnailScale(scale: Float) = this
    fun imageEngine(engine: ImageEngine) = this
    fun showSingleMediaType(single: Boolean) = this
    fun showPreview(show: Boolean) = this

    /**
     * maxSelectable only switches multi-pick on or off; unlike Matisse, no count limit is
     * enforced.
     */
    fun forResult(requestCode: Int) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType(if (mimeTypes.all { it == MimeType.VIDEO }) "video/*" else "image/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1)
        matisse.start(intent, requestCode)
    }
}
