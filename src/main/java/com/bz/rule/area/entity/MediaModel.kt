package com.bz.rule.area.entity

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * A picture (flag 0), an audio file (flag 1) or a video (else) of the media store: its path and the
 * duration shown on its tile. Equal by value, so that media picked before show checked.
 */
data class MediaModel(val flag: Int, val path: String, val duration: String) : Parcelable, Serializable {

    /**
     * The write order must match the read order in createFromParcel: flag, path, duration.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(flag)
        dest.writeString(path)
        dest.writeString(duration)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<MediaModel> {
        override fun createFromParcel(source: Parcel) =
            MediaModel(source.readInt(), source.readString()!!, source.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<MediaModel>(size)
    }
}
