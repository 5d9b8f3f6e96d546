/*
 * Keeps per-type file lists held by the shared JSON store, copies files into a "privacy" directory
 * and back out, and deletes them. The directory is the app's external "privacy" folder, or an
 * internal one if that is unavailable. The list is read with getFilesByFileType and persisted with
 * saveAllFileToJson. Progress goes out through MutableLiveData fields via postValue: per-file
 * observers carry a 1-based count and done observers signal the end. Lists sent to the UI first
 * pass through getAdapterList, which inserts date headers.
 */
package com.hello.sandbox.ui.file.view

import android.content.Context
import android.media.MediaScannerConnection
import androidx.lifecycle.MutableLiveData
import com.hello.sandbox.ad.FeedAdViewModel
import com.hello.sandbox.ui.file.ZFileBean
import com.hello.sandbox.ui.file.deleteFileInAllFiles
import com.hello.sandbox.ui.file.getFilesByFileType
import com.hello.sandbox.ui.file.loadAllFileFromJson
import com.hello.sandbox.ui.file.saveAllFileToJson
import top.niunaijun.blackboxa.app.App
import java.io.File

class FileManagerActivityViewModel : FeedAdViewModel() {

    /**
     * The copy path is exportDir plus the whole source path plus "-privacy-suffix", e.g.
     * "/sdcard/a.jpg" under "/x/privacy" becomes "/x/privacy/sdcard/a.jpg-privacy-suffix". A new
     * path is copied and added. A known path whose originalDate differs is recopied and its entry
     * replaced. A match with the same originalDate is left alone. runCatching swallows any
     * failure, but isSelect has already been cleared.
     */
    private fun copyOneFile(zFileBean: ZFileBean, exportDir: File) {
        runCatching {
            zFileBean.isSelect = false
            val originalFile = File(zFileBean.filePath)
            val newFile = File(exportDir, zFileBean.filePath + "-privacy-suffix")
            val newPath = newFile.absolutePath
            val fileList = getFilesByFileType(zFileBean.fileType)
            val fileBean = fileList.firstOrNull { it.filePath == newPath }
            if (fileBean == null) {
                if (!newFile.exists()) {
                    newFile.parentFile?.mkdirs()
                }
                originalFile.copyTo(newFile, true)
                // originalDate is multiplied by 1000 because it is kept in seconds, while
                // setLastModified takes milliseconds.
                newFile.setLastModified(zFileBean.originalDate * 1000)
                fileList.add(zFileBean.copy(filePath = newPath))
                return
            } else if (fileBean.originalDate != zFileBean.originalDate) {
                if (!newFile.exists()) {
                    newFile.parentFile?.mkdirs()
                }
                originalFile.copyTo(newFile, true)
                newFile.setLastModified(zFileBean.originalDate * 1000)
                fileList.remove(fileBean)
                val newBean = zFileBean.copy(filePath = newPath)
                fileList.add(newBean)
            }
        }
    }

    /**
     * The second value is the count of real files, excluding the header entries added by
     * getAdapterList.
     */
    val fileListObserver = MutableLiveData<Pair<List<ZFileBean>, Int>>()
    /**
     * Posts index + 1 after each file, so it counts from 1 up to the list size.
     */
    val exportInOneFileObserver = MutableLiveData<Int>()
    val exportInFileDoneObserver = MutableLiveData<Boolean>()

    val deleteFileDoneObserver = MutableLiveData<Pair<List<ZFileBean>, Int>>()
    val deleteOneFileObserver = MutableLiveData<Int>()

    val exportOutOneFileObserver = MutableLiveData<Int>()
    val exportOutFileDoneObserver = MutableLiveData<Boolean>()

    fun getFileCount(fileType: String) = getFilesByFileType(fileType).size

    // Inserts a date header entry before each run of files sharing the same date
    private fun getAdapterList(fileList: List<ZFileBean>): List<ZFileBean> {
        // Each file's itemIndex is set to its input position, and headers get -1. Dates [A, A, B]
        // give [headerA, f0, f1, headerB, f2]. Only adjacent runs are merged, so [A, B, A] gets
        // three headers. Empty input returns an empty list.
        val list = arrayListOf<ZFileBean>()
        var first: ZFileBean? = null
        fileList.forEachIndexed { index, zFileBean ->
            zFileBean.itemIndex = index
            if (first == null) {
                list.add(ZFileBean(isSelect = false, itemIndex = -1, date = zFileBean.date, fileType = "type_all_file"))
            } else if (first?.date != zFileBean.date) {
                list.add(ZFileBean(isSelect = false, itemIndex = -1, date = zFileBean.date, fileType = "type_all_file"))
            }
            list.add(zFileBean)
            first = zFileBean
        }
        return list
    }

    fun loadFiles(isRefresh: Boolean = false, fileType: String) {
        // Without a refresh, the in-memory list is used as it stands.
        if (isRefresh) {
            loadAllFileFromJson()
        }
        val fileList = getFilesByFileType(fileType)
        val listSize = fileList.size
        fileListObserver.postValue(Pair(getAdapterList(fileList), listSize))
    }

    fun deleteFile(fileType: String, deleteFiles: List<ZFileBean>) {
        launchOnUI {
            val fileList = getFilesByFileType(fileType)
            // The per-file count is posted even when the delete fails.
            deleteFiles.forEachIndexed { index, zFileBean ->
                runCatching {
                    File(zFileBean.filePath).delete()
                }
                deleteOneFileObserver.postValue(index + 1)
            }
            // removeAll matches entries by equals, and the list change is then persisted by
            // saveAllFileToJson.
            fileList.removeAll(deleteFiles)
            // The all-files view also removes the entries from the combined store.
            if (fileType == "type_all_file") {
                deleteFileInAllFiles(deleteFiles)
            }
            saveAllFileToJson()

            val adapterList = getAdapterList(fileList)
            val listSize = fileList.size
            deleteFileDoneObserver.postValue(Pair(adapterList, listSize))
        }
    }

    fun exportFile(files: List<ZFileBean>) {
        launchOnUI {
            val exportDir = App.mContext.getExternalFilesDir("privacy")
                ?: App.mContext.getDir("privacy", Context.MODE_PRIVATE)
            // The save and the done signal run only in the last iteration, so an empty list posts
            // nothing.
            files.forEachIndexed { index, zFileBean->
                runCatching {
                    copyOneFile(zFileBean,exportDir)
                    exportInOneFileObserver.postValue(index + 1)
                    if (index == files.size - 1) {
                        saveAllFileToJson()
                        exportInFileDoneObserver.postValue(true)
                    }
                }
            }
        }
    }

    fun exportOutFile(exportFiles: List<ZFileBean>) {
        launchOnUI {
            val exportDir = App.mContext.getExternalFilesDir("privacy")
                ?: App.mContext.getDir("privacy", Context.MODE_PRIVATE)
            // This prefix length is used below to turn an exported path back into its source path.
            val exportDirStringLength = exportDir.absolutePath.length
            val outPaths = arrayListOf<String>()
            // Reverses copyOneFile's naming: "/x/privacy/sdcard/a.jpg-privacy-suffix" with the
            // 10-character prefix "/x/privacy" gives "/sdcard/a.jpg".
            exportFiles.forEachIndexed { index, zFileBean ->
                // Strip the export directory prefix and the "-privacy-suffix" ending to get the original path
                val oldPath = zFileBean.filePath.substring(
                    exportDirStringLength, zFileBean.filePath.length
                        - "-privacy-suffix".length
                )
                // The path is recorded for scanning even if the copy below fails.
                outPaths.add(oldPath)
                runCatching {
                    val newFile = File(oldPath)
                    if (!newFile.exists()) {
                        newFile.parentFile?.mkdirs()
                    }
                    File(zFileBean.filePath).copyTo(newFile, true)
                    newFile.setLastModified(zFileBean.originalDate * 1000)
                }
                exportOutOneFileObserver.postValue(index + 1)
            }
            // The media scanner calls its listener once per scanned path, so the done observer is
            // posted once for each file.
            MediaScannerConnection.scanFile(
                App.mContext,
                outPaths.toTypedArray(),
                null
            ) { _, _ ->
                exportOutFileDoneObserver.postValue(true)
            }
        }
    }
}
