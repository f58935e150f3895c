package com.bz.rule.area.ad

import com.bz.rule.area.base.BaseActivity

/**
 * Base of the screens that carry ads. The ad network is not part of this build (a plain
 * stand-in): a screen goes on as if each ad had closed at once.
 */
abstract class AdActivity : BaseActivity()
