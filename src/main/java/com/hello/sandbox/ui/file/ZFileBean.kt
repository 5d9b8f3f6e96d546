/*
 * Describes one stored file record that is serialized to JSON with Gson. Fields marked @Transient
 * are skipped by Gson and exist only for display. The defaults for date and fileSuffix are derived
 * from dateTime and fileName when the record is constructed.
 */
package com.hello.sandbox.ui.file

import com.bytedance.sdk.openadsdk.TTFeedAd
import com.google.gson.annotations.SerializedName

data class ZFileBean(
    @SerializedName("file_name") var fileName: String = "",
    @Transient var isSelect: Boolean = false,
    @SerializedName("file_path") var filePath: String = "",
    @SerializedName("date_time") var dateTime: String = "",
    @SerializedName("original_date") var originalDate: Long = 0,
    @SerializedName("size") var size: String = "",
    @SerializedName("origin_size") var originalSize: Long = 0,
    @Transient var itemIndex: Int = 0,
    @SerializedName("date") var date: String = if (itemIndex == -1 || dateTime.isEmpty()) "" else dateTime.substring(0, 11),
    @SerializedName("file_suffix") var fileSuffix: String = if (fileName.isEmpty()) "" else getFileSuffixByFileName(fileName), // 文件后缀
    @SerializedName("file_type") var fileType: String, // 文件类型，比如：图片，视频，音频
    @Transient var adView: TTFeedAd? = null,
) {
    val isPinnedItem: Boolean
        get() {
            return itemIndex == -1
        }
}
