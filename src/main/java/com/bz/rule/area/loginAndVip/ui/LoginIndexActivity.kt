/*
 * Signs the user in from a phone number and a code. Once both fields are non-empty,
 * SmsSignIn.signIn returns the account, whose id and username are saved through AdManager as the
 * current user. A UserEvent is then posted to subscribed screens, and the screen closes.
 */
package com.bz.rule.area.loginAndVip.ui

import android.content.Context
import com.bz.rule.area.base.BaseActivity
import com.bz.rule.area.loginAndVip.model.User
import com.bz.rule.area.loginAndVip.model.UserEvent
import com.bz.rule.area.manager.AdManager
import com.quatavik.ruler.area.R
import kotlinx.android.synthetic.main.login_activity_index.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import signin.SmsSignIn

/** Sign-in with a phone number and the code sent to it. */
class LoginIndexActivity : BaseActivity() {

    companion object {
        /** [flag] is passed on as the extra "flag"; this screen signs in the same way either way. */
        fun start(context: Context, flag: Boolean) {
            context.startActivity<LoginIndexActivity>("flag" to flag)
        }
    }

    override fun getLayoutId() = R.layout.login_activity_index

    override fun init() {
        topBar.setTitle("登录")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        tv_login.setOnClickListener { signIn() }
    }

    private fun signIn() {
        val phone = et_phone.text.toString().trim()
        val code = et_code.text.toString().trim()
        // An empty field stops here with a tip, and nothing is signed in.
        if (phone.isEmpty()) {
            showNormalTip(topBar, "请输入手机号")
            return
        }
        if (code.isEmpty()) {
            showNormalTip(topBar, "请输入验证码")
            return
        }
        val account = SmsSignIn.signIn(phone, code)
        // Only id and username are set, and saveUser replaces the whole stored user, so any
        // earlier VIP fields fall back to their defaults (isVip 0).
        AdManager.getInstance().saveUser(User().apply {
            id = account.id
            username = account.username
        })
        EventBus.getDefault().post(UserEvent())
        finish()
    }
}
