/*
 * Checks the main screen's navigation. The launcher starts it on the first tab, the bottom tabs
 * move the pager and swap the background, and each home or tools tile starts its tool screen. root
 * is the window's decor view until a test sets page to a fragment class. MainActivity1 is checked
 * for a manifest entry and for tabs that move its pager.
 */
package com.bz.rule.area.activity

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bz.rule.area.ScreenTest
import com.bz.rule.area.fragment.HomeFragment
import com.bz.rule.area.fragment.ToolsFragment
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.quatavik.ruler.area.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : ScreenTest<MainActivity>(MainActivity::class.java) {

    /**
     * Null means the whole window; a fragment class narrows lookups to that page, which matters
     * because both pages use ids such as iv_fun1.
     */
    private var page: Class<out Fragment>? = null

    override val root: View
        get() = page?.let { type -> activity.supportFragmentManager.fragments.first { type.isInstance(it) }.requireView() }
            ?: activity.window.decorView

    /** Taps a tile and waits for the screen that it opens (after its stand-in ad). */
    private fun open(tile: Int): String {
        click(tile)
        // 300 ms of main-looper time passes before the started intent is read. Each call takes the
        // next recorded start, so one tap pairs with one intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        return shadowOf(activity).nextStartedActivity.component!!.className
    }

    @Test
    fun theLauncherOpensTheMainScreenOnTheHomeTab() {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
        assertEquals(0, activity.findViewById<QMUIViewPager>(R.id.pager).currentItem)
    }

    @Test
    fun theTabsSwitchThePagesAndTheBackground() {
        val pager = activity.findViewById<QMUIViewPager>(R.id.pager)
        val background = activity.findViewById<ImageView>(R.id.iv_bg)
        // Each triple is tab id, expected pager index and expected background resource; ending on
        // tab 1 checks that going back restores the first picture.
        listOf(Triple(R.id.rb_tab2, 1, R.mipmap.ic_bg2), Triple(R.id.rb_tab3, 2, R.mipmap.mine_bg),
            Triple(R.id.rb_tab1, 0, R.mipmap.ic_bg1)).forEach { (tab, index, picture) ->
            click(tab)
            assertEquals(index, pager.currentItem)
            assertEquals(picture, shadowOf(background.drawable).createdFromResId)
        }
    }

    @Test
    fun eachHomeTileOpensItsTool() {
        page = HomeFragment::class.java
        // Location permissions are granted before any tap, so the home tiles run with them already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        assertEquals(AreaMeasureActivity::class.java.name, open(R.id.iv_fun1))
        assertEquals(CycleRulerActivity::class.java.name, open(R.id.iv_fun2))
        assertEquals(GradienterActivity::class.java.name, open(R.id.iv_fun3))
        assertEquals(RulerActivity::class.java.name, open(R.id.iv_fun4))
    }

    @Test
    fun eachToolTileOpensItsTool() {
        page = ToolsFragment::class.java
        // Tile ids are looked up by name, iv_fun1 to iv_fun11, so this list's order must match the
        // tile numbering.
        listOf(ExchangeRateActivity::class.java, CalcActivity::class.java, ScientificComputingActivity::class.java,
            RadixActivity::class.java, HouseLoanActivity::class.java, PersonalIncomeTaxActivity::class.java,
            AmountWordsActivity::class.java, DensityActivity::class.java, QualityActivity::class.java,
            AngleActivity::class.java, TimeActivity::class.java).forEachIndexed { i, screen ->
            val tile = activity.resources.getIdentifier("iv_fun${i + 1}", "id", activity.packageName)
            assertEquals(screen.name, open(tile))
        }
    }

    @Test
    fun theTabSegmentScreenIsRegisteredAndItsTabsSwitchThePages() {
        val app = RuntimeEnvironment.getApplication()
        // resolveActivity returns null when no manifest entry matches, so a non-null answer shows
        // MainActivity1 is declared.
        assertNotNull(app.packageManager.resolveActivity(Intent(app, MainActivity1::class.java), 0))
        val screen = Robolectric.buildActivity(MainActivity1::class.java).setup().get()
        screen.findViewById<QMUITabSegment>(R.id.tabs).selectTab(2)
        // Idling lets the tab selection reach the pager before its index is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, screen.findViewById<QMUIViewPager>(R.id.pager).currentItem)
    }
}
