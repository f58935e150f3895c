package com.bz.rule.area

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** What a user does on a screen: type, tap, pick, read. */
abstract class ScreenTest<T : Activity>(private val type: Class<T>) {

    protected val activity: T by lazy { Robolectric.buildActivity(type).setup().get() }

    protected fun type(id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    protected fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    protected fun text(id: Int): String = activity.findViewById<TextView>(id).text.toString()

    protected fun shown(id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    /** Taps item [position] of the picker that is open. */
    protected fun pick(position: Int) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The words of the tip dialog shown last. */
    protected fun tip(): String = texts(ShadowDialog.getLatestDialog().window!!.decorView).joinToString(" ")

    protected fun clipboard(): String? {
        val clipboard = RuntimeEnvironment.getApplication()
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        return clipboard.primaryClip?.getItemAt(0)?.text?.toString()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
