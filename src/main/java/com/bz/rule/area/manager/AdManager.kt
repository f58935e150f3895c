package com.bz.rule.area.manager

import android.content.Context
import com.bz.rule.area.App
import com.bz.rule.area.loginAndVip.model.User
import com.bz.rule.area.loginAndVip.model.UserEvent
import com.bz.rule.area.loginAndVip.model.UserRefreshEvent
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus

/**
 * The account side of the app: the signed-in user, kept in SharedPreferences (as JSON).
 */
class AdManager private constructor() {

    /**
     * Looked up on every access, so the singleton holds no Context of its own.
     */
    private val preferences get() = App.getInstance().getSharedPreferences("account", Context.MODE_PRIVATE)

    /** the signed-in user, or an empty one */
    val user: User
        get() = preferences.getString("user", null)?.let { Gson().fromJson(it, User::class.java) } ?: User()

    /**
     * Each call parses the stored JSON again; an empty id means signed out.
     */
    fun isLogin() = user.id.isNotEmpty()

    val isVip get() = user.isVip == 1

    fun saveUser(user: User) {
        // apply() writes to disk later, but the next read of user already sees the new value.
        preferences.edit().putString("user", Gson().toJson(user)).apply()
    }

    /** Whether banner ads show; the ad network is a plain stand-in, so none do. */
    val isBannerEnabled = false

    /** Loads the ads; the ad network is a plain stand-in with none to load. */
    fun loadAd() {
    }

    /** Tells the screens that the user may have changed (after a payment on a web page). */
    fun refreshUser() {
        EventBus.getDefault().post(UserRefreshEvent())
        EventBus.getDefault().post(UserEvent())
    }

    companion object {
        private var instance: AdManager? = null

        @JvmStatic
        fun getInstance(): AdManager = instance ?: AdManager().also { instance = it }
    }
}
