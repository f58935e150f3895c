package com.bz.rule.area.entity

/** What the media picker hands back to the launch of [requestCode]: the media picked. */
class PickerMediaResutl(val requestCode: Int) {
    val data = ArrayList<MediaModel>()

    /**
     * Appends in order and never clears, so repeated calls add to the same list.
     */
    fun addData(list: List<MediaModel>) {
        data.addAll(list)
    }
}
