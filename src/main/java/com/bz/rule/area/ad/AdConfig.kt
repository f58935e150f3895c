package com.bz.rule.area.ad

object AdConfig {
    /** Whether the notice about personalised ads applies, i.e. whether ads are shown at all. */
    @JvmStatic
    fun opNoticeState(): Boolean = AdState.showAd
}
