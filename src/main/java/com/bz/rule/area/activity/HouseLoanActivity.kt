/*
 * Hosts three loan fragments in a pager and keeps a three-button radio group in step with it both
 * ways. Checking a button jumps to its page without animation, and selecting a page checks its
 * button. When a page change checks a button, the radio listener moves the pager to the page it
 * already shows, so the round trip ends there. The pager is revealed after a short loading delay.
 */
package com.bz.rule.area.activity

import android.widget.RadioButton
import android.widget.RadioGroup
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.bz.rule.area.ad.AdActivity
import com.bz.rule.area.adapter.FragmentAdapter
import com.bz.rule.area.base.BaseFragment
import com.bz.rule.area.fragment.HouseLoan1Fragment
import com.bz.rule.area.fragment.HouseLoan2Fragment
import com.bz.rule.area.fragment.HouseLoan3Fragment
import com.quatavik.ruler.area.R
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.QMUIViewPager

class HouseLoanActivity : AdActivity() {
    override fun getLayoutId() = R.layout.activity_house_loan

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("房贷")
        // The back button closes the activity through closeOnClick, whose view argument is not
        // used.
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener(this::closeOnClick)
        setupViewPager()
    }

    /**
     * 处理返回按钮点击事件
     */
    private fun closeOnClick(view: View) {
        finish()
    }


    private fun setupViewPager() {
        findViewById<RadioGroup>(R.id.rg_house_loan).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_house_loan1 -> findViewById<QMUIViewPager>(R.id.vp_house_loan).setCurrentItem(0, false)
                R.id.rb_house_loan2 -> findViewById<QMUIViewPager>(R.id.vp_house_loan).setCurrentItem(1, false)
                R.id.rb_house_loan3 -> findViewById<QMUIViewPager>(R.id.vp_house_loan).setCurrentItem(2, false)
            }
        }

        // List order sets page indices 0 to 2, which must match the radio ids in both when blocks.
        val fragments = arrayListOf<BaseFragment>()
        fragments.add(HouseLoan1Fragment())
        fragments.add(HouseLoan2Fragment())
        fragments.add(HouseLoan3Fragment())
        findViewById<QMUIViewPager>(R.id.vp_house_loan).adapter = FragmentAdapter(supportFragmentManager, fragments)
        findViewById<QMUIViewPager>(R.id.vp_house_loan).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> findViewById<RadioButton>(R.id.rb_house_loan1).isChecked = true
                    1 -> findViewById<RadioButton>(R.id.rb_house_loan2).isChecked = true
                    2 -> findViewById<RadioButton>(R.id.rb_house_loan3).isChecked = true
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // A limit equal to the page count (3) keeps every fragment alive, so none is torn down as
        // the user switches tabs.
        findViewById<QMUIViewPager>(R.id.vp_house_loan).offscreenPageLimit = fragments.size

        // The loading indicator shows for 200 ms. After that it is hidden and the pager made
        // visible, with the delayed action posted on the pager.
        showLoading("")
        findViewById<QMUIViewPager>(R.id.vp_house_loan).postDelayed({
            hideLoading()
            findViewById<QMUIViewPager>(R.id.vp_house_loan).visibility = View.VISIBLE
        }, 200)
    }
}
