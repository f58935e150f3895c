package com.bz.rule.area.ad

import com.bz.rule.area.base.BaseFragment

/**
 * Base of the pages that carry ads. Like [AdActivity], the ads are a plain stand-in: each ad
 * closes at once, and the page goes on from the hook that follows it.
 */
abstract class AdFragment : BaseFragment() {

    /** The ad of a feature tile; the page goes on in [afterViewCreated]. */
    fun showAdForFeature(code: String) {
        // afterViewCreated runs again here after its first run from onViewCreated, so its work
        // must be safe to repeat.
        afterViewCreated()
    }

    /** The ad of a tap that names no feature; the page goes on in [afterViewCreated]. */
    fun showDefaultAd() {
        afterViewCreated()
    }

    /** The ad of a tool tile; the page goes on in [lazyLoad]. */
    fun trackToolClick(tool: String) {
        // The same holds for lazyLoad, which may run on each tool tap.
        lazyLoad()
    }

    /** The ad of a tap that names no tool; the page goes on in [lazyLoad]. */
    fun showUnknownTool() {
        lazyLoad()
    }
}
