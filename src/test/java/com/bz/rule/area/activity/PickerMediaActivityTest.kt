/*
 * Runs the media picker end to end. A plain ComponentActivity launches it through
 * PickerMediaContract, the picker is built from the recorded intent, and its finish result is fed
 * back so the callback fills result. A provider under the media-store authority serves three fixed
 * picture paths or one video, so the grid's content is known. root is the picker's window, so
 * lookups act on the picker, not on the caller.
 */
package com.bz.rule.area.activity

import android.app.AppOpsManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bz.rule.area.ScreenTest
import com.bz.rule.area.entity.MediaModel
import com.bz.rule.area.entity.PickerMediaParameter
import com.bz.rule.area.entity.PickerMediaResutl
import com.bz.rule.area.view.PickerMediaContract
import com.quatavik.ruler.area.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity.IntentForResult

@RunWith(RobolectricTestRunner::class)
class PickerMediaActivityTest : ScreenTest<PickerMediaActivity>(PickerMediaActivity::class.java) {

    /** The device's media store: three pictures, and a video of 65 s. */
    class MediaStoreProvider : ContentProvider() {
        override fun onCreate() = true

        /**
         * A video-table query gets the one video and any other query gets PICTURES. Every
         * requested column holds the path except DURATION, which holds 65000 ms, so any projection
         * the picker asks for is served.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
            val media = if (uri == MediaStore.Video.Media.EXTERNAL_CONTENT_URI) listOf("/sdcard/Movies/v.mp4") else PICTURES
            return MatrixCursor(projection).apply {
                media.forEach { path -> addRow(projection!!.map { if (it == MediaStore.MediaColumns.DURATION) 65_000L else path }) }
            }
        }

        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /**
     * Set by launch and tied to its latest call; result keeps the last answer the callback
     * received and is null before any.
     */
    private lateinit var caller: ComponentActivity
    private lateinit var started: IntentForResult
    private lateinit var picker: PickerMediaActivity
    private var result: PickerMediaResutl? = null

    override val root: View get() = picker.window.decorView

    @Before
    fun mediaStore() {
        // Registered before each test so the picker's media-store queries reach
        // MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
    }

    /** Sets whether the user has given the app access to all files (an app op, allowed by default here). */
    private fun allFilesAccess(mode: Int) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, mode)
    }

    /** A caller launches the picker through its contract; the picker opens on the intent that it starts. */
    private fun launch(parameter: PickerMediaParameter) {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).create()
        caller = controller.get()
        // Registration has to happen between create and start, since the Activity Result API
        // refuses registration once its owner is started.
        val launcher = caller.registerForActivityResult(PickerMediaContract()) { result = it }
        controller.start().resume()
        launcher.launch(parameter)
        // Robolectric records the launch instead of running it, so the picker is built by hand
        // from that intent.
        started = shadowOf(caller).nextStartedActivityForResult
        picker = Robolectric.buildActivity(PickerMediaActivity::class.java, started.intent).setup().get()
    }

    /** The picker closes, and its answer reaches the caller. */
    private fun confirm() {
        click(R.id.top_bar_right_text)
        assertTrue(picker.isFinishing)
        // Hands the picker's result code and intent to the caller as if the picker had returned;
        // idling then lets the callback set result.
        shadowOf(caller).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun grid() = root.findViewById<RecyclerView>(R.id.recycler_picker_media)

    private fun tile(position: Int) = grid().findViewHolderForAdapterPosition(position)!!.itemView

    private fun checked(position: Int) = tile(position).findViewById<CheckBox>(R.id.cb_item).isChecked

    /**
     * Keeps only the visible TextViews of the empty view, so hidden messages and buttons are
     * skipped.
     */
    private fun emptyView() = views(root.findViewById(R.id.empty_picker_media))
        .filter { it is TextView && it.visibility == View.VISIBLE }.map { it as TextView }

    @Test
    fun picksUpToTheMostAndHandsThemBack() {
        launch(PickerMediaParameter(type = 1, max = 2, min = 1, requestCode = 7))
        waitFor { shown(R.id.recycler_picker_media) }
        assertEquals(3, grid().childCount)
        click(R.id.top_bar_right_text)
        assertEquals("请选择图片", tip())
        (0..2).forEach { click(tile(it)) }
        // The third tap exceeds max 2, so it is refused with a tip and stays unchecked.
        assertEquals("最多2张图片", tip())
        assertEquals(listOf(true, true, false), (0..2).map { checked(it) })
        confirm()
        // 1000 is the code the picker sets on confirm, and requestCode 7 comes back as it was
        // passed.
        assertEquals(1000, shadowOf(picker).resultCode)
        assertEquals(7, result!!.requestCode)
        assertEquals(PICTURES.take(2), result!!.data.map { it.path })
    }

    @Test
    fun withoutStorageTheEmptyViewOpensThePermissionPageAndLoadsOnReturn() {
        allFilesAccess(AppOpsManager.MODE_ERRORED)
        launch(PickerMediaParameter())
        assertEquals("未授予访问存储权限，无法访问本地图片！", emptyView().first().text.toString())
        click(emptyView().first { it.text.toString() == "去授权" })
        val page = shadowOf(picker).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, page.intent.action)
        // Coming back from settings with access still denied keeps the message.
        shadowOf(picker).receiveResult(page.intent, 0, null)
        assertEquals("未授予访问存储权限，无法访问本地图片！", emptyView().first().text.toString())
        allFilesAccess(AppOpsManager.MODE_ALLOWED)
        // The same return after access is allowed loads the grid.
        shadowOf(picker).receiveResult(page.intent, 0, null)
        waitFor { shown(R.id.recycler_picker_media) }
        assertFalse(shown(R.id.empty_picker_media))
        assertEquals(3, grid().childCount)
    }

    @Test
    fun aSinglePickReplacesTheOneBeforeAndTooFewAreRefused() {
        // pickerData preselects the first picture; with max 1 the next tap moves the check instead
        // of being refused.
        launch(PickerMediaParameter(max = 1, pickerData = arrayListOf(MediaModel(0, PICTURES[0], ""))))
        waitFor { shown(R.id.recycler_picker_media) }
        assertTrue(checked(0))
        click(tile(1))
        assertEquals(listOf(false, true), listOf(checked(0), checked(1)))
        confirm()
        assertEquals(listOf(PICTURES[1]), result!!.data.map { it.path })

        // A new caller and picker replace the fields; with min 2 and one pick, confirm is refused
        // and the picker stays open.
        launch(PickerMediaParameter(max = 3, min = 2))
        waitFor { shown(R.id.recycler_picker_media) }
        click(tile(0))
        click(R.id.top_bar_right_text)
        assertEquals("最少2张图片", tip())
        assertFalse(picker.isFinishing)
    }

    @Test
    fun videosShowTheirDuration() {
        launch(PickerMediaParameter(type = 2))
        waitFor { shown(R.id.recycler_picker_media) }
        // 65000 ms is 65 s, shown as one minute and five seconds.
        assertEquals("1:05", tile(0).findViewById<TextView>(R.id.tv_item).text.toString())
    }

    companion object {
        /**
         * Shared by the provider and the assertions, so the expected paths match what the store
         * serves.
         */
        val PICTURES = listOf("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg", "/sdcard/DCIM/c.jpg")
    }
}
