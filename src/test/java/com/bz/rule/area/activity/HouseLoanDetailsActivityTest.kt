/*
 * Fills the first loan page and taps the detail button. It then builds the detail screen from the
 * intent that tap started and checks the schedule's totals and its first row. root is fixed to the
 * first page's fragment view.
 */
package com.bz.rule.area.activity

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bz.rule.area.ScreenTest
import com.bz.rule.area.fragment.HouseLoan1Fragment
import com.quatavik.ruler.area.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HouseLoanDetailsActivityTest : ScreenTest<HouseLoanActivity>(HouseLoanActivity::class.java) {

    override val root get() = activity.supportFragmentManager.fragments.first { it is HouseLoan1Fragment }.requireView()

    @Test
    fun detailsListTheScheduleMonthByMonth() {
        type(R.id.etJine, "100")
        click(R.id.tvQixian)
        pick(5)
        click(R.id.tvHuankuanDate)
        pick(0)
        click(R.id.tvDetail)

        // The detail screen is built by hand from the captured intent, since Robolectric records
        // started activities without launching them.
        val details = Robolectric.buildActivity(HouseLoanDetailsActivity::class.java,
            shadowOf(activity).nextStartedActivity).setup().get()
        // Lets queued main-looper work run so the list binds its rows.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("360", details.findViewById<TextView>(R.id.tvQishu).text.toString())
        assertEquals("910616.19", details.findViewById<TextView>(R.id.tvZonglixi).text.toString())
        val list = details.findViewById<RecyclerView>(R.id.list)
        // 361 items for 360 periods; the first period sits at child 1, after one leading item.
        assertEquals(361, list.adapter!!.itemCount)
        val first = list.getChildAt(1)
        assertEquals("第1期[1926-1]", first.findViewById<TextView>(R.id.qishu).text.toString())
        assertEquals("1223.93", first.findViewById<TextView>(R.id.benjin).text.toString())
        // 4083.33 is 1,000,000 × 4.9% / 12; the remaining 998,776.07 is 1,000,000 − 1223.93.
        assertEquals("4083.33", first.findViewById<TextView>(R.id.lixi).text.toString())
        assertEquals("998776.07", first.findViewById<TextView>(R.id.shengyu).text.toString())
    }
}
