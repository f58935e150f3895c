package com.bz.rule.area

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.qmuiteam.qmui.qqface.QMUIQQFaceView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * Starts the program in Robolectric (the host), prints what the screen shows and writes a PNG of
 * it to target/screens/. Not a test: run it by name, see README. -Dscreen=<activity class> opens
 * one screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class ScreenLauncher {

    @Test
    fun start() {
        // the app's server, on this machine
        val server = startAppServer()
        // Without -Dscreen the start screen opens. A given name must be the full class name for
        // Class.forName.
        val name = System.getProperty("screen") ?: "com.bz.rule.area.activity.StartActivity"
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>).setup().get()
        // Runs the main looper through a second of its clock, so work the screen posts while
        // starting has happened before layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val root = activity.window.decorView
        repeat(2) { // twice, as a window lays out again the views that asked for it during a layout
            // Marks every view as needing layout, so measure below doesn't keep sizes measured
            // before.
            views(root).forEach { it.forceLayout() }
            // 1080×1920 pixels is the configured 360×640 dp at xxhdpi (3 px per dp).
            root.measure(
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
            )
            root.layout(0, 0, 1080, 1920)
        }
        println("screen ${activity.javaClass.name}")
        print(root, "")
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        // a dialog on top of the screen: printed too, and drawn centred over a dimmed screen
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { dialog ->
            println("dialog")
            print(dialog, "  ")
            // AT_MOST lets the dialog take its own size, up to the screen's.
            dialog.measure(
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST)
            )
            dialog.layout(0, 0, dialog.measuredWidth, dialog.measuredHeight)
            // Alpha 0x99 is 153 of 255, about 60% black.
            canvas.drawColor(0x99000000.toInt())
            // Centres the dialog: a 900 px wide one is drawn 90 px in.
            canvas.translate((1080 - dialog.width) / 2f, (1920 - dialog.height) / 2f)
            dialog.draw(canvas)
        }
        // Named by the activity's simple name, so the next picture of the same screen replaces
        // this one.
        val file = File("target/screens/${activity.javaClass.simpleName}.png")
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("picture ${file.absolutePath}")
        server.stop()
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun print(view: View, indent: String) {
        // Hidden and gone views are left out, together with everything inside them.
        if (view.visibility != View.VISIBLE) return
        // Resource ids carry a non-zero package byte in the top 8 bits. Ids made in code don't,
        // and have no entry name to look up.
        val id = if (view.id != View.NO_ID && view.id ushr 24 != 0) view.resources.getResourceEntryName(view.id) else "-"
        val text = when (view) {
            is TextView -> " \"${view.text}\"" + if (view.text.isEmpty() && view.hint != null) " hint \"${view.hint}\"" else ""
            is QMUIQQFaceView -> " \"${view.text}\""
            else -> ""
        }
        println("$indent$id ${view.javaClass.simpleName}$text")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }
}
