/*
 * Runs the three-tab home screen: a pager of home, tools and mine fragments driven by a radio
 * group. Checking a radio moves the pager without animation through selectTabForRadio. Each page
 * selection checks the matching radio and swaps the shared background image. init also triggers ad
 * loading, app setup and a version check once the pager is built. Each resume clears the banner
 * container's children when banners are enabled.
 */
package com.bz.rule.area.activity

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.viewpager.widget.ViewPager
import com.bz.rule.area.ad.AdActivity
import com.bz.rule.area.adapter.FragmentAdapter
import com.bz.rule.area.base.BaseFragment
import com.bz.rule.area.fragment.HomeFragment
import com.bz.rule.area.fragment.ToolsFragment
import com.bz.rule.area.loginAndVip.ui.MineFragment
import com.bz.rule.area.manager.AdManager
import com.bz.rule.area.util.AppSetup
import com.bz.rule.area.util.CheckVersionUtils
import com.quatavik.ruler.area.R
import com.qmuiteam.qmui.widget.QMUIViewPager

class MainActivity : AdActivity() {
    companion object {
        /**
         * Maps each radio id to pages 0 to 2; group is unused and unknown ids are ignored.
         */
        private fun selectTabForRadio(activity: MainActivity, group: RadioGroup, checkedId: Int) {
            when (checkedId) {
                R.id.rb_tab1 -> activity.findViewById<QMUIViewPager>(R.id.pager).setCurrentItem(0, false)
                R.id.rb_tab2 -> activity.findViewById<QMUIViewPager>(R.id.pager).setCurrentItem(1, false)
                R.id.rb_tab3 -> activity.findViewById<QMUIViewPager>(R.id.pager).setCurrentItem(2, false)
            }
        }
    }
    override fun getLayoutId() = R.layout.activity_main
    /**
     * 配置 ViewPager 及页面切换监听
     */
    private fun setupPager() {
        // 初始化 Fragment 集合
        val fragmentList = arrayListOf<BaseFragment>(
            HomeFragment(),
            ToolsFragment(),
            MineFragment()
        )

        // 配置 ViewPager 适配器
        findViewById<QMUIViewPager>(R.id.pager).adapter = FragmentAdapter(supportFragmentManager, fragmentList)
        // With swiping off, pages change only through the radio group.
        findViewById<QMUIViewPager>(R.id.pager).setSwipeable(false)  // 禁用滑动
        // A limit equal to the page count (3) keeps all fragments alive.
        findViewById<QMUIViewPager>(R.id.pager).offscreenPageLimit = fragmentList.size

        // 监听页面变化
        findViewById<QMUIViewPager>(R.id.pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // When this checks a radio, selectTabForRadio sets the pager to the page it already
            // shows, so the exchange stops there.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        findViewById<RadioButton>(R.id.rb_tab1).isChecked = true
                        findViewById<ImageView>(R.id.iv_bg).setImageResource(R.mipmap.ic_bg1)
                    }
                    1 -> {
                        findViewById<RadioButton>(R.id.rb_tab2).isChecked = true
                        findViewById<ImageView>(R.id.iv_bg).setImageResource(R.mipmap.ic_bg2)
                    }
                    2 -> {
                        findViewById<RadioButton>(R.id.rb_tab3).isChecked = true
                        findViewById<ImageView>(R.id.iv_bg).setImageResource(R.mipmap.mine_bg)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // 配置 RadioButton 点击监听
        findViewById<RadioGroup>(R.id.rg_tabs).setOnCheckedChangeListener { group, checkedId ->
            selectTabForRadio(this, group, checkedId)
        }
    }

    /**
     * 初始化主页面 UI 和逻辑
     */
    override fun init() {
        // Applies fade animations to the transition into this screen.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        setupPager()
        AdManager.getInstance().loadAd()
        // 初始化应用程序设置
        AppSetup.setup()
        // 启动版本检查
        CheckVersionUtils.checkVersion()
    }

    override fun onResume() {
        super.onResume()
        // 安全销毁 banner 广告
        if (AdManager.getInstance().isBannerEnabled && findViewById<FrameLayout>(R.id.bannerView).childCount > 0) {
            // Reached only when banners are enabled and the container holds at least one child;
            // otherwise the container is left untouched.
            findViewById<FrameLayout>(R.id.bannerView).removeAllViews()
        }
    }
}
