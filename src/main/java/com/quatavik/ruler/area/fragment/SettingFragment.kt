package com.quatavik.ruler.area.fragment

import com.quatavik.ruler.area.R
import com.quatavik.ruler.area.activity.FeedbackActivity
import com.quatavik.ruler.area.activity.PrivacyActivity
import com.quatavik.ruler.area.base.BaseFragment
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import org.jetbrains.anko.support.v4.startActivity

class SettingFragment : BaseFragment() {
    override fun initKotlinWidget() {
        super.initKotlinWidget()

        // Feedback opens a screen of its own, but privacy policy and user terms share one screen.
        requireView().findViewById<QMUIAlphaImageButton>(R.id.feedback).setOnClickListener { startActivity<FeedbackActivity>() }
        // The last argument picks the document: 0 shows the privacy policy.
        requireView().findViewById<QMUIAlphaImageButton>(R.id.privacy).setOnClickListener { PrivacyActivity.showRule(context,0) }
        // 1 shows the user terms.
        requireView().findViewById<QMUIAlphaImageButton>(R.id.userrule).setOnClickListener { PrivacyActivity.showRule(context,1) }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_setting
    }
}
