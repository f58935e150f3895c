/*
 * Shows the about screen. It sets the title and a back button that closes the screen, shows a
 * fixed version label, and shows or hides the two customer-service lines depending on
 * AppConstants.showCustomerService.
 */
package com.bz.rule.area.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.Checkable
import com.bz.rule.area.base.BaseActivity
import com.bz.rule.area.config.AppConstants
import com.bz.rule.area.util.click.ClickThrottle
import com.quatavik.ruler.area.R
import kotlinx.android.synthetic.main.activity_about_us.*

class AboutUsActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_about_us

    @SuppressLint("SetTextI18n")
    override fun init() {
        topBar.setTitle("关于我们")
        val backButton = topBar.addLeftBackImageButton()
        // Ignores repeated clicks within 200 ms
        backButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // The button passes when more than 200 ms have gone since the time ClickThrottle last
            // stored for it, or when it is Checkable, in which case it always passes.
            if (currentTimeMillis - ClickThrottle.getLastClickTime(backButton) > 200L || backButton is Checkable) {
                // The time is stored before finish, so a second tap inside the window is dropped.
                ClickThrottle.setLastClickTime(backButton, currentTimeMillis)
                finish()
            }
        }
        tv_app_version.setText("V2.3.5")
        if (AppConstants.showCustomerService) {
            tv_customer_service.setVisibility(View.VISIBLE)
            tv_service_des.setVisibility(View.VISIBLE)
            // The QQ number comes from AppConstants.customerServiceQq.
            tv_customer_service.setText("客服QQ: " + AppConstants.customerServiceQq)
            tv_service_des.setText("客服工作时间：工作日9:00-12:00,14:00-18:00。\n非工作日或者节假日时间可以qq留言，客服小姐姐看到消息后会第一时间为您解决处理哦！")
        } else {
            tv_customer_service.setVisibility(View.GONE)
            tv_service_des.setVisibility(View.GONE)
        }
    }
}
