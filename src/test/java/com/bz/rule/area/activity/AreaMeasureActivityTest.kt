/*
 * Drives the area-measuring map screen with simulated network location fixes and a stubbed
 * geocoder. Each tap of add drops a marker at the current fix. The tests then read the activity's
 * point and label overlays to check the segment lengths and the area, and they move a marker by
 * tapping the map. Two Geocoder shadows cover address search. One answers from places, and the
 * other fails every look-up.
 */
package com.bz.rule.area.activity

import android.Manifest
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.bz.rule.area.ScreenTest
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.mapping.view.MapView
import com.esri.arcgisruntime.symbology.TextSymbol
import com.quatavik.ruler.area.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.IOException
import java.time.Duration
import java.util.Locale

/**
 * This is the only place the searching stub knows, so any other name yields an empty list.
 */
private val places = listOf(Address(Locale.CHINA).also {
    it.featureName = "北京"
    it.latitude = 39.9
    it.longitude = 116.4
})

@RunWith(RobolectricTestRunner::class)
class AreaMeasureActivityTest : ScreenTest<AreaMeasureActivity>(AreaMeasureActivity::class.java) {

    private val locationManager =
        RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager

    @Before
    fun network() {
        // Each test starts with fine location granted and the network provider on, so the screen
        // can receive the simulated fixes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
    }

    /** The device is at [latitude], [longitude]; "add" drops a marker there. */
    private fun addMarkerAt(latitude: Double, longitude: Double) {
        // the activity takes a fix at most once a second, and one tap of "add" in 200 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        shadowOf(locationManager).simulateLocation(Location(LocationManager.NETWORK_PROVIDER).also {
            it.latitude = latitude
            it.longitude = longitude
            it.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        // Runs the location callback on the main thread before add is tapped.
        shadowOf(Looper.getMainLooper()).idle()
        // Just over the 200 ms between accepted taps of add, so each call's tap counts.
        Thread.sleep(210)
        click(R.id.to_add_im)
    }

    // The text of each label graphic, in overlay order.
    private fun labels() = activity.labelOverlay.graphics.map { (it.symbol as TextSymbol).text }

    private fun mapView() = root.findViewById<MapView>(R.id.map_view)

    @Test
    fun threeMarkersShowEachSegmentAndTheArea() {
        addMarkerAt(30.0, 120.0)
        addMarkerAt(30.0, 120.001)
        addMarkerAt(30.001, 120.001)
        assertEquals(3, activity.pointOverlay.graphics.size)
        // These agree with planar Web Mercator measures. 0.001° of longitude is 111.319 m of x,
        // shown floored as 111.31. At 30° latitude, 0.001° of latitude is about 128.54 m of y. The
        // right triangle then covers ½·111.319·128.54 ≈ 7155 ㎡.
        assertEquals(listOf("距离：111.31M", "距离：128.54M", "面积：7155㎡"), labels())
    }

    @Test
    fun aSelectedMarkerMovesToTheTapAndTheLabelsFollow() {
        addMarkerAt(30.0, 120.0)
        addMarkerAt(30.0, 120.001)
        // Taps the first tool in measure_tool before the map tap. The marker expected to move
        // afterwards is the last one, at index 1.
        click(root.findViewById<android.view.ViewGroup>(R.id.measure_tool).getChildAt(0))
        val map = mapView()
        val now = SystemClock.uptimeMillis()
        // A down and an up at the same pixel, 50 ms apart, form a tap on the map.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100f, 200f, 0))
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100f, 200f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // The expected spot comes from the map's own screenToLocation, so the check does not
        // depend on the map's scale or centre.
        val tapped = map.screenToLocation(android.graphics.Point(100, 200))
        val moved = activity.pointOverlay.graphics[1].geometry as Point
        assertEquals(tapped.x, moved.x, 0.001)
        assertEquals(tapped.y, moved.y, 0.001)
        val first = activity.pointOverlay.graphics[0].geometry as Point
        val metres = Math.hypot(moved.x - first.x, moved.y - first.y) / 1000
        // The distance is the hypotenuse divided by 1000, in KM, floored rather than rounded to
        // two decimals: 1.239 shows as 1.23. With two markers, only this one label is expected.
        assertEquals(listOf(String.format(Locale.CHINA, "距离：%.2fKM", Math.floor(metres * 100) / 100)), labels())
    }

    /**
     * Robolectric's own geocoder shadow answers the asynchronous look-ups only; on SDK 35 the
     * synchronous getFromLocationName that the screen calls goes to the system service.
     */
    @Implements(Geocoder::class)
    class GeocoderShadow {
        /**
         * Reverse look-ups find nothing, so this shadow only exercises forward search.
         */
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = emptyList()

        /**
         * Matches places by exact name, keeping at most maxResults entries.
         */
        @Implementation
        fun getFromLocationName(locationName: String, maxResults: Int): List<Address> =
            places.filter { it.featureName == locationName }.take(maxResults)
    }

    @Test
    @Config(shadows = [GeocoderShadow::class])
    fun searchingAnAddressCentresTheMapAndNoMatchLeavesIt() {
        type(R.id.ed_address, "北京")
        click(R.id.search_flash)
        val centre = mapView().screenToLocation(android.graphics.Point(mapView().width / 2, mapView().height / 2))
        // within a pixel (2.4 m at the map's level 16) of Beijing in Web Mercator metres
        assertEquals(12957588.73, centre.x, 2.4)
        assertEquals(4851421.18, centre.y, 2.4)

        // Just over 200 ms passes before search_flash is tapped again, as is done before each tap
        // of add.
        Thread.sleep(210)
        type(R.id.ed_address, "无此地")
        click(R.id.search_flash)
        val after = mapView().screenToLocation(android.graphics.Point(mapView().width / 2, mapView().height / 2))
        // A name with no match must leave the centre where the first search put it.
        assertEquals(centre.x, after.x, 0.001)
    }

    /** The geocoding service can't be reached: every look-up fails. */
    @Implements(Geocoder::class)
    class OfflineGeocoder {
        /**
         * Every look-up throws IOException, as an unreachable service would.
         */
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = throw IOException()

        @Implementation
        fun getFromLocationName(locationName: String, maxResults: Int): List<Address> = throw IOException()
    }

    @Test
    @Config(shadows = [OfflineGeocoder::class])
    fun offlineTheFixStillDropsAMarkerAndASearchDoesNothing() {
        // A marker still comes from the location fix even though the reverse look-up fails.
        addMarkerAt(30.0, 120.0)
        assertEquals(1, activity.pointOverlay.graphics.size)
        val centre = { mapView().screenToLocation(android.graphics.Point(mapView().width / 2, mapView().height / 2)).x }
        val before = centre()
        type(R.id.ed_address, "北京")
        click(R.id.search_flash)
        assertEquals(before, centre(), 0.001)
    }

    @Test
    fun withoutAFixAddDropsNothing() {
        // No location was simulated, so add has no fix to place.
        click(R.id.to_add_im)
        assertEquals(0, activity.pointOverlay.graphics.size)
    }
}
