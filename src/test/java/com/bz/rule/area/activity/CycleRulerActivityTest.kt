/*
 * Checks the protractor screen's camera switch, with a back camera registered in the shadow
 * CameraManager and camera permission granted. Switching on shows the texture preview, attaches a
 * surface listener and gives the scale a translucent white background. Switching off hides the
 * preview and clears the background to transparent.
 */
package com.bz.rule.area.activity

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.view.TextureView
import android.view.View
import com.bz.rule.area.ScreenTest
import com.quatavik.ruler.area.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics

@RunWith(RobolectricTestRunner::class)
class CycleRulerActivityTest : ScreenTest<CycleRulerActivity>(CycleRulerActivity::class.java) {

    /**
     * Registered before activity is first read, since the screen is created lazily on first use.
     */
    @Before
    fun backCamera() {
        val app = RuntimeEnvironment.getApplication()
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        // Only the lens facing is set: camera "0" faces back.
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(app.getSystemService(Context.CAMERA_SERVICE) as CameraManager).addCamera("0", characteristics)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    /**
     * Null when the background is not a plain ColorDrawable.
     */
    private fun background() = (root.findViewById<View>(R.id.cycle_ruler_view).background as? ColorDrawable)?.color

    @Test
    fun theCameraSwitchShowsThePreviewUnderATranslucentScale() {
        click(R.id.switch_camera)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.texture_view).visibility)
        // Alpha 0x4D is 77 of 255, about 30 % opaque.
        assertEquals(Color.parseColor("#4DFFFFFF"), background())
        assertNotNull(root.findViewById<TextureView>(R.id.texture_view).surfaceTextureListener)
        click(R.id.switch_camera)
        // The preview is hidden with INVISIBLE rather than GONE, so it keeps its place in the
        // layout.
        assertEquals(View.INVISIBLE, root.findViewById<View>(R.id.texture_view).visibility)
        assertEquals(Color.TRANSPARENT, background())
    }
}
