/*
 * Home screen with four feature tiles. A click records the tile, shows an ad keyed to that feature
 * and reports its use to AppSetup. The matching page is opened by openFunction, which
 * afterViewCreated schedules with post so it runs after the views are laid out. clickedView is the
 * state the click path and the open path share, and the area page needs location permission before
 * it starts.
 */
package com.bz.rule.area.fragment

import android.view.View
import com.bz.rule.area.activity.AreaMeasureActivity
import com.bz.rule.area.activity.CycleRulerActivity
import com.bz.rule.area.activity.GradienterActivity
import com.bz.rule.area.activity.RulerActivity
import com.bz.rule.area.ad.AdFragment
import com.bz.rule.area.util.AppSetup
import com.quatavik.ruler.area.R
import com.doris.media.picker.utils.permission.PermissionUtils
import kotlinx.android.synthetic.main.fragment_home.*
import org.jetbrains.anko.startActivity

class HomeFragment : AdFragment(), View.OnClickListener {

    // 点击事件
    private var clickedView: View? = null

    override fun getLayoutId() = R.layout.fragment_home

    override fun initView() {
        iv_fun1.setOnClickListener(this)
        iv_fun2.setOnClickListener(this)
        iv_fun3.setOnClickListener(this)
        iv_fun4.setOnClickListener(this)
    }

    override fun afterViewCreated() {
        super.afterViewCreated()
        // 打开最近点击的功能页面
        iv_fun2.post {
            openFunction()
        }
    }

    override fun onClick(view: View) {
        clickedView = view
        // Any other view maps to an empty code, which shows the default ad instead of a feature ad
        // and reports no feature use.
        val code = when (view) {
            iv_fun1 -> "Area"
            iv_fun2 -> "Angle"
            iv_fun3 -> "Level"
            iv_fun4 -> "ruler"
            else -> ""
        }
        if (code.isEmpty()) {
            showDefaultAd()
        } else {
            showAdForFeature(code)
            AppSetup.onFeatureUsed(code)
        }
    }

    private fun openFunction() {
        when (clickedView) {
            // AreaMeasureActivity starts only from onGranted; nothing here reacts to a denial.
            iv_fun1 -> PermissionUtils.requestPermission(
                requireActivity(),
                "用于定位地图中位置，需实时定位显示当前移动位置，实现应用的基本功能。",
                object : PermissionUtils.PermissionListener {
                    override fun onGranted() {
                        requireActivity().startActivity<AreaMeasureActivity>()
                    }
                },
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"
            )
            iv_fun2 -> {
                requireActivity().startActivity<CycleRulerActivity>()
            }
            iv_fun3 -> {
                requireActivity().startActivity<GradienterActivity>()
            }
            iv_fun4 -> {
                requireActivity().startActivity<RulerActivity>()
            }
        }
    }

}
