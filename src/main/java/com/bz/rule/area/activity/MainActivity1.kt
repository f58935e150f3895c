/*
 * Builds the home screen with a QMUI tab bar instead of radio buttons. setupTabs disables pager
 * swiping, styles one shared tab builder and adds three icon tabs. setupPagerWithTabs then
 * attaches the home, tools and mine fragments and links the bar to the pager. init calls these in
 * that order, then loads ads, runs app setup and checks the version. Each resume clears the banner
 * container when banners are enabled and it has children.
 */
package com.bz.rule.area.activity

import android.graphics.Color
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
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
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.qmuiteam.qmui.widget.tab.QMUITab
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder

class MainActivity1 : AdActivity() {

    override fun getLayoutId() = R.layout.activity_main1

    /**
     * 创建一个 Tab 项
     */
    private fun createTab(
        tabBuilder: QMUITabBuilder,
        normalIconRes: Int,
        selectedIconRes: Int,
        title: String
    ): QMUITab {
        // The one builder is reused for every tab, so each call overwrites icons and text while
        // the style settings from setupTabs carry over.
        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, normalIconRes))
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, selectedIconRes))
        tabBuilder.setText(title)
        return tabBuilder.build(this)
    }

    /**
     * 初始化 ViewPager 和对应的 Fragment
     */
    private fun setupPagerWithTabs() {
        val fragments = arrayListOf<BaseFragment>(
            HomeFragment(),
            ToolsFragment(),
            MineFragment()
        )
        findViewById<QMUIViewPager>(R.id.pager).adapter = FragmentAdapter(supportFragmentManager, fragments)
        // A limit equal to the page count (3) keeps every fragment alive. The linking call below
        // passes false, so titles are not taken from the adapter and the three tabs built in
        // setupTabs stay, in the same order as this list.
        findViewById<QMUIViewPager>(R.id.pager).offscreenPageLimit = fragments.size

        // 关联 Tab 和 ViewPager
        findViewById<QMUITabSegment>(R.id.tabs).setupWithViewPager(findViewById<QMUIViewPager>(R.id.pager), false)
    }

    /**
     * 初始化底部导航栏
     */
    private fun setupTabs() {
        findViewById<QMUIViewPager>(R.id.pager).setSwipeable(false)  // 禁用滑动

        // 10 dp converted to pixels, used as both the normal and selected text size.
        val padding = QMUIDisplayHelper.dp2px(this, 10)
        val tabBuilder = findViewById<QMUITabSegment>(R.id.tabs).tabBuilder()
            .apply {
                // Scale 1.0 keeps the selected icon at normal size; the two colors are given as
                // normal, then selected.
                setSelectedIconScale(1.0f)
                setTextSize(padding, padding)
                setColor(Color.parseColor("#CDCDCD"), Color.parseColor("#FF8835"))
                setDynamicChangeIconColor(false)
                skinChangeWithTintColor(false)
            }

        // 添加 Tab 项
        findViewById<QMUITabSegment>(R.id.tabs).addTab(createTab(tabBuilder, R.mipmap.tab1_nor, R.mipmap.tab1_sel, "首页"))
        findViewById<QMUITabSegment>(R.id.tabs).addTab(createTab(tabBuilder, R.mipmap.tab2_nor, R.mipmap.tab2_sel, "工具箱"))
        findViewById<QMUITabSegment>(R.id.tabs).addTab(createTab(tabBuilder, R.mipmap.tab3_nor, R.mipmap.tab3_sel, "我的"))

        // Refreshes the bar so the newly added tabs are drawn.
        findViewById<QMUITabSegment>(R.id.tabs).notifyDataChanged()
    }

    /**
     * 初始化主页面 UI 和逻辑
     */
    override fun init() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        // 设置底部导航栏和ViewPage
        setupTabs()
        // Runs after setupTabs so the tabs already exist when the bar is linked to the pager.
        setupPagerWithTabs()

        AdManager.getInstance().loadAd()

        // 初始化应用程序设置
        AppSetup.setup()

        // 启动版本检查
        CheckVersionUtils.checkVersion()
    }

    override fun onResume() {
        super.onResume()
        // 安全销毁 banner 广告
        if (AdManager.getInstance().isBannerEnabled && 
            findViewById<FrameLayout>(R.id.bannerView).childCount > 0) {
            // Reached only when banners are enabled and the container holds at least one child.
            findViewById<FrameLayout>(R.id.bannerView).removeAllViews()
        }
    }
}
