package com.bz.rule.area.ad

/** Whether ads are shown; buying VIP turns them off. */
object AdState {
    /**
     * Kept only in memory, so it is true again at each process start.
     */
    var showAd = true
}
