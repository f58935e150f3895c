package com.bz.rule.area.activity

import android.content.Context
import android.view.View
import android.widget.Checkable
import com.bz.rule.area.base.BaseActivity
import com.bz.rule.area.loginAndVip.ui.LoginIndexActivity
import com.bz.rule.area.manager.AdManager
import com.bz.rule.area.util.click.ClickThrottle
import com.quatavik.ruler.area.R
import kotlinx.android.synthetic.main.activity_user_info_collect.*
import org.jetbrains.anko.startActivity

/**
 * Lists categories of collected personal information; each row opens PrivacyActivity with its own
 * numeric code (4 to 7).
 */
class UserInfoCollectActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_user_info_collect
    }

    companion object {
        fun start(context: Context) {
            // Opening this screen needs a logged-in user; otherwise the login screen opens
            // instead.
            if (AdManager.getInstance().isLogin()) {
                context.startActivity<UserInfoCollectActivity>()
            } else {
                LoginIndexActivity.start(context, false)
            }

        }
    }

    override fun init() {
        topBar.setTitle("个人信息收集清单")
        val backButton = topBar.addLeftBackImageButton()
        // Every listener here shares a 200 ms throttle keyed per view through ClickThrottle, so a
        // double tap cannot finish the activity or open the same page twice.
        backButton.setOnClickListener(TopBarBackClickListener(backButton, 200, this))

        bindClickListeners();
    }


    private fun bindClickListeners() {
        tvUserInfo.setOnClickListener(UserInfoClickListener(tvUserInfo, 200, this))
        tvUserIdCardInfo.setOnClickListener(IdCardInfoClickListener(tvUserIdCardInfo, 200, this))
        tvUserServiceInfo.setOnClickListener(ServiceInfoClickListener(tvUserServiceInfo, 200, this))
        tvUserDevice.setOnClickListener(DeviceInfoClickListener(tvUserDevice, 200, this))
    }


    /**
     * Class implementing anti-shake logic for TopBar back button click events for [UserInfoCollectActivity].
     * This class implements the [View.OnClickListener] interface and overrides the [onClick] method to prevent
     * multiple rapid clicks on the back button from triggering multiple actions, such as finishing the activity.
     */
    class TopBarBackClickListener(
        private val clickedView: View,
        private val interval: Long,
        private val activity: UserInfoCollectActivity
    ) : View.OnClickListener {

        /**
         * A tap acts only when more than interval milliseconds have passed since that view's last
         * accepted tap. Checkable views always pass, so a toggle never misses a state change.
         */
        override fun onClick(view: View) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - ClickThrottle.getLastClickTime(clickedView) > interval || clickedView is Checkable) {
                // The time is stored before the action runs, so a second tap arriving during
                // finish() is already inside the window and gets dropped.
                ClickThrottle.setLastClickTime(clickedView, currentTime)
                activity.finish()
            }
        }
    }

    /**
     * Class implementing anti-shake logic for UserInfo click events for [UserInfoCollectActivity].
     * This class implements the [View.OnClickListener] interface and overrides the [onClick] method to prevent
     * multiple rapid clicks on the items from triggering multiple actions, such as navigating to a different screen.
     */
    class UserInfoClickListener(
        private val clickedView: View,
        private val interval: Long,
        private val activity: UserInfoCollectActivity
    ) : View.OnClickListener {
        /**
         * Same throttle as TopBarBackClickListener; opens PrivacyActivity with code 4.
         */
        override fun onClick(view: View) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - ClickThrottle.getLastClickTime(clickedView) > interval || clickedView is Checkable) {
                ClickThrottle.setLastClickTime(clickedView, currentTime)
                PrivacyActivity.start(activity, 4)
            }
        }
    }

    /**
     * Class implementing anti-shake logic for UserIdCardInfo click events for [UserInfoCollectActivity].
     * This class implements the [View.OnClickListener] interface and overrides the [onClick] method to prevent
     * multiple rapid clicks on the items from triggering multiple actions, such as navigating to a different screen.
     */
    class IdCardInfoClickListener(
        private val clickedView: View,
        private val interval: Long,
        private val activity: UserInfoCollectActivity
    ) : View.OnClickListener {
        /**
         * Same throttle; opens PrivacyActivity with code 5.
         */
        override fun onClick(view: View) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - ClickThrottle.getLastClickTime(clickedView) > interval || clickedView is Checkable) {
                ClickThrottle.setLastClickTime(clickedView, currentTime)
                PrivacyActivity.start(activity, 5)
            }
        }
    }

    /**
     * Class implementing anti-shake logic for UserServiceInfo click events for [UserInfoCollectActivity].
     * This class implements the [View.OnClickListener] interface and overrides the [onClick] method to prevent
     * multiple rapid clicks on the items from triggering multiple actions, such as navigating to a different screen.
     */
    class ServiceInfoClickListener(
        private val clickedView: View,
        private val interval: Long,
        private val activity: UserInfoCollectActivity
    ) : View.OnClickListener {
        /**
         * Same throttle; opens PrivacyActivity with code 6.
         */
        override fun onClick(view: View) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - ClickThrottle.getLastClickTime(clickedView) > interval || clickedView is Checkable) {
                ClickThrottle.setLastClickTime(clickedView, currentTime)
                PrivacyActivity.start(activity, 6)
            }
        }
    }

    /**
     * Class implementing anti-shake logic for UserDeviceInfo click events for [UserInfoCollectActivity].
     * This class implements the [View.OnClickListener] interface and overrides the [onClick] method to prevent
     * multiple rapid clicks on the items from triggering multiple actions, such as navigating to a different screen.
     */
    class DeviceInfoClickListener(
        private val clickedView: View,
        private val interval: Long,
        private val activity: UserInfoCollectActivity
    ) : View.OnClickListener {
        /**
         * Same throttle; opens PrivacyActivity with code 7.
         */
        override fun onClick(view: View) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - ClickThrottle.getLastClickTime(clickedView) > interval || clickedView is Checkable) {
                ClickThrottle.setLastClickTime(clickedView, currentTime)
                PrivacyActivity.start(activity, 7)
            }
        }
    }
}
