/*
 * Projects WGS84 latitude and longitude onto Web Mercator metres: x scales linearly, so longitude
 * 180 gives HALF_EARTH; y scales ln(tan(π/4 + φ/2)).
 */
package com.bz.rule.area.util

import kotlin.math.PI
import kotlin.math.ln
import kotlin.math.tan

/** WGS84 latitude/longitude to Web Mercator (EPSG:3857) metres. */
object CoordinateTransform {

    private const val HALF_EARTH = 20037508.342789244

    class MercatorPoint(val x: Double, val y: Double)

    fun transform(latitude: Double, longitude: Double) = MercatorPoint(
        longitude * HALF_EARTH / 180,
        ln(tan(PI / 4 + Math.toRadians(latitude) / 2)) * HALF_EARTH / PI
    )
}
