/*
 * Stand-in for RxLife (not served here): ties a request to the life of a screen, so that its
 * result reaches the screen on the main thread only while the screen lives.
 */
package com.rxjava.rxlife

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

object f_2 {
    class Scope(private val owner: LifecycleOwner) {
        val alive get() = owner.lifecycle.currentState != Lifecycle.State.DESTROYED
    }

    @JvmStatic
    fun c(owner: LifecycleOwner) = Scope(owner)
}
