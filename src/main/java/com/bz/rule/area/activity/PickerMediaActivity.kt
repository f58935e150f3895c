/*
 * Lets the user pick images, videos or audio from device storage in a four-column grid and hands
 * the chosen items back to the caller. The "PickerMediaOptions" parcel decides type, min and max:
 * type 1 is images, 2 is videos, and anything else is audio. A non-empty "PickerMedia" list is
 * passed to the adapter as a starting selection. Media is loaded only after
 * MANAGE_EXTERNAL_STORAGE is granted, either by the first request or by a later check in
 * turnSystemPermissionBack. Each loader replaces the adapter's data, isEmpty then chooses between
 * the grid and the empty view, and the confirm button checks checkModels against min before
 * returning them.
 */
package com.bz.rule.area.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.quatavik.ruler.area.R
import com.bz.rule.area.adapter.PickerMediaAdapter
import com.bz.rule.area.base.BaseActivity
import com.bz.rule.area.entity.MediaModel
import com.bz.rule.area.entity.PickerMediaParameter
import com.bz.rule.area.util.MediaUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import kotlinx.android.synthetic.main.activity_picker_media.*
import java.io.Serializable

class PickerMediaActivity : BaseActivity() {

    private lateinit var pickerMediaParameter: PickerMediaParameter
    private lateinit var adapter: PickerMediaAdapter
    /**
     * Holds the media noun picked from type, which is reused in the top bar title, the tips and
     * the empty-view messages.
     */
    private lateinit var title: String

    override fun init() {
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        topBar.addRightTextButton("确定", R.id.top_bar_right_text)
            .setOnClickListener { nextStep() }

        // A default PickerMediaParameter is used when the extra is missing, so type, min and max
        // always have values after this line.
        pickerMediaParameter =
            intent.getParcelableExtra("PickerMediaOptions") ?: PickerMediaParameter()
        title = when (pickerMediaParameter.type) {
            1 -> "图片"
            2 -> "视频"
            else -> "音频"
        }
        topBar.setTitle("选择$title")

        val media = intent.getParcelableArrayListExtra<MediaModel>("PickerMedia")
        // An empty preselection list is treated the same as no list at all.
        adapter = if (media.isNullOrEmpty()) {
            PickerMediaAdapter(arrayListOf(), pickerMediaParameter.max)
        } else {
            PickerMediaAdapter(arrayListOf(), pickerMediaParameter.max, media)
        }
        // maxPickerPrompt shows max in a tip, using one measure word for images (type 1) and
        // another for videos and audio.
        adapter.setListener(object : PickerMediaAdapter.Listener {
            override fun maxPickerPrompt() {
                showNormalTip(
                    topBar,
                    "最多${pickerMediaParameter.max}${if (pickerMediaParameter.type == 1) "张" else "个"}$title"
                )
            }
        })
        recycler_picker_media.layoutManager = GridLayoutManager(this, 4)
        // Change animations are turned off right after the adapter is attached, so a changed item,
        // such as one whose check state flips, is rebound in place instead of cross-fading.
        recycler_picker_media.adapter = adapter
        (recycler_picker_media.itemAnimator as SimpleItemAnimator)
            .supportsChangeAnimations = false
        // Loading runs only when every requested permission is granted; a partial grant and a
        // denial both end in noPermission.
        XXPermissions.with(this)
            .permission(Permission.MANAGE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if (all) {
                        loadData()
                    } else {
                        noPermission()
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    noPermission()
                }
            })
    }

    /**
     * 展示无权限提示
     */
    private fun noPermission() {
        // The empty view gets a button whose action opens the system page for this permission.
        empty_picker_media.show(
            false,
            "未授予访问存储权限，无法访问本地${title}！",
            "",
            "去授权"
        ) {
            XXPermissions.startPermissionActivity(
                this,
                Permission.MANAGE_EXTERNAL_STORAGE
            )
        }
    }

    override fun turnSystemPermissionBack() {
        super.turnSystemPermissionBack()
        // The grant is checked again here, and the list is reloaded only if it now holds;
        // otherwise the no-permission view stays as it was.
        if (XXPermissions.isGranted(this, Permission.MANAGE_EXTERNAL_STORAGE)) {
            //说明具有SD卡读写权限
            empty_picker_media.show(true, "正在加载...", null, null, null)
            loadData()
        }
    }

    /**
     * Follows the same type mapping as title, so any type other than 1 or 2 loads audio.
     */
    private fun loadData() {
        when (pickerMediaParameter.type) {
            1 -> {
                loadPic()
            }
            2 -> {
                loadVideo()
            }
            else -> {
                loadAudio()
            }
        }
    }

    private fun loadPic() {
        // The three loaders differ only in the MediaUtils call: each callback replaces the
        // adapter's list and then runs isEmpty.
        MediaUtils.loadPictures(this, object : MediaUtils.LoadMediaCallback {
            override fun callback(list: ArrayList<MediaModel>) {
                adapter.setNewInstance(list)
                isEmpty()
            }
        })
    }

    private fun loadVideo() {
        MediaUtils.loadVideos(this, object : MediaUtils.LoadMediaCallback {
            override fun callback(list: ArrayList<MediaModel>) {
                adapter.setNewInstance(list)
                isEmpty()
            }
        })
    }

    private fun loadAudio() {
        MediaUtils.loadAudios(this, object : MediaUtils.LoadMediaCallback {
            override fun callback(list: ArrayList<MediaModel>) {
                adapter.setNewInstance(list)
                isEmpty()
            }
        })
    }

    /**
     * 图片视频文件加载完毕后，判断是否有数据展示
     */
    private fun isEmpty() {
        // With no items, only the empty view changes to the "none" message, and the recycler's
        // visibility is left untouched.
        if (adapter.itemCount > 0) {
            empty_picker_media.hide()
            recycler_picker_media.visibility = View.VISIBLE
        } else {
            empty_picker_media.show(false, "暂无$title", null, null, null)
        }
    }

    /**
     * 下一步，返回选中的媒体
     */
    private fun nextStep() {
        // Nothing selected gives a prompt to choose one; fewer than min, for example 2 picked with
        // min 3, shows the minimum tip and keeps the screen open.
        if (adapter.checkModels.isEmpty()) {
            showNormalTip(topBar, "请选择${title}")
            return
        }
        if (adapter.checkModels.size < pickerMediaParameter.min) {
            showNormalTip(
                topBar,
                "最少${pickerMediaParameter.min}${if (pickerMediaParameter.type == 1) "张" else "个"}$title"
            )
        } else {
            val intent = Intent()
            // The selection is returned under the same "PickerMediaOptions" key that carried the
            // input parameter, cast to Serializable, with result code 1000.
            intent.putExtra("PickerMediaOptions", adapter.checkModels as Serializable)
            setResult(1000,intent)
            finish()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_picker_media
}
