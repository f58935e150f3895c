/*
 * Shows a mortgage screen with three fragments in a ViewPager, kept in step with a three-button
 * radio group. Checking a button moves the pager without animation, and selecting a page checks
 * the matching button. All pages stay loaded. A loading indicator covers the 200 ms before the
 * pager is made visible.
 */
package com.quatavik.ruler.area.activity

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.quatavik.ruler.area.R
import com.quatavik.ruler.area.ad.AdActivity
import com.quatavik.ruler.area.adapter.FragmentAdapter
import com.quatavik.ruler.area.fragment.HouseLoan1Fragment
import com.quatavik.ruler.area.fragment.HouseLoan2Fragment
import com.quatavik.ruler.area.fragment.HouseLoan3Fragment
import kotlinx.android.synthetic.main.activity_house_loan.*

class HouseLoanActivity : AdActivity() {
    override fun getContentViewId(): Int = R.layout.activity_house_loan

    override fun init() {
        topBar.setTitle("房贷")
        topBar.addLeftBackImageButton().setOnClickListener {
            this.finish()
        }
        loadDialogAd()
        showBannerAd(bannerView)
        initPager()
    }

    private fun initPager() {
        rg_house_loan.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // Passing false to setCurrentItem switches the page at once, with no slide
                // animation.
                R.id.rb_house_loan1 -> vp_house_loan.setCurrentItem(0, false)
                R.id.rb_house_loan2 -> vp_house_loan.setCurrentItem(1, false)
                R.id.rb_house_loan3 -> vp_house_loan.setCurrentItem(2, false)
            }
        }
        val list = ArrayList<Fragment>().apply {
            add(HouseLoan1Fragment())
            add(HouseLoan2Fragment())
            add(HouseLoan3Fragment())
        }
        vp_house_loan.adapter = FragmentAdapter(supportFragmentManager, list)

        vp_house_loan.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                when {
                    // Checking a button fires the group listener, which asks for the page already
                    // shown; ViewPager ignores a request for its current item, so the two
                    // listeners don't loop.
                    position == 0 -> rb_house_loan1.isChecked = true
                    position == 1 -> rb_house_loan2.isChecked = true
                    position == 2 -> rb_house_loan3.isChecked = true
                }
            }
        })

        // A limit equal to the page count (3) keeps every fragment alive, so what is typed in one
        // tab survives a switch to another.
        vp_house_loan.offscreenPageLimit = list.size
        showLoading("")
        vp_house_loan.postDelayed({
            hideLoading()
            vp_house_loan.visibility = View.VISIBLE
        }, 200)
    }
}
