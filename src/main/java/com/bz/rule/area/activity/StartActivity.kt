/*
 * Keeps the system splash screen up until init clears keepVisible, then shows the privacy dialog
 * in onResume. A coroutine launched with Main.immediate in init sets isReady and clears
 * keepVisible. Accepting the dialog, or showPrivacy returning false, reports policy consent to
 * UMConfigure, starts LauncherActivity and finishes. Declining only finishes.
 */
package com.bz.rule.area.activity

import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import com.bz.rule.area.App
import com.bz.rule.area.base.BaseActivity
import com.bz.rule.area.view.PrivacyDialog
import com.quatavik.ruler.area.R
import com.umeng.commonsdk.UMConfigure
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity

class StartActivity : BaseActivity() {

    /**
     * Read by the splash keep-on-screen condition each time it checks. It starts true, so the
     * splash stays until the coroutine clears it.
     */
    private val keepVisible = AtomicBoolean(true)
    private lateinit var splashScreen: SplashScreen
    private lateinit var coroutineScope: CoroutineScope

    private var isReady: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.activity_start
    }

    override fun installSplash() {
        super.installSplash()
        // splashScreen is lateinit, so it must be set in this hook before init calls
        // setKeepOnScreenCondition on it.
        splashScreen = installSplashScreen()
    }

    override fun init() {
        // 设置闪屏是否保持显示，ture保持显示，false隐藏
        splashScreen.setKeepOnScreenCondition {
            keepVisible.get()
        }

        // The scope has its own Job, so onDestroy can cancel anything launched here.
        coroutineScope = CoroutineScope(Job() + Dispatchers.Main)

        coroutineScope.launch(Dispatchers.Main.immediate) {
            isReady = true
            // compareAndSet only changes true to false, so running it again leaves the flag false.
            keepVisible.compareAndSet(true, false)
        }
    }

    override fun onResume() {
        super.onResume()
        // isReady is set on the main thread during init, so the first onResume already sees it.
        if (isReady) {
            // With a null provider, every remove call on it is skipped by the safe call.
            showPrivacyDialog(null)
        }
    }

    private fun showPrivacyDialog(splashScreenViewProvider: SplashScreenViewProvider?) {
        val showPrivacy = PrivacyDialog.showPrivacy(this, PrivacyClickListener(splashScreenViewProvider, this))
        if (!showPrivacy) {
            splashScreenViewProvider?.remove()
            launchLauncher()
        }
    }

    /**
     * Forwards the dialog buttons. Positive dismisses the dialog and launches. Negative finishes
     * without launching or reporting consent.
     */
    class PrivacyClickListener(private val splashScreenViewProvider: SplashScreenViewProvider?, private val activity: StartActivity) : PrivacyDialog.OnClickBottomListener {
        override fun onPositiveClick(dialog: PrivacyDialog) {
            dialog.dismiss()
            splashScreenViewProvider?.remove()
            activity.launchLauncher()
        }

        override fun onNegtiveClick() {
            splashScreenViewProvider?.remove()
            activity.finish()
        }
    }

    /**
     * Policy consent is reported before LauncherActivity starts. overridePendingTransition(0, 0)
     * after finish turns off the transition animation.
     */
    private fun launchLauncher() {
        UMConfigure.submitPolicyGrantResult(App.getInstance(), true)
        startActivity<LauncherActivity>()
        finish()
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope ends any coroutine from init that is still pending.
        coroutineScope.cancel()
    }
}
