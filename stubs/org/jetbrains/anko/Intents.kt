/*
 * Stand-in for Anko's startActivity (anko-commons, not served here): starts T with the given
 * extras.
 */
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    val intent = Intent(this, T::class.java)
    for ((key, value) in params) {
        // Anko takes more extra types than these.
        when (value) {
            is Int -> intent.putExtra(key, value)
            is Boolean -> intent.putExtra(key, value)
            is String? -> intent.putExtra(key, value)
            else -> throw IllegalArgumentException("extra $key: ${value!!.javaClass.name}")
        }
    }
    startActivity(intent)
}
