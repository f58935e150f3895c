/*
 * Shows a feedback screen with a white title and a white back button that closes it. The submit
 * handler reads no input field; it only shows a success toast and closes the screen.
 */
package com.bz.rule.area.activity

import android.graphics.Color
import com.quatavik.ruler.area.R
import com.bz.rule.area.base.BaseActivity
import kotlinx.android.synthetic.main.activity_feedback.*

/**
 * describe:意见反馈
 */
class FeedbackActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_feedback

    override fun isStatusTextBlack(): Boolean = false

    override fun init() {
        topBar.setTitle("意见反馈").setTextColor(Color.WHITE)
        topBar.addLeftBackImageButton().apply {
            setColorFilter(Color.WHITE)
            setOnClickListener {
                this@FeedbackActivity.finish()
            }
        }
        // Submitting and going back both end with finish(), so nothing stays on this screen after
        // either press.
        btnSubmit.setOnClickListener {
            showToast("提交成功！")
            this@FeedbackActivity.finish()
        }
    }
}
