package com.bz.rule.area.base

import android.content.Context
import android.view.View
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

/** Shows a QMUI tip dialog that closes itself after a moment; [view] runs the timer. */
internal fun showTipDialog(context: Context, view: View, iconType: Int, msg: String) {
    val dialog = QMUITipDialog.Builder(context).setIconType(iconType).setTipWord(msg).create()
    dialog.show()
    // Dismissed after 1500 ms; the delay runs on the given view's message queue.
    view.postDelayed({ dialog.dismiss() }, 1500)
}
