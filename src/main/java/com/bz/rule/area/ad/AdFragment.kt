package com.bz.rule.area.ad

import com.bz.rule.area.base.BaseFragment

/**
 * Base of the pages that carry ads. Like [AdActivity], the ads are a plain stand-in: a page goes
 * on as if each ad had closed at once.
 */
abstract class AdFragment : BaseFragment()
