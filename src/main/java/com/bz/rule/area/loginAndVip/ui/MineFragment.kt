/*
 * A settings page. Its initView, run by BaseFragment once the view exists, wires each button of
 * fragment_setting to a screen: the feedback, VIP, about and user-info screens directly. The
 * privacy, userrule and sdklist buttons open PrivacyActivity with 0, 1 and 3.
 */
package com.bz.rule.area.loginAndVip.ui

import com.quatavik.ruler.area.R
import com.bz.rule.area.activity.AboutUsActivity
import com.bz.rule.area.activity.FeedbackActivity
import com.bz.rule.area.activity.PrivacyActivity
import com.bz.rule.area.activity.UserInfoCollectActivity
import com.bz.rule.area.base.BaseFragment
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import org.jetbrains.anko.support.v4.startActivity

class MineFragment : BaseFragment() {
    override fun initView() {
        super.initView()

        // requireView cannot fail here, because initView is called from onViewCreated, after the
        // view exists.
        requireView().findViewById<QMUIAlphaImageButton>(R.id.feedback).setOnClickListener { startActivity<FeedbackActivity>() }
        requireView().findViewById<QMUIAlphaImageButton>(R.id.privacy).setOnClickListener { PrivacyActivity.start(context,0) }
        requireView().findViewById<QMUIAlphaImageButton>(R.id.userrule).setOnClickListener { PrivacyActivity.start(context,1) }
        requireView().findViewById<QMUIAlphaImageButton>(R.id.vip).setOnClickListener { startActivity<VipActivity>() }
        requireView().findViewById<QMUIAlphaImageButton>(R.id.about).setOnClickListener { startActivity<AboutUsActivity>() }
        requireView().findViewById<QMUIAlphaImageButton>(R.id.userinfo).setOnClickListener { UserInfoCollectActivity.start(requireContext()) }
        // 3 shows the list of third-party SDKs that receive data.
        requireView().findViewById<QMUIAlphaImageButton>(R.id.sdklist).setOnClickListener { PrivacyActivity.start(context,3) }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_setting
    }
}
