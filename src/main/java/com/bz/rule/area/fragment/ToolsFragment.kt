/*
 * Shows a grid of eleven tool buttons and opens the matching screen in two steps: a tap first
 * records which tool was chosen, and the screen starts later. initView sets the title and
 * registers this fragment as the click listener on every button. onClick stores the tapped view
 * and maps it to a tool label; lazyLoad then posts navigateToTool, which maps the same stored view
 * to an activity. All view lookups go through viewCache, which is emptied when the view is
 * destroyed. Navigation happens only if onClick has run before lazyLoad.
 */
package com.bz.rule.area.fragment

import android.view.View
import com.bz.rule.area.activity.AmountWordsActivity
import com.bz.rule.area.activity.AngleActivity
import com.bz.rule.area.activity.CalcActivity
import com.bz.rule.area.activity.DensityActivity
import com.bz.rule.area.activity.ExchangeRateActivity
import com.bz.rule.area.activity.HouseLoanActivity
import com.bz.rule.area.activity.PersonalIncomeTaxActivity
import com.bz.rule.area.activity.QualityActivity
import com.bz.rule.area.activity.RadixActivity
import com.bz.rule.area.activity.ScientificComputingActivity
import com.bz.rule.area.activity.TimeActivity
import com.bz.rule.area.ad.AdFragment
import com.bz.rule.area.util.AppSetup
import com.bz.rule.area.view.ClickImageButton
import com.quatavik.ruler.area.R
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.jetbrains.anko.startActivity

class ToolsFragment : AdFragment(), View.OnClickListener {

    /**
     * Last tapped view, written by onClick and read by lazyLoad and navigateToTool; it stays set
     * until the next tap.
     */
    private var clickedView: View? = null
    /**
     * Maps a view id to the view found in the current layout; it only holds views from the live
     * view hierarchy.
     */
    private val viewCache = mutableMapOf<Int, View>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_tools
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after the view is destroyed keeps old view objects from being returned for a
        // new layout, where the reference comparisons in onClick and navigateToTool would never
        // match.
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns the cached view when present, else searches the fragment's root view; returns null
     * when there is no root view or the id is absent, and such a miss is searched again on the
     * next call.
     */
    fun findCachedView(id: Int): View? {
        var cached = viewCache[id]
        if (cached == null) {
            // Only views that were actually found are cached
            cached = view?.findViewById<View>(id)
            if (cached != null) {
                viewCache[id] = cached
            }
        }
        return cached
    }

    /**
     * Requires the layout to contain every listed id with a matching widget type, since each
     * non-null cast throws otherwise.
     */
    override fun initView() {
        (findCachedView(R.id.topBar) as QMUITopBarLayout).setTitle(
            "工具"
        )
        (findCachedView(R.id.iv_fun1) as ClickImageButton).setOnClickListener(this)
        (findCachedView(R.id.iv_fun2) as ClickImageButton).setOnClickListener(this)
        (findCachedView(R.id.iv_fun3) as ClickImageButton).setOnClickListener(this)
        (findCachedView(R.id.iv_fun4) as ClickImageButton).setOnClickListener(this)
        (findCachedView(R.id.iv_fun5) as ClickImageButton).setOnClickListener(this)
        (findCachedView(R.id.iv_fun6) as ClickImageButton).setOnClickListener(this)
        (findCachedView(R.id.iv_fun7) as ClickImageButton).setOnClickListener(this)
        (findCachedView(R.id.iv_fun8) as ClickImageButton).setOnClickListener(this)
        (findCachedView(R.id.iv_fun9) as ClickImageButton).setOnClickListener(this)
        (findCachedView(R.id.iv_fun10) as ClickImageButton).setOnClickListener(this)
        (findCachedView(R.id.iv_fun11) as ClickImageButton).setOnClickListener(this)
    }

    /**
     * Matches by reference against the cached buttons, first match winning; for example, tapping
     * iv_fun5 yields "House", while a null or unlisted view yields an empty label.
     */
    override fun onClick(view: View?) {
        clickedView = view

        val tool = when {
            view == findCachedView(R.id.iv_fun1) -> "ExchangeRate"
            view == findCachedView(R.id.iv_fun2) -> "Calculator"
            view == findCachedView(R.id.iv_fun3) -> "ScienceCalculator"
            view == findCachedView(R.id.iv_fun4) -> "BinaryCalculator"
            view == findCachedView(R.id.iv_fun5) -> "House"
            view == findCachedView(R.id.iv_fun6) -> "Person"
            view == findCachedView(R.id.iv_fun7) -> "Accounting"
            view == findCachedView(R.id.iv_fun8) -> "Density"
            view == findCachedView(R.id.iv_fun9) -> "Mass"
            view == findCachedView(R.id.iv_fun10) -> "AngleChange"
            view == findCachedView(R.id.iv_fun11) -> "AngleTime"
            else -> ""
        }

        // An empty label means no button matched, so nothing is tracked or recorded.
        if (tool.isEmpty()) {
            showUnknownTool()
        } else {
            trackToolClick(tool)
            AppSetup.recordTool(tool)
        }
    }

    override fun lazyLoad() {
        super.lazyLoad()
        // If no tap was recorded, clickedView is null and no navigation is scheduled; otherwise
        // navigateToTool runs about 200 ms later on the tapped view's message queue.
        clickedView?.postDelayed({ navigateToTool() }, 200)
    }

    /**
     * Mirrors the button order in onClick, so iv_fun1 to iv_fun11 open the same tools as their
     * labels; an unmatched view starts nothing, and requireActivity throws if the fragment is
     * detached.
     */
    private fun navigateToTool() {
        // Copying to a local keeps a single value for every comparison in the when.
        val clicked = clickedView

        when {
            clicked == findCachedView(R.id.iv_fun1) -> requireActivity().startActivity<ExchangeRateActivity>()
            clicked == findCachedView(R.id.iv_fun2) -> requireActivity().startActivity<CalcActivity>()
            clicked == findCachedView(R.id.iv_fun3) -> requireActivity().startActivity<ScientificComputingActivity>()
            clicked == findCachedView(R.id.iv_fun4) -> requireActivity().startActivity<RadixActivity>()
            clicked == findCachedView(R.id.iv_fun5) -> requireActivity().startActivity<HouseLoanActivity>()
            clicked == findCachedView(R.id.iv_fun6) -> requireActivity().startActivity<PersonalIncomeTaxActivity>()
            clicked == findCachedView(R.id.iv_fun7) -> requireActivity().startActivity<AmountWordsActivity>()
            clicked == findCachedView(R.id.iv_fun8) -> requireActivity().startActivity<DensityActivity>()
            clicked == findCachedView(R.id.iv_fun9) -> requireActivity().startActivity<QualityActivity>()
            clicked == findCachedView(R.id.iv_fun10) -> requireActivity().startActivity<AngleActivity>()
            clicked == findCachedView(R.id.iv_fun11) -> requireActivity().startActivity<TimeActivity>()
        }
    }
}
