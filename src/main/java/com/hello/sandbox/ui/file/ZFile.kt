/*
 * Keeps one in-memory list of file records per category (photo, video, audio, document, zip, app)
 * plus a combined list, and stores each category list as JSON in a private app directory.
 * loadAllFileFromJson fills every category list from its file and rebuilds the combined list
 * newest first. Callers change the lists through getFilesByFileType or deleteFileInAllFiles, then
 * saveAllFileToJson writes each category back. The lists are shared top-level state with no
 * synchronization. The remaining functions format sizes, dates and extensions for display and
 * filtering.
 */
package com.hello.sandbox.ui.file

import android.content.Context
import com.google.common.reflect.TypeToken
import com.hello.sandbox.network.gson.GsonUtils
import top.niunaijun.blackboxa.app.App
import java.io.File
import java.io.FileOutputStream
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * TYPE_* values name categories; the other constants are lowercase extensions, which compare
 * directly with the lowercased output of getFileSuffixByFileName.
 */
const val TYPE_PHOTO = "type_photo"
const val PNG = "png"
const val JPG = "jpg"
const val JPEG = "jpeg"
const val GIF = "gif"
const val TYPE_VIDEO = "type_video"
const val MP4 = "mp4"
const val _3GP = "3gp"
const val TYPE_AUDIO = "type_audio"
const val MP3 = "mp3"
const val AAC = "aac"
const val WAV = "wav"
const val M4A = "m4a"
const val TYPE_DOCUMENT = "type_document"
const val TXT = "txt"
const val XML = "xml"
const val JSON = "json"
const val DOC = "doc"
const val DOCX = "docx"
const val XLS = "xls"
const val XLSX = "xlsx"
const val PPT = "ppt"
const val PPTX = "pptx"
const val PDF = "pdf"
const val TYPE_ZIP = "type_zip"
const val ZIP = "zip"
const val TYPE_APP = "type_app"
const val APK = "apk"
const val TYPE_ALL_FILE = "type_all_file"

const val PRIVACY_SUFFIX = "-privacy-suffix"

/**
 * Each category has its own JSON file under dataRoot(); the combined list has no file and is
 * rebuilt from the others.
 */
private const val typePhotoJsonFile = "typePhotoJsonFile.conf"
private const val typeVideoJsonFile = "typeVideoJsonFile.conf"
private const val typeAudioJsonFile = "typeAudioJsonFile.conf"
private const val typeDocumentJsonFile = "typeDocumentJsonFile.conf"
private const val typeZipJsonFile = "typeZipJsonFile.conf"
private const val typeAppJsonFile = "typeAppJsonFile.conf"

/**
 * The getters and getFilesByFileType return these same instances, not copies, so a caller's change
 * is what saveAllFileToJson later writes.
 */
private val typePhotoFiles = ArrayList<ZFileBean>()
private val typeVideoFiles = ArrayList<ZFileBean>()
private val typeAudioFiles = ArrayList<ZFileBean>()
private val typeDocumentFiles = ArrayList<ZFileBean>()
private val typeZipFiles = ArrayList<ZFileBean>()
private val typeAppFiles = ArrayList<ZFileBean>()
private val typeAllFiles = ArrayList<ZFileBean>()

fun getTypePhotoFiles(): List<ZFileBean> {
    return typePhotoFiles
}

fun getTypeVideoFiles(): List<ZFileBean> {
    return typeVideoFiles
}

fun getTypeAudioFiles(): List<ZFileBean> {
    return typeAudioFiles
}

fun getTypeDocumentFiles(): List<ZFileBean> {
    return typeDocumentFiles
}

fun getTypeZipFiles(): List<ZFileBean> {
    return typeZipFiles
}

fun getTypeAppFiles(): List<ZFileBean> {
    return typeAppFiles
}

fun getTypeAllFiles(): List<ZFileBean> {
    return typeAllFiles
}

/**
 * Any unknown type, including TYPE_ALL_FILE, gets the combined list, and saveAllFileToJson never
 * writes that list.
 */
fun getFilesByFileType(fileType: String): MutableList<ZFileBean> {
    return when (fileType) {
        TYPE_PHOTO -> {
            typePhotoFiles
        }
        TYPE_VIDEO -> {
            typeVideoFiles
        }
        TYPE_AUDIO -> {
            typeAudioFiles
        }
        TYPE_DOCUMENT -> {
            typeDocumentFiles
        }
        TYPE_ZIP -> {
            typeZipFiles
        }
        TYPE_APP -> {
            typeAppFiles
        }
        else -> {
            typeAllFiles
        }
    }
}

/**
 * Each list is cleared before it is refilled, so repeated calls add no duplicates. The combined
 * list is built from the refreshed category lists and sorted with the largest originalDate first.
 */
fun loadAllFileFromJson() {
    typePhotoFiles.clear()
    typePhotoFiles.addAll(loadFileFromJsonFileByFileType(TYPE_PHOTO))

    typeVideoFiles.clear()
    typeVideoFiles.addAll(loadFileFromJsonFileByFileType(TYPE_VIDEO))

    typeAudioFiles.clear()
    typeAudioFiles.addAll(loadFileFromJsonFileByFileType(TYPE_AUDIO))

    typeDocumentFiles.clear()
    typeDocumentFiles.addAll(loadFileFromJsonFileByFileType(TYPE_DOCUMENT))

    typeZipFiles.clear()
    typeZipFiles.addAll(loadFileFromJsonFileByFileType(TYPE_ZIP))

    typeAppFiles.clear()
    typeAppFiles.addAll(loadFileFromJsonFileByFileType(TYPE_APP))

    typeAllFiles.clear()
    typeAllFiles.addAll(typePhotoFiles)
    typeAllFiles.addAll(typeVideoFiles)
    typeAllFiles.addAll(typeAudioFiles)
    typeAllFiles.addAll(typeDocumentFiles)
    typeAllFiles.addAll(typeZipFiles)
    typeAllFiles.addAll(typeAppFiles)
    if (typeAllFiles.size > 1) {
        typeAllFiles.sortWith { f1, f2 -> compareValues(f2.originalDate, f1.originalDate) }
    }
}

/**
 * Only the six category lists are written, and saveFileToJsonFile re-sorts each one in place
 * oldest first, which reverses the in-memory order that loading produced.
 */
fun saveAllFileToJson() {
    saveFileToJsonFile(typePhotoFiles, typePhotoJsonFile)
    saveFileToJsonFile(typeVideoFiles, typeVideoJsonFile)
    saveFileToJsonFile(typeAudioFiles, typeAudioJsonFile)
    saveFileToJsonFile(typeDocumentFiles, typeDocumentJsonFile)
    saveFileToJsonFile(typeZipFiles, typeZipJsonFile)
    saveFileToJsonFile(typeAppFiles, typeAppJsonFile)
}

/**
 * An unknown type reads all six files and returns the same records as the combined list.
 */
fun loadFileFromJsonFileByFileType(fileType: String): List<ZFileBean> {
    val jsonFiles = when (fileType) {
        TYPE_PHOTO -> {
            arrayOf(typePhotoJsonFile)
        }
        TYPE_VIDEO -> {
            arrayOf(typeVideoJsonFile)
        }
        TYPE_AUDIO -> {
            arrayOf(typeAudioJsonFile)
        }
        TYPE_DOCUMENT -> {
            arrayOf(typeDocumentJsonFile)
        }
        TYPE_ZIP -> {
            arrayOf(typeZipJsonFile)
        }
        TYPE_APP -> {
            arrayOf(typeAppJsonFile)
        }
        else -> {
            arrayOf(typePhotoJsonFile, typeAudioJsonFile, typeVideoJsonFile, typeDocumentJsonFile, typeAppJsonFile, typeZipJsonFile)
        }
    }
    val result = ArrayList<ZFileBean>()
    jsonFiles.forEach {
        loadFileFromJsonFile(it)?.apply {
            result.addAll(this)
        }
    }
    if (result.size > 1) {
        result.sortWith { f1, f2 -> compareValues(f2.originalDate, f1.originalDate) }
    }
    return result
}

@Suppress("UNCHECKED_CAST")
private fun loadFileFromJsonFile(jsonFile: String): List<ZFileBean>? {
    // A missing file or unparsable JSON becomes null here and the caller skips it, so a first run
    // gives empty lists.
    return kotlin.runCatching {
        val jsonStr = File(dataRoot(), jsonFile).readText()
        val dst = GsonUtils.getDataList<List<ZFileBean>>(jsonStr, object : TypeToken<List<ZFileBean>>() {}.type)
        return@runCatching dst as List<ZFileBean>

    }.getOrNull()
}

/**
 * Any exception is caught and returned in a Result that the shown callers ignore; FileOutputStream
 * truncates the old file before writing.
 */
private fun saveFileToJsonFile(list: MutableList<ZFileBean>, jsonFile: String) =
    kotlin.runCatching {
        val file = File(dataRoot(), jsonFile)
        if (list.size > 1) {
            list.sortWith { f1, f2 -> compareValues(f1.originalDate, f2.originalDate) }
        }
        val jsonStr = GsonUtils.toJson(list)
        val bytes = jsonStr.toByteArray(Charsets.UTF_8)
        FileOutputStream(file).use {
            it.write(bytes)
        }
    }

fun deleteFileInAllFiles(deleteFiles: List<ZFileBean>) {
    deleteFiles.forEach {
        val typeFiles = getFilesByFileType(it.fileType)
        // remove uses data-class equality, which compares every constructor property, including
        // the transient isSelect and itemIndex. Only the category list changes; the combined list
        // keeps the entry until the next loadAllFileFromJson.
        typeFiles.remove(it)
    }
}

fun dataRoot(): File {
    return App.mContext.getDir("mihe_data", Context.MODE_PRIVATE)
}

fun privacyFolder(): File {
    // getExternalFilesDir can return null, for example when external storage is unavailable; an
    // internal private directory is used instead.
    val privacyFolder = App.mContext.getExternalFilesDir("privacy") ?: App.mContext.getDir("privacy", Context.MODE_PRIVATE)
    return privacyFolder
}

/**
 * Each unit rounds to two decimals and parses back to Double, which drops trailing zeros: 1536
 * bytes gives 1536.0, which is not under 1024, then 1536/1024 gives "1.5 KB". Rounding can carry a
 * value up to 1024, which moves it to the next unit.
 */
fun getFileSize(fileSize: Long): String {
    val format = DecimalFormat("#.00", DecimalFormatSymbols(Locale.US))
    val fileSizeFormat = format.format(fileSize.toDouble()).toDouble()
    if (fileSizeFormat < 1024) {
        return "$fileSizeFormat B"
    }
    val fileSizeKb = format.format(fileSize.toDouble() / 1024).toDouble()
    if (fileSizeKb < 1024) {
        return "$fileSizeKb KB"
    }
    val fileSizeMb = format.format(fileSize.toDouble() / (1024 * 1024)).toDouble()
    if (fileSizeMb < 1024) {
        return "$fileSizeMb MB"
    }
    val fileSizeGb = format.format(fileSize.toDouble() / (1024 * 1024 * 1024)).toDouble()
    if (fileSizeGb < 1024) {
        return "$fileSizeGb GB"
    }
    return ">1TB"
}

fun getFormatFileDate(date: Long): String {
    // A new formatter is built on every call, so no SimpleDateFormat instance is shared between
    // threads. Output uses the default time zone, and its first 11 characters are what
    // ZFileBean.date takes.
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
    return sdf.format(Date(date))
}

fun getFileSuffixByFileName(filePath: String): String {
    // With no dot, lastIndexOf returns -1 and the whole name is used: "a.PNG" gives "png" and
    // "README" gives "readme".
    return filePath.substring(filePath.lastIndexOf(".") + 1, filePath.length).lowercase(Locale.CHINA)
}

// 获取 type 类型中的所有文件扩展名
fun getFileTypes(type: String): Array<String> {
    // Unknown types, such as TYPE_ALL_FILE, get the extensions of all six categories.
    return when(type) {
        TYPE_PHOTO -> {
            arrayOf(PNG, JPG, JPEG, GIF)
        }
        TYPE_VIDEO -> {
            arrayOf(MP4, _3GP)
        }
        TYPE_AUDIO -> {
            arrayOf(MP3, AAC, WAV, M4A)
        }
        TYPE_DOCUMENT -> {
            arrayOf(TXT, XML, JSON, DOC, DOCX, XLS, XLSX, PPT, PPTX, PDF)
        }
        TYPE_ZIP -> {
            arrayOf(ZIP)
        }
        TYPE_APP -> {
            arrayOf(APK)
        }
        else -> {
            arrayOf(APK, ZIP,
                PNG, JPG, JPEG, GIF,
                MP3, AAC, WAV, M4A,
                MP4, _3GP,
                TXT, XML, JSON, DOC, DOCX, XLS, XLSX, PPT, PPTX, PDF)
        }
    }
}
