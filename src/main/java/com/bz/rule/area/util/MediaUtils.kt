/*
 * Queries the media store on a worker thread and posts the rows to the callback on the main
 * thread. The three public loaders differ only in the content URI and in the flag kept in each
 * MediaModel. Pictures read only the file path, while audio and video also read a duration. Rows
 * are ordered by date added, newest first.
 */
package com.bz.rule.area.util

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import com.bz.rule.area.entity.MediaModel
import java.util.Locale
import kotlin.concurrent.thread

/** Reads the pictures, videos or audio files of the media store off the main thread. */
object MediaUtils {

    interface LoadMediaCallback {
        /** On the main thread, newest first. */
        fun callback(list: ArrayList<MediaModel>)
    }

    fun loadPictures(context: Context, callback: LoadMediaCallback) =
        load(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 0, callback)

    fun loadVideos(context: Context, callback: LoadMediaCallback) =
        load(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 2, callback)

    fun loadAudios(context: Context, callback: LoadMediaCallback) =
        load(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 1, callback)

    /** Media of [flag] (0 picture, 1 audio, 2 video) from [uri]: the path, and the duration as m:ss. */
    private fun load(context: Context, uri: Uri, flag: Int, callback: LoadMediaCallback) {
        // The resolver and the main-thread handler are fetched before the thread starts, and the
        // worker uses only these.
        val resolver = context.applicationContext.contentResolver
        val main = Handler(Looper.getMainLooper())
        thread {
            val list = ArrayList<MediaModel>()
            // The duration column is requested only when flag is not 0, so column 1 exists exactly
            // when it is read below.
            val columns = arrayOf(MediaStore.MediaColumns.DATA) +
                if (flag == 0) emptyArray() else arrayOf(MediaStore.MediaColumns.DURATION)
            resolver.query(uri, columns, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")?.use {
                while (it.moveToNext()) {
                    // Example: 125000 ms gives 2:05. Minutes are not capped, so 3725000 ms gives
                    // 62:05.
                    val duration = if (flag == 0) "" else
                        it.getLong(1).let { ms -> String.format(Locale.ROOT, "%d:%02d", ms / 60000, ms / 1000 % 60) }
                    list.add(MediaModel(flag, it.getString(0), duration))
                }
            }
            // This is also posted when the query returns null, in which case the callback receives
            // an empty list.
            main.post { callback.callback(list) }
        }
    }
}
