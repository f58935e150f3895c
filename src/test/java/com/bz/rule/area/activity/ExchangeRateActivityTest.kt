/*
 * Types a yuan amount, taps the top-bar button and reads back the list's converted rows, one per
 * currency; with no amount a tip appears instead.
 */
package com.bz.rule.area.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bz.rule.area.ScreenTest
import com.quatavik.ruler.area.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExchangeRateActivityTest : ScreenTest<ExchangeRateActivity>(ExchangeRateActivity::class.java) {

    /**
     * Runs pending main-looper work so the list has laid out its rows, then joins each row's two
     * texts with a space; only rows attached as children are read.
     */
    private fun rows(): List<String> {
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_exchange_rate)
        return (0 until list.childCount).map { list.getChildAt(it) }.map { row: View ->
            row.findViewById<TextView>(R.id.tv_item1).text.toString() + " " + row.findViewById<TextView>(R.id.tv_item2).text
        }
    }

    @Test
    fun convertsYuanIntoEachCurrency() {
        type(R.id.et_amount, "100")
        click(R.id.top_bar_right_text)
        // 100 yuan at a rate of 1.2211 gives 122.110, and every amount keeps three decimals.
        assertEquals(listOf("港币 122.110", "美元 15.680", "欧元 13.850", "澳门币 125.700"), rows())
    }

    @Test
    fun asksForAnAmount() {
        click(R.id.top_bar_right_text)
        assertEquals("请输入金额", tip())
    }
}
