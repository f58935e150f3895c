package com.bz.rule.area.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import org.greenrobot.eventbus.EventBus

/**
 * Base of every screen: sets the content view from [getLayoutId], then calls [init].
 */
abstract class BaseActivity : AppCompatActivity() {

    private var loading: QMUITipDialog? = null

    val mContext: Context get() = this

    val mActivity: AppCompatActivity get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, as the splash-screen API requires.
        installSplash()
        super.onCreate(savedInstanceState)
        // The status bar mode is set before the content view, so the first frame already has the
        // right text colour.
        if (isStatusTextBlack()) QMUIStatusBarHelper.setStatusBarLightMode(this) else QMUIStatusBarHelper.setStatusBarDarkMode(this)
        setContentView(getLayoutId())
        // Runs after setContentView, so the layout's views exist inside init.
        init()
    }

    /** Subscribes the screen to EventBus until it is destroyed. */
    fun registerEventBus() {
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Guarded, so screens that never called registerEventBus are not unregistered.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    abstract fun getLayoutId(): Int

    abstract fun init()

    /** Runs before the screen is created, where a splash screen is installed. */
    open fun installSplash() {
    }

    /** Whether the status bar's text is dark (on a light bar). */
    open fun isStatusTextBlack() = true

    /** Called when the screen comes back from the system's permission page (XXPermissions.startPermissionActivity). */
    open fun turnSystemPermissionBack() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes are left to the subclass.
        if (requestCode == XXPermissions.REQUEST_CODE) turnSystemPermissionBack()
    }

    /** What the top bar's back button does. */
    open fun goBackOrFinish() {
        finish()
    }

    fun showNormalTip(view: View, msg: String) {
        showTipDialog(this, view, QMUITipDialog.Builder.ICON_TYPE_INFO, msg)
    }

    fun showErrorTip(view: View, msg: String) {
        showTipDialog(this, view, QMUITipDialog.Builder.ICON_TYPE_FAIL, msg)
    }

    fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    /** Shows a loading dialog with [msg] (none when empty) until [hideLoading]. */
    fun showLoading(msg: String) {
        // Any open loading dialog is closed first, so at most one is shown.
        hideLoading()
        loading = QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord(msg.ifEmpty { null }).create().apply { show() }
    }

    fun showDefaultLoading() {
        showLoading("加载中...")
    }

    fun hideLoading() {
        loading?.dismiss()
        loading = null
    }
}
