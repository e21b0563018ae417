/*
 * Starts the stub server on the port taken from apiHost, resolves the launcher activity through
 * the package manager, and runs it. It gives the main looper about two seconds, then prints the
 * text of visible views. It draws the decor view into a fixed 1080x1920 bitmap, with each showing
 * dialog on top, and saves the result as PNG. The server is stopped in finally, so an early return
 * or a failure still frees the port.
 */
package com.dorrerix.sksh

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorrerix.base.BaseValue
import com.dorrerix.sksh.base.SkshApplication
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

/**
 * The README's start (`mvn -B -q test -Dtest=AppStart`, left out of the normal test run): the stand-in
 * server on the port of the host setting, the Application from the manifest with its start-up, then
 * the launcher activity; prints what the screen shows and writes target/screen.png. Asserts nothing.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication() as SkshApplication
        val apiHost = BaseValue.getHost("apiHost")
        val port = StubServer.start(apiHost.substringAfterLast(':').toInt())
        println("[start] Application ${app.javaClass.name} started; hosts from config.properties: api $apiHost, " +
            "base ${BaseValue.getBaseHost()}, upload ${BaseValue.getHost("uploadHost")}, " +
            "IM ${BaseValue.getHost("imApiHost")} / ${BaseValue.getHost("imSocketHost")}; server on port $port")
        try {
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            val name = launch?.component?.className
            // A null name or a class that isn't present both give null, and the test then returns
            // early without failing.
            val cls = try {
                name?.let { Class.forName(it) }
            } catch (e: ClassNotFoundException) {
                null
            }
            if (cls == null) {
                println("[start] launcher activity $name is not in the build yet: no screen to show")
                return
            }
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(cls as Class<out Activity>, launch).setup().get()
            // Twenty rounds of idling and a 100 ms sleep, about two seconds in all, let work
            // finishing on other threads post back to the main looper and run.
            repeat(20) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(100)
            }
            val root = activity.window.decorView
            println("[start] screen of ${cls.simpleName}:")
            printTexts(root, "  ")
            // Exact specs give the screenshot a fixed size, whatever display Robolectric reports.
            root.measure(
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
            )
            root.layout(0, 0, 1080, 1920)
            val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            root.draw(canvas)
            // Dialogs have windows of their own: printed and drawn centred over a dimmed screen
            ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { dialog ->
                val view = dialog.window!!.decorView
                println("[start] dialog over the screen:")
                printTexts(view, "  ")
                val w = dialog.window!!.attributes.width
                view.measure(
                    when {
                        // MATCH_PARENT is laid out at exactly 1080, a positive width at exactly
                        // that width, and anything else (such as WRAP_CONTENT) at most 1080.
                        w == ViewGroup.LayoutParams.MATCH_PARENT -> View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY)
                        w > 0 -> View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY)
                        else -> View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST)
                    },
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST)
                )
                view.layout(0, 0, view.measuredWidth, view.measuredHeight)
                canvas.drawColor(0x66000000)
                canvas.save()
                // Centres the dialog: one measured at 900x600 is drawn at offset (90, 660).
                canvas.translate((1080 - view.measuredWidth) / 2f, (1920 - view.measuredHeight) / 2f)
                view.draw(canvas)
                canvas.restore()
            }
            // The relative path resolves against the working directory of the test run.
            val png = File("target/screen.png")
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("[start] wrote ${png.absolutePath}")
        } finally {
            StubServer.stop()
        }
    }

    /**
     * Walks the tree depth-first and prints each TextView with non-blank text. A view that isn't
     * VISIBLE is skipped with its whole subtree, and the indent stays the same at every depth.
     */
    private fun printTexts(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("$indent${view.javaClass.simpleName}: ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i), indent)
    }
}
