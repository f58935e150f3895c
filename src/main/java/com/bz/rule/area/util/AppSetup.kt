package com.bz.rule.area.util

import android.content.Context
import com.bz.rule.area.App

/** Counts how often the app starts and each feature and tool is used (SharedPreferences "usage"). */
object AppSetup {

    private val usage get() = App.getInstance().getSharedPreferences("usage", Context.MODE_PRIVATE)

    private fun count(key: String) {
        usage.edit().putInt(key, usage.getInt(key, 0) + 1).apply()
    }

    /** Called as the main screen opens. */
    fun setup() = count("starts")

    /**
     * The prefixes keep names apart: feature.x and tool.x are separate counts.
     */
    fun onFeatureUsed(code: String) = count("feature.$code")

    fun recordTool(tool: String) = count("tool.$tool")
}
