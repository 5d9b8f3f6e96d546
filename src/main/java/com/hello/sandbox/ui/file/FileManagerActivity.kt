package com.hello.sandbox.ui.file

import android.content.Context
import android.content.Intent
import com.hello.sandbox.autotracker.SensorsAnalyticsSdkHelper
import org.json.JSONObject

private const val ARG_VIEW_FILE_TYPE = "arg_view_file_type"
private const val ARG_VIEW_TITLE = "arg_view_title"
/**
 * When fileType is omitted, "type_all_file" goes both into the intent extra and into the tracked
 * file_type property.
 */
fun startFileManager(context: Context, title: String, fileType: String = "type_all_file") {
    val intent = Intent(context, FileManagerActivity::class.java)
    intent.putExtra(ARG_VIEW_FILE_TYPE, fileType)
    intent.putExtra(ARG_VIEW_TITLE, title)
    context.startActivity(intent)
    // 埋点
    SensorsAnalyticsSdkHelper.getInstance().trackMC("e_select_file_hide", JSONObject().apply {
        put("file_type", fileType)
    })
}
