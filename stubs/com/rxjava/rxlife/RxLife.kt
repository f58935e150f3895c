/*
 * Stand-in for RxLife (not served here): ties a request to the life of a screen, so that its
 * result reaches the screen on the main thread only while the screen lives.
 */
package com.rxjava.rxlife

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

object RxLife {
    class Scope(private val owner: LifecycleOwner) {
        val alive get() = owner.lifecycle.currentState != Lifecycle.State.DESTROYED
    }

    @JvmStatic
    fun asOnMain(owner: LifecycleOwner) = Scope(owner)
}
