package com.bz.rule.area

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import appserver.ApiServer
import com.bz.rule.area.config.AppConstants
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Starts the app's server on this machine and points the program's settings at it. */
fun startAppServer(): ApiServer = ApiServer(File("stubs/appserver/data.json")).start().also {
    System.setProperty("rxhttp.baseUrl", it.baseUrl)
    AppConstants.webPageBaseUrl = it.baseUrl
}

/** What a user does on a screen: type, tap, pick, read. */
abstract class ScreenTest<T : Activity>(private val type: Class<T>) {

    /**
     * Built on first use. A test can therefore set up sensors, permissions or AppConstants first,
     * and onCreate sees them.
     */
    protected val activity: T by lazy { Robolectric.buildActivity(type).setup().get() }

    /** The views that the helpers below look in: the whole screen, or one page of it. */
    protected open val root: View get() = activity.window.decorView

    /**
     * Looks under root, so where root is one page, only that page's fields are found.
     */
    protected fun type(id: Int, text: String) = root.findViewById<EditText>(id).setText(text)

    protected fun click(id: Int) = click(root.findViewById<View>(id))

    protected fun click(view: View) {
        view.performClick()
        // Runs what the click posted to the main thread before the caller reads the screen.
        shadowOf(Looper.getMainLooper()).idle()
    }

    protected fun text(id: Int): String = root.findViewById<TextView>(id).text.toString()

    protected fun shown(id: Int) = root.findViewById<View>(id).visibility == View.VISIBLE

    /** Lets the main thread run until [done] holds, as a background reply comes in (10 s at most). */
    protected fun waitFor(done: () -> Boolean) {
        // 200 rounds of 50 ms make the 10 s limit.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /** Taps item [position] of the picker that is open. */
    protected fun pick(position: Int) {
        // Acts on the newest AlertDialog, so the picker must be the last one opened.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the item that reads [text] in the menu dialog that is open. */
    protected fun choose(text: String) = click(views(ShadowDialog.getLatestDialog().window!!.decorView)
        .first { it is TextView && it.text.toString() == text }.parent as View)

    /** The words of the tip dialog shown last. */
    protected fun tip(): String = texts(ShadowDialog.getLatestDialog().window!!.decorView).joinToString(" ")

    protected fun clipboard(): String? {
        val clipboard = RuntimeEnvironment.getApplication()
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Null when nothing has been copied.
        return clipboard.primaryClip?.getItemAt(0)?.text?.toString()
    }

    private fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * The view itself first, then each child's views depth first.
     */
    protected fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
}
