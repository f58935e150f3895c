package com.bz.rule.area.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * What the media picker is asked for: [type] 1 pictures, 2 videos, else audio; at most [max] and at
 * least [min] of them; [pickerData] the media picked before.
 */
class PickerMediaParameter(
    val type: Int = 1,
    val max: Int = 1,
    val min: Int = 1,
    val requestCode: Int = 1001,
    val pickerData: ArrayList<MediaModel> = arrayListOf()
) : Parcelable {

    /**
     * The write order must match the read order in createFromParcel; a change to one needs the
     * same change to the other.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeInt(max)
        dest.writeInt(min)
        dest.writeInt(requestCode)
        // Read back with createTypedArrayList and MediaModel.CREATOR; an empty list stays an empty
        // list.
        dest.writeTypedList(pickerData)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PickerMediaParameter> {
        override fun createFromParcel(source: Parcel) = PickerMediaParameter(
            source.readInt(), source.readInt(), source.readInt(), source.readInt(),
            source.createTypedArrayList(MediaModel.CREATOR)!!
        )

        override fun newArray(size: Int) = arrayOfNulls<PickerMediaParameter>(size)
    }
}
