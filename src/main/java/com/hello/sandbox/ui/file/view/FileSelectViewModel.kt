/*
 * Queries the device's MediaStore for files of a requested category, drops the ones that match a
 * supplied list, and inserts date header entries so the rest can be shown in groups by date.
 * loadFiles runs loadFilesInner inside launchOnUI, trims the supplied entries' paths so they can
 * be compared with the query results, and posts the grouped list to fileListObserver. checkSdcard
 * adds up the sizes of the chosen entries and posts whether they fit in the data directory with a
 * reserve to spare. Callers get results only through the two LiveData fields, which are set with
 * postValue.
 */
package com.hello.sandbox.ui.file.view

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import com.hello.sandbox.ad.FeedAdViewModel
import com.hello.sandbox.ui.file.ZFileBean
import com.hello.sandbox.ui.file.getFileSize
import com.hello.sandbox.ui.file.getFileSuffixByFileName
import com.hello.sandbox.ui.file.getFileTypes
import com.hello.sandbox.ui.file.getFormatFileDate
import com.hello.sandbox.utils.Slog
import com.hello.sandbox.util.DeviceHelper
import top.niunaijun.blackboxa.app.App
import java.util.ArrayList

class FileSelectViewModel : FeedAdViewModel() {

    /**
     * First value is the display list, where header entries with itemIndex -1 sit between files;
     * second is how many files the query returned before filtering.
     */
    val fileListObserver = MutableLiveData<Pair<List<ZFileBean>, Int>>()

    fun loadFiles(context: Context, fileType: String, list: ArrayList<ZFileBean>?) {
        launchOnUI {
            //根据不同的类型 从 MediaStore 中获取
            val loadFilesClassify = loadFilesInner(context, fileType)
            if (loadFilesClassify.isEmpty()) {
                // An empty query result posts an empty list with count 0 and skips the filtering
                // work.
                fileListObserver.postValue(Pair(loadFilesClassify, 0))
                return@launchOnUI
            } else {
                val readyFilterIcfs = ArrayList<ZFileBean>()
                if (list != null) {
                    // Supplied paths are expected to begin with this directory's absolute path;
                    // the external files directory is used when available, otherwise the
                    // app-private directory.
                    val dir = App.mContext.getExternalFilesDir("privacy")?:App.mContext.getDir(
                        "privacy",
                        0
                    )
                    val dirLen = dir.absolutePath.length
                    for (zFileBean in list) {
                        // Only paths longer than the prefix plus 15 characters are trimmed, e.g.
                        // dirLen 30 and a 60-character path keeps characters 30 to 44, dropping
                        // the prefix and a 15-character tail. Shorter entries are left out and so
                        // filter nothing.
                        if (zFileBean.filePath.length > (dirLen + 15)) {
                            readyFilterIcfs.add(
                                zFileBean.copy(
                                    filePath = zFileBean.filePath.substring(
                                        dirLen,
                                        zFileBean.filePath.length - 15
                                    )
                                )
                            )
                        }
                    }
                }
                val result = ArrayList<ZFileBean>()

                //删除上面信息，已经装进表的文件。
                var classifyIndex = 0
                var lastModified: ZFileBean? = null
                for (index in 0 until loadFilesClassify.size) {
                    val ifs = loadFilesClassify[index]
                    if (isFilterFiles(readyFilterIcfs, ifs)) {
                        continue
                    }
                    // itemIndex counts only files that pass the filter, so real files get 0, 1, 2
                    // in order while headers keep -1.
                    ifs.itemIndex = classifyIndex
                    classifyIndex += 1

                    //日期变化时插入日期分组标题
                    if (lastModified == null) {
                        // The first kept file is always preceded by a header.
                        result.add(
                            ZFileBean(isSelect = false, date = ifs.date, itemIndex = -1, fileType = "")
                        )
                    } else {
                        // A new header appears only when the formatted date changes. Because
                        // results arrive newest first, files with the same date are next to each
                        // other and share one header.
                        if (lastModified.date != ifs.date) {
                            result.add(
                                ZFileBean(isSelect = false, date = ifs.date, itemIndex = -1, fileType = "")
                            )
                        }
                    }
                    result.add(ifs)
                    lastModified = loadFilesClassify[index]
                }
                // The count includes files removed by the filter, so it can be larger than the
                // number of file entries in the list.
                fileListObserver.postValue(Pair(result, loadFilesClassify.size))
            }
        }
    }

    val checkSdcardObserver = MutableLiveData<Pair<Boolean, List<ZFileBean>>>()
    fun checkSdcard(zFileBean: List<ZFileBean>){
        launchOnUI {
            val dataDirectorySize = DeviceHelper.getDataDirectorySize()
            var selectSize = 0L
            for (bean in zFileBean) {
                selectSize+=bean.originalSize
            }
            //50M 预留空间
            val hasSpace:Boolean = (selectSize+1024*1024*50)<dataDirectorySize
            checkSdcardObserver.postValue(Pair(hasSpace,zFileBean))
        }
    }

    /**
     * A file matches only when both its modification time in seconds and its full path equal those
     * of a stored entry; an empty list returns false at once.
     */
    private fun isFilterFiles(list: ArrayList<ZFileBean>, file: ZFileBean): Boolean {

        if (list.isEmpty()) {
            return false
        }

        return list.any { stored ->
            stored.originalDate == file.originalDate && stored.filePath == file.filePath
        }
    }

    @SuppressLint("Range")
    private fun loadFilesInner(context: Context, type: String): List<ZFileBean> {
        val fileIfs = arrayListOf<ZFileBean>()
        var cursor: Cursor? = null
        try {
            val filesUri = MediaStore.Files.getContentUri("external")
            //显示这些列数据
            val projection = arrayOf(
                MediaStore.Video.Media.DATA,
                MediaStore.Files.FileColumns.TITLE,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.MEDIA_TYPE
            )

            // Only video, photo and audio narrow the query by MEDIA_TYPE; any other type queries
            // every file and classifies rows by suffix later.
            val selection = when (type) {
                "type_video" -> {
                    MediaStore.Files.FileColumns.MEDIA_TYPE + " = " + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                }

                "type_photo" -> {
                    MediaStore.Files.FileColumns.MEDIA_TYPE + " = " + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                }

                "type_audio" -> {
                    MediaStore.Files.FileColumns.MEDIA_TYPE + " = " + MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO
                }

                else -> null
            }

            // 查询结果集合
            cursor = context.contentResolver?.query(
                filesUri,
                projection,
                selection,
                null,
                MediaStore.Files.FileColumns.DATE_MODIFIED
            )

            cursor?.run {
                if (moveToLast()) {
                    do {
                        val fileSize: Long =
                            getLong(getColumnIndex(MediaStore.Files.FileColumns.SIZE))

                        // Rows with zero or negative size are skipped; continue in a do-while
                        // still runs moveToPrevious, so the loop moves on.
                        if (fileSize <= 0) {
                            continue
                        }
                        //文件大小格式化
                        val filesSize: String = getFileSize(fileSize)
                        //获取修改时间
                        val originalDate =
                            getLong(getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED))
                        //转换修改时间
                        val date = originalDate * 1000
                        //时间戳转换为具体时间
                        val formatFileDate =
                            getFormatFileDate(date)
                        //获取路径
                        val filePath: String =
                            getString(getColumnIndex(MediaStore.Files.FileColumns.DATA))
                        // fileName is the text after the last slash; with no slash, lastIndexOf
                        // gives -1 and the whole path is used.
                        val fileName: String =
                            filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length)
                        //初始化类型
                        var fileType: String?

                        val mediaType =
                            getInt(getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE))

                        // Known media types map directly; any other row is checked against the
                        // document, zip and app suffix lists in that order, and the first match
                        // wins.
                        fileType = when (mediaType) {
                            MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE -> "type_photo"
                            MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO -> "type_video"
                            MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO -> "type_audio"
                            else -> {
                                //对于某些手机文件类型全部识别为没有文件类型，直接为文档类型的文件特殊处理一下
                                val ifsSuffix = getFileSuffixByFileName(fileName)
                                when {
                                    getFileTypes("type_document").contains(ifsSuffix) -> {
                                        "type_document"
                                    }

                                    getFileTypes("type_zip").contains(ifsSuffix) -> {
                                        "type_zip"
                                    }

                                    getFileTypes("type_app").contains(ifsSuffix) -> {
                                        "type_app"
                                    }

                                    else -> {
                                        null
                                    }
                                }
                            }
                        }

                        // Rows with no type are dropped, as are rows whose type differs from the
                        // request, unless the request is "type_all_file". E.g. requesting
                        // "type_document" skips an image row, whose type is "type_photo".
                        if (fileType == null || (type != fileType && type != "type_all_file")) {
                            //不在文档，或者压缩包中的文件，直接跳过
                            continue
                        }

                        val file =
                            ZFileBean(
                                fileName,
                                false,
                                filePath,
                                formatFileDate,
                                originalDate,
                                filesSize,
                                fileSize,
                                fileType = fileType
                            )
                        fileIfs.add(file)

                        // For apk files the entry already added to the list is renamed to the app
                        // label read from the archive. sourceDir and publicSourceDir are pointed
                        // at the file before loadLabel is called.
                        if (file.fileSuffix == "apk"){
                            val packageManager = App.mContext
                                .packageManager
                            val packageArchiveInfo =
                                packageManager.getPackageArchiveInfo(file.filePath,0)
                            if (packageArchiveInfo != null){
                                val appInfo = packageArchiveInfo.applicationInfo
                                appInfo?.apply {
                                    sourceDir = file.filePath
                                    publicSourceDir = file.filePath
                                    file.fileName = loadLabel(packageManager).toString()
                                }
                            }
                        }

                    } while (moveToPrevious())
                }
            }
        } catch (e: Exception) {
            Slog.e("FileSelectActivityViewModel", "根据特定条件 获取文件 ERROR ...")
            e.printStackTrace()
        } finally {
            // The cursor is closed whether or not the query or reading throws.
            cursor?.close()
        }
        return fileIfs
    }
}
