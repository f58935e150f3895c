package com.bz.rule.area.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

/**
 * Base of every screen: sets the content view from [getLayoutId], then calls [init].
 */
abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        init()
    }

    abstract fun getLayoutId(): Int

    abstract fun init()

    fun showNormalTip(view: View, msg: String) {
        showTipDialog(view, QMUITipDialog.Builder.ICON_TYPE_INFO, msg)
    }

    fun showErrorTip(view: View, msg: String) {
        showTipDialog(view, QMUITipDialog.Builder.ICON_TYPE_FAIL, msg)
    }

    /** Shows a QMUI tip dialog that closes itself after a moment; [view] runs the timer. */
    private fun showTipDialog(view: View, iconType: Int, msg: String) {
        val dialog = QMUITipDialog.Builder(this).setIconType(iconType).setTipWord(msg).create()
        dialog.show()
        view.postDelayed({ dialog.dismiss() }, 1500)
    }
}
