/*
 * Stand-in for Anko's startActivity on a support Fragment (anko-support-v4, not served here).
 */
package org.jetbrains.anko.support.v4

import android.app.Activity
import androidx.fragment.app.Fragment
import org.jetbrains.anko.startActivity

inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) =
    requireActivity().startActivity<T>(*params)
