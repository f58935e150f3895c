/*
 * Checks the ruler screen. The camera button shows a camera layer, and leaving the screen leaves
 * no scheduled refresh behind. The reset button scrolls a dragged ruler back to zero.
 */
package com.bz.rule.area.activity

import android.Manifest
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.bz.rule.area.ScreenTest
import com.garreza.mirror.core.widget.MirrorView
import com.quatavik.ruler.area.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RulerActivityTest : ScreenTest<RulerActivity>(RulerActivity::class.java) {

    @Test
    fun theCameraButtonShowsTheCameraLayer() {
        // Camera permission is granted first so the button goes straight to the layer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        click(R.id.qib_camera)
        val layer = root.findViewById<FrameLayout>(R.id.fl_camera)
        assertEquals(View.VISIBLE, layer.visibility)
        assertTrue(layer.getChildAt(0) is MirrorView)
        assertTrue(root.findViewById<View>(R.id.qib_camera).isSelected)
    }

    @Test
    fun leavingTheScreenStopsTheCameraRefresh() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val screen = Robolectric.buildActivity(RulerActivity::class.java).setup()
        // This screen is built apart so the test can drive its lifecycle to destroy; click takes
        // the view directly because root belongs to the other activity.
        click(screen.get().findViewById<View>(R.id.qib_camera))
        screen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Zero means the main looper has no task queued after two seconds, so nothing keeps
        // refreshing after destroy.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).nextScheduledTaskTime)
    }

    @Test
    fun resetPutsADraggedRulerBackToZero() {
        val ruler = root.findViewById<View>(R.id.ruler_view)
        val now = SystemClock.uptimeMillis()
        ruler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 300f, 0))
        // The finger moves up from y 300 to y 100, scrolling the ruler by 200.
        ruler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10f, 100f, 0))
        assertEquals(200, ruler.scrollY)
        click(R.id.qib_refresh)
        assertEquals(0, ruler.scrollY)
    }
}
