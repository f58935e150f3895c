/*
 * Provides a screen for measuring distances and area on an ArcGIS map, using markers placed at the
 * device's position. init sets up location, the geocoder, the map and three throttled buttons.
 * Location updates store longitude and latitude, and the first fix is reverse-geocoded into the
 * address field. Adding a marker builds a picture symbol asynchronously and appends a point
 * graphic to pointOverlay; drawMeasure then rebuilds the line and labels from all points in list
 * order. The three overlays are shared state: pointOverlay holds the inputs, while lineOverlay and
 * labelOverlay are derived and cleared on every redraw.
 */
package com.bz.rule.area.activity

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.Checkable

import cn.dalnetra.arcgistool.MapTool
import cn.dalnetra.arcgistool.common.Variable
import cn.dalnetra.arcgistool.entity.Measurement
import cn.dalnetra.arcgistool.listener.MapTapListener
import cn.dalnetra.arcgistool.listener.MeasureListener

import com.bz.rule.area.ad.AdActivity
import com.bz.rule.area.util.CoordinateTransform
import com.bz.rule.area.util.click.lastClickTime
import com.quatavik.ruler.area.R
import com.esri.arcgisruntime.concurrent.ListenableFuture
import com.esri.arcgisruntime.geometry.Geometry
import com.esri.arcgisruntime.geometry.GeometryEngine
import com.esri.arcgisruntime.geometry.Point as ArcGISPoint
import com.esri.arcgisruntime.geometry.PointCollection
import com.esri.arcgisruntime.geometry.Polygon
import com.esri.arcgisruntime.geometry.Polyline
import com.esri.arcgisruntime.geometry.SpatialReference
import com.esri.arcgisruntime.loadable.LoadStatus
import com.esri.arcgisruntime.mapping.ArcGISMap
import com.esri.arcgisruntime.mapping.Basemap
import com.esri.arcgisruntime.mapping.view.Graphic
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.arcgisruntime.mapping.view.LocationDisplay
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol
import com.esri.arcgisruntime.symbology.SimpleLineSymbol
import com.esri.arcgisruntime.symbology.TextSymbol

import kotlinx.android.synthetic.main.activity_area_measure.*

import java.io.IOException
import java.util.Locale

import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.roundToInt

class AreaMeasureActivity : AdActivity(), LocationListener {

    /**
     * Stays null until init and is set back to null in onDestroy; requestLocation returns early
     * while it is null.
     */
    private var locationManager: LocationManager? = null

    /**
     * Assigned in init before requestLocation runs, because the first fix may call reverseGeocode.
     * reverseGeocode and searchAddress would throw if called before init.
     */
    lateinit var geocoder: Geocoder

    /**
     * Coordinates in degrees from the latest Location and only written inside this class.
     * AddMarkerClickListener treats a longitude of 0.0 as having no fix yet.
     */
    var longitude = 0.0
        private set
    var latitude = 0.0
        private set
    /**
     * Makes reverseGeocode run only once, on the first fix from either requestLocation or
     * onLocationChanged; later fixes leave the address field untouched.
     */
    private var hasLocated = false

    /**
     * Added to the map in this order in initMap, so markers are drawn above the labels and labels
     * above the line.
     */
    val lineOverlay: GraphicsOverlay = GraphicsOverlay()
    val labelOverlay: GraphicsOverlay = GraphicsOverlay()
    val pointOverlay: GraphicsOverlay = GraphicsOverlay()

    /**
     * Draws 10-point black, centred text on a white background at the given geometry. drawMeasure
     * passes segment polylines and the polygon, so each label is placed on those shapes.
     */
    fun addLabel(geometry: Geometry, text: String) {
        val textSymbol = TextSymbol(
            10F, text, Color.BLACK, TextSymbol.HorizontalAlignment.CENTER,
            TextSymbol.VerticalAlignment.MIDDLE
        )
        textSymbol.backgroundColor = Color.parseColor("#ffffff")
        val graphic = Graphic(geometry, textSymbol)
        labelOverlay.graphics.add(graphic)
    }

    /**
     * Truncates to two decimals instead of rounding, with suffixes that treat the input as metres.
     * For example, 1234.567 becomes km 1.234567, floor(123.4567)/100 gives "1.23KM", 999.999 gives
     * "999.99M", and exactly 1000 stays "1000.00M".
     */
    fun formatDistance(value: Double): String {
        return if (value <= 1000) {
            String.format(Locale.CHINA, "%.2fM", floor(value * 100) / 100)
        } else {
            val km = value / 1000
            String.format(Locale.CHINA, "%.2fKM", floor(km * 100) / 100)
        }
    }

    /**
     * Prefers the network provider over GPS and registers this activity for updates every 1000 ms
     * or 10 m. It then seeds the coordinates from the last known location so a position can exist
     * before the first callback. If neither provider is enabled, nothing is requested.
     */
    fun requestLocation() {
        if (locationManager == null) return
        try {
            val providerList = locationManager!!.getProviders(true)
            if (providerList.contains(LocationManager.NETWORK_PROVIDER)) {
                locationManager!!.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 10f, this)
                val location: Location? = locationManager!!.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                if (location != null) {
                    longitude = location.longitude
                    latitude = location.latitude
                    if (!hasLocated) {
                        hasLocated = true
                        reverseGeocode()
                    }
                }
            } else if (providerList.contains(LocationManager.GPS_PROVIDER)) {
                locationManager!!.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 10f, this)
                val location: Location? = locationManager!!.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                if (location != null) {
                    longitude = location.longitude
                    latitude = location.latitude
                    if (!hasLocated) {
                        hasLocated = true
                        reverseGeocode()
                    }
                }
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
            Log.e("getCurrentLocation", "" + e.message)
        }

    }

    override fun init() {
        locationManager = mContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        geocoder = Geocoder(mContext, Locale.getDefault())
        topBar.setTitle("面积测量")
        topBar.addLeftBackImageButton().setOnClickListener { closeActivity(this, it) }
        initMap()
        requestLocation()
        // Each button listener drops clicks that arrive within 200 ms of the last accepted click
        // on the same view.
        to_locationDisplay.setOnClickListener(
            LocationButtonClickListener(
                to_locationDisplay,
                200, this
            )
        )
        search_flash.setOnClickListener(SearchButtonClickListener(search_flash, 200, this))
        to_add_im.setOnClickListener(AddMarkerClickListener(to_add_im, 200, this))

    }

    /**
     * Uses the first address line of the first match only; an IOException or an empty result
     * leaves ed_address unchanged.
     */
    fun reverseGeocode() {
        val list = try {
            geocoder.getFromLocation(latitude, longitude, 1)
        } catch (e: IOException) {
            null
        }
        if (list?.isNotEmpty() == true) {
            ed_address.setText(list[0].getAddressLine(0))
        }
    }

    fun initMap() {
        // The map opens at fixed coordinates with level of detail 16 on an imagery-with-labels
        // basemap.
        map_view.map = ArcGISMap(
            Basemap.Type.IMAGERY_WITH_LABELS_VECTOR,
            39.914271, 116.405419, 16
        )
        val mapTool = MapTool(this, map_view)
        val measureHelper = mapTool.bindMeasureTool(measure_tool)
        // onSelect toggles selection of the most recently added marker after clearing all others,
        // and onClear empties all three overlays; the other overrides do nothing.
        measureHelper.setMeasureListener(object : MeasureListener {
            override fun onSelect() {
                if (pointOverlay.graphics.size > 0) {
                    val graphic =
                        pointOverlay.graphics[pointOverlay.graphics.size - 1] as Graphic
                    // Read before unselectGraphics clears it, so a second press deselects the
                    // marker instead of reselecting it.
                    val selected: Boolean = graphic.isSelected
                    pointOverlay.unselectGraphics(pointOverlay.graphics)
                    graphic.isSelected = !selected
                }
            }

            override fun onClear(data: Measurement?) {
                pointOverlay.graphics.clear()
                lineOverlay.graphics.clear()
                labelOverlay.graphics.clear()
            }

            override fun a() {
            }

            override fun b() {
            }

            override fun f(data: Measurement?) {
            }

            override fun d(clear: Boolean) {
            }

            override fun e(complete: Boolean) {
            }

        })
        // Configures only the bound measure tool (spatial reference 3857, km lengths, m² areas);
        // drawMeasure formats its own labels independently.
        measureHelper.setSpatialReference(SpatialReference.create(3857))
        measureHelper.setLengthType(Variable.Measure.KM)
        measureHelper.setAreaType(Variable.Measure.M2)
        mapTool.bindZoomView(arcgis_zoom_btn)
        mapTool.bindRotateView(map_rotate_view)
        mapTool.setMapTapListener(object : MapTapListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                val point = Point(e.x.roundToInt(), e.y.roundToInt())
                val mapPoint = map_view.screenToLocation(point)
                var selected = false
                if (pointOverlay.isVisible || pointOverlay.graphics.size > 0) {
                    for (g in pointOverlay.graphics) {
                        val distance = GeometryEngine.distanceBetween(mapPoint, g.geometry)
                        // 30 is in map units of the tap point. Each marker in range saves its
                        // state, clears all selections, then flips itself, so with overlapping
                        // markers only the last one in list order keeps a changed selection.
                        if (distance < 30) {
                            val selectS: Boolean = g.isSelected
                            Log.e("singleTapConfirmed", "singleTapConfirmed")
                            pointOverlay.unselectGraphics(pointOverlay.graphics)
                            g.isSelected = !selectS
                            selected = true
                        }
                    }
                    // A tap that hits no marker moves every selected marker to the tap point and
                    // redraws after each move.
                    if (!selected) {
                        for (g in pointOverlay.graphics) {
                            if (g.isSelected) {
                                g.geometry = mapPoint
                                drawMeasure()
                            }
                        }

                    }
                }
                return super.onSingleTapConfirmed(e)
            }
        })
        map_view.graphicsOverlays.add(lineOverlay)
        map_view.graphicsOverlays.add(labelOverlay)
        map_view.graphicsOverlays.add(pointOverlay)
        // onMapLoaded starts the location display only when the map reached LOADED, so a failed
        // load skips it.
        map_view.map.addDoneLoadingListener { onMapLoaded(this) }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (locationManager != null) {
            // Stops updates before the manager is dropped so onLocationChanged is not called on a
            // destroyed activity.
            locationManager!!.removeUpdates(this)
            locationManager = null
        }
        map_view.locationDisplay.stop()
        map_view.map.basemap.baseLayers.clear()
        map_view.graphicsOverlays.clear()
        map_view.dispose()
        map_view.map = null
    }

    /**
     * Receives the updates registered in requestLocation; coordinates are overwritten on each fix,
     * but geocoding happens only on the first.
     */
    override fun onLocationChanged(location: Location) {
        longitude = location.longitude
        latitude = location.latitude
        Log.e("onLocationChanged", "longitude:${longitude}--latitude:${latitude}")
        if (!hasLocated) {
            hasLocated = true
            reverseGeocode()
        }
    }

    /**
     * Centres the map on the first geocoding match for the typed text. It does nothing when there
     * is no match or the look-up fails.
     */
    fun searchAddress() {
        val addressName = ed_address.text.toString()
        val list = try {
            geocoder.getFromLocationName(addressName, 1)
        } catch (e: IOException) {
            null
        }
        if (list?.isNotEmpty() == true) {
            // The geocoded latitude and longitude go through CoordinateTransform, and its x and y
            // are read in spatial reference 3857, the same way marker positions are built.
            val point = CoordinateTransform.transform(
                list[0].latitude,
                list[0].longitude
            )
            ArcGISPoint(
                point.x, point.y,
                SpatialReference.create(3857)
            ).let {
                map_view.setViewpointCenterAsync(it)
            }
        }
    }

    /**
     * Rebuilds the line and labels from scratch. With 3 markers it draws one polyline through all
     * of them, 2 segment labels and 1 area label; with 2 it draws a line and one label; with fewer
     * it only clears.
     */
    fun drawMeasure() {
        lineOverlay.graphics.clear()
        labelOverlay.graphics.clear()
        val pointNum = pointOverlay.graphics.size
        if (pointNum < 2) return
        val points = ArrayList<ArcGISPoint>()
        for (g in pointOverlay.graphics) {
            // Every graphic here is expected to be a point: markers are added as points, and taps
            // replace geometry with a map point.
            val point = g.geometry as ArcGISPoint
            points.add(point)
        }
        val polyCollection = PointCollection(SpatialReference.create(3857))
        polyCollection.addAll(points)
        val polyLine = Polyline(polyCollection)
        val lineSymbol = SimpleLineSymbol(
            SimpleLineSymbol.Style.SOLID,
            Color.parseColor("#FF9041"), 1f
        )
        val lineGraphic = Graphic(polyLine, lineSymbol)
        lineOverlay.graphics.add(lineGraphic)

        // Labels each consecutive pair of points; the closing edge from the last point back to the
        // first gets no distance label.
        for (index in 0 until pointNum - 1) {
            val p1 = points[index]
            val p2 = points[index + 1]
            val labelCollection = PointCollection(SpatialReference.create(3857))
            labelCollection.add(p1)
            labelCollection.add(p2)
            val labelLine = Polyline(labelCollection)
            addLabel(labelLine, "距离：" + formatDistance(GeometryEngine.length(labelLine)))
        }
        if (pointNum > 2) {
            val polygon = Polygon(polyCollection)
            // abs keeps the area positive whatever the vertex order. Floor to two decimals is then
            // printed with none, so 1234.567 becomes 1234.56 and "%.0f" prints "1235㎡".
            val area = abs(GeometryEngine.area(polygon))
            val areaText: String = String.format(Locale.CHINA, "%.0f㎡", floor(area * 100) / 100)
            addLabel(polygon, "面积：$areaText")
        }
    }

    fun startLocationDisplay() {
        // RECENTER keeps panning the map back to the device position as it moves.
        map_view.locationDisplay.autoPanMode = LocationDisplay.AutoPanMode.RECENTER
        map_view.locationDisplay.startAsync()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_area_measure
    }

    private fun onMapLoaded(areaMeasureActivity: AreaMeasureActivity) {
        if (areaMeasureActivity.map_view.map.loadStatus == LoadStatus.LOADED) {
            areaMeasureActivity.startLocationDisplay()
        }
    }

    private fun closeActivity(areaMeasureActivity: AreaMeasureActivity, it: View) {
        areaMeasureActivity.finish()
    }

    /**
     * Throttled by the view's lastClickTime; Checkable targets skip the interval check, so every
     * click on them is accepted.
     */
    class LocationButtonClickListener(
        private val target: View,
        private val minInterval: Long,
        private val areaMeasureActivity: AreaMeasureActivity
    ) :
        View.OnClickListener {
        override fun onClick(view: View?) {
            val currentTimeMillis = System.currentTimeMillis()
            // Ignore repeated clicks within minInterval
            val duration: Long = currentTimeMillis - target.lastClickTime
            if (duration > minInterval || target is Checkable) {
                target.lastClickTime = currentTimeMillis
                areaMeasureActivity.startLocationDisplay()
            }
        }
    }

    class SearchButtonClickListener(
        private val target: View,
        private val minInterval: Long,
        private val areaMeasureActivity: AreaMeasureActivity
    ) :
        View.OnClickListener {
        override fun onClick(view: View?) {
            val currentTimeMillis = System.currentTimeMillis()
            val duration: Long = currentTimeMillis - target.lastClickTime
            if (duration > minInterval || target is Checkable) {
                target.lastClickTime = currentTimeMillis
                areaMeasureActivity.searchAddress()
            }
        }
    }

    /**
     * Each accepted click appends a new marker at the last stored device position, not at the map
     * centre, so repeated clicks stack markers on one spot.
     */
    class AddMarkerClickListener(
        private val target: View,
        private val minInterval: Long,
        private val areaMeasureActivity: AreaMeasureActivity
    ) :
        View.OnClickListener {
        override fun onClick(view: View?) {
            val currentTimeMillis = System.currentTimeMillis()
            val duration: Long = currentTimeMillis - target.lastClickTime
            if (duration > minInterval || target is Checkable) {
                target.lastClickTime = currentTimeMillis
                if (areaMeasureActivity.longitude != 0.0) {
                    val drawable =
                        areaMeasureActivity.getDrawable(R.mipmap.ic_location) as BitmapDrawable
                    val point = CoordinateTransform.transform(
                        areaMeasureActivity.latitude,
                        areaMeasureActivity.longitude
                    )
                    ArcGISPoint(
                        point.x,
                        point.y,
                        SpatialReference.create(3857)
                    ).let {

                        // Symbol creation is asynchronous; MarkerSymbolLoader finishes the work
                        // when the future completes.
                        val imageFuture = PictureMarkerSymbol.createAsync(drawable)
                        imageFuture.addDoneListener(
                            MarkerSymbolLoader(
                                imageFuture, it,
                                areaMeasureActivity
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Second stage of adding a marker: it takes the created symbol from the future, loads it, and
     * hands the point to MarkerSymbolLoadedListener once loading is done.
     */
    private class MarkerSymbolLoader(
        private val future: ListenableFuture<PictureMarkerSymbol>,
        private val point: ArcGISPoint,
        private val areaMeasureActivity: AreaMeasureActivity
    ) :
        Runnable {
        override fun run() {
            // The future is already complete here, so get does not block; it throws if symbol
            // creation failed.
            val pinSourceSymbol = future.get()
            pinSourceSymbol.loadAsync()
            pinSourceSymbol.addDoneLoadingListener(
                MarkerSymbolLoadedListener(
                    pinSourceSymbol,
                    point,
                    areaMeasureActivity
                )
            )
        }

        private class MarkerSymbolLoadedListener(
            private val symbol: PictureMarkerSymbol,
            private val point: ArcGISPoint,
            private val areaMeasureActivity: AreaMeasureActivity
        ) : Runnable {
            /**
             * Sizes the pin to 30 by 30, shifts it vertically by half its height, then adds the
             * graphic and redraws so the new point joins the line and labels.
             */
            override fun run() {
                symbol.apply {
                    width = 30f
                    height = 30f
                    offsetY = 15f
                }
                val graphic = Graphic(point, symbol)
                areaMeasureActivity.pointOverlay.graphics.add(graphic)
                areaMeasureActivity.drawMeasure()
            }
        }
    }
}
