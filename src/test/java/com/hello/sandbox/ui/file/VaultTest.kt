/*
 * Runs against a fake MediaStore provider registered under the media authority, whose rows come
 * from a static list that tests fill. media() puts a file on the emulated SD card and adds its
 * row; hidden() writes a file straight into the vault folder and the saved JSON list. manager()
 * opens FileManagerActivity through startFileManager, and selector() opens FileSelectActivity.
 * rows() reads the visible date headers and file names. setUp reloads the shared lists and clears
 * the provider rows, because both are static and would otherwise carry over between tests.
 */
package com.hello.sandbox.ui.file

import android.app.Activity
import android.app.AppOpsManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.hello.miheapp.R
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Private file vault: counts, import from MediaStore, date groups, select all + delete, export, open. */
@RunWith(RobolectricTestRunner::class)
class VaultTest {
    /** MediaStore rows (_data, title, _size, date_modified, media_type), oldest first as the query sorts them. */
    class Media : ContentProvider() {
        override fun onCreate() = true
        /**
         * The query ignores its projection, selection and sort order and returns every row in
         * insertion order.
         */
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf("_data", "title", "_size", "date_modified", "media_type")).apply { rows.forEach { addRow(it) } }
        override fun getType(u: Uri): String? = null
        override fun insert(u: Uri, v: ContentValues?): Uri? = null
        override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
        override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        companion object { val rows = mutableListOf<Array<Any>>() }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val t = 1714550820L // 08:07 UTC: no zone puts t and t + 60 s on two days

    @Before fun setUp() {
        loadAllFileFromJson() // fresh app dir: empties the shared lists
        FileSelector.getResult()
        Media.rows.clear()
        Robolectric.setupContentProvider(Media::class.java, "media")
        ShadowEnvironment.addExternalDir("sd") // Environment.isExternalStorageManager() reads the first external dir
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Group headers show this prefix of the formatted date, which the row assertions compare
     * against.
     */
    private fun day(secs: Long) = getFormatFileDate(secs * 1000).substring(0, 11)
    private fun sd(name: String) = File(Environment.getExternalStorageDirectory(), "DCIM/$name")

    /** A picture on the SD card listed by MediaStore. */
    private fun media(name: String, secs: Long, size: Long = 5): File {
        val f = sd(name).apply { parentFile!!.mkdirs(); writeText(name) }
        Media.rows.add(arrayOf(f.path, name, size, secs, 1))
        return f
    }

    /** A file already hidden in the vault and saved in its JSON list. */
    private fun hidden(name: String, type: String = TYPE_PHOTO, secs: Long = t): File {
        // A hidden file sits under privacyFolder at its original absolute path plus
        // PRIVACY_SUFFIX. That layout is what import writes and what export restores from.
        val f = File(privacyFolder(), sd(name).path + PRIVACY_SUFFIX).apply { parentFile!!.mkdirs(); writeText(name) }
        // The size string "5.0 B" matches what getFileSize(5) produces.
        getFilesByFileType(type).add(ZFileBean(name, false, f.path, getFormatFileDate(secs * 1000), secs, "5.0 B", 5, fileType = type))
        saveAllFileToJson()
        return f
    }

    private fun manager(type: String = TYPE_PHOTO): FileManagerActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        startFileManager(host, "相册", type)
        val i = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(FileManagerActivity::class.java, i).setup().get().also { idle() }
    }

    private fun selector(i: Intent) = Robolectric.buildActivity(FileSelectActivity::class.java, i).setup().get().also { idle() }
    private fun click(a: Activity, id: Int) { a.window.decorView.findViewById<View>(id).performClick(); idle() }
    private fun row(a: Activity, n: Int): View = a.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(n)
    private fun rows(a: Activity): List<String> {
        val rv = a.findViewById<RecyclerView>(R.id.recycler_view)
        return (0 until rv.childCount).map { i ->
            rv.getChildAt(i).let { (it.findViewById<TextView>(R.id.tv_date) ?: it.findViewById(R.id.item_zfile_list_file_name_txt)).text.toString() }
        }
    }
    private fun text(a: Activity, id: Int) = a.window.decorView.findViewById<TextView>(id).text.toString()
    private fun shown(a: Activity, id: Int) = a.findViewById<View>(id).visibility == View.VISIBLE
    private fun json() = File(dataRoot(), "typePhotoJsonFile.conf").readText()

    @Test fun countsPerTypeAfterLoad() {
        hidden("a.jpg"); hidden("b.jpg"); hidden("c.apk", TYPE_APP)
        getFilesByFileType(TYPE_PHOTO).clear(); getFilesByFileType(TYPE_APP).clear() // only the saved lists remain
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, TookKitFragment()).commitNow()
        idle()
        // The four labels are photo, video, apk and all files, in that order: 2 + 0 + 1 give the
        // total of 3, rebuilt from the saved lists.
        assertEquals(listOf("2个", "0个", "1个", "3个"),
            listOf(R.id.tv_photo_count, R.id.tv_video_count, R.id.tv_apk_count, R.id.tv_all_file_count).map { text(host, it) })
    }

    @Test fun importTwoPickedFilesCopiesSavesAndGroupsByDate() {
        val a = media("a.jpg", t); val b = media("b.jpg", t + 60)
        val m = manager()
        assertTrue(shown(m, R.id.status_view))
        click(m, R.id.tv_right_txt) // import
        val req = shadowOf(m).nextStartedActivityForResult
        val s = selector(req.intent)
        // Both files fall under one date header, newest first: b.jpg at t + 60 comes before a.jpg.
        assertEquals(listOf(day(t), "b.jpg", "a.jpg"), rows(s))
        click(s, R.id.tv_right_txt) // select all
        click(s, R.id.btn_confirm)
        assertTrue(s.isFinishing)
        shadowOf(m).receiveResult(req.intent, Activity.RESULT_OK, null)
        idle()
        listOf(a, b).forEach { assertEquals(it.name, File(privacyFolder(), it.path + PRIVACY_SUFFIX).readText()) }
        // The copy keeps the source's modification time, taken from date_modified in seconds and
        // stored in milliseconds.
        assertEquals(t * 1000, File(privacyFolder(), a.path + PRIVACY_SUFFIX).lastModified())
        assertTrue(json().contains("\"a.jpg\"") && json().contains("\"b.jpg\""))
        // The manager shows the imported files grouped the same way as the selector did.
        assertEquals(listOf(day(t), "b.jpg", "a.jpg"), rows(m))
        assertFalse(shown(m, R.id.status_view))
        assertEquals(app.getString(R.string.file_manager_export_in_success_tip), text(m, R.id.tv_popup_content))
    }

    @Test fun selectAllThenDeleteRemovesFilesRowsAndShowsEmptyView() {
        val files = listOf(hidden("a.jpg"), hidden("b.jpg"))
        val m = manager()
        // One date header plus two files, so row 1 is the first file.
        assertEquals(3, rows(m).size)
        row(m, 1).performLongClick(); idle() // edit mode
        click(m, R.id.tv_right_txt) // select all
        // The second menu entry deletes, and its popup needs confirming.
        click(m, R.id.tv_menu2)
        click(m, R.id.btn_popup_confirm)
        files.forEach { assertFalse(it.exists()) }
        assertEquals(listOf<String>(), rows(m))
        assertTrue(shown(m, R.id.status_view))
        assertTrue(getTypePhotoFiles().isEmpty())
        // The saved list becomes an empty JSON array, not a missing file.
        assertEquals("[]", json())
    }

    @Test fun exportCopiesFileBackToOriginalPath() {
        hidden("e.jpg")
        val m = manager()
        row(m, 1).performLongClick(); idle()
        // Ticks only the first file's checkbox before exporting with the first menu entry.
        row(m, 1).findViewById<View>(R.id.item_zfile_list_file_check_box_parent).performClick(); idle()
        click(m, R.id.tv_menu1)
        click(m, R.id.btn_popup_confirm)
        assertEquals("e.jpg", sd("e.jpg").readText())
        assertEquals(t * 1000, sd("e.jpg").lastModified())
        // The restored file also gets its original time back and is passed to the media scanner so
        // galleries can see it.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(sd("e.jpg").path))
    }

    @Test fun openingRowSendsViewIntentWithContentUriOrToastsWhenNoAppCanOpen() {
        hidden("o.jpg")
        val m = manager()
        row(m, 1).performClick()
        val i = shadowOf(m).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, i.action)
        assertEquals("content", i.data!!.scheme)
        assertEquals("files.com.hello.miheapp", i.data!!.authority)
        // The file is shared as a content URI with a read grant, not as a file path.
        assertTrue(i.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // With activity checking on, an intent that nothing resolves fails, and the manager
        // answers with a toast.
        shadowOf(app).checkActivities(true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        row(m, 1).performClick()
        assertEquals(app.getString(R.string.file_manager_no_app_open_file), ShadowToast.getTextOfLatestToast())
    }

    @Test fun longPressOnTheLastRowAfterARowIsRemovedStartsEditMode() {
        hidden("p.jpg"); hidden("q.jpg")
        val m = manager()
        val adapter = m.findViewById<RecyclerView>(R.id.recycler_view).adapter as FileListAdapter
        adapter.data.removeAt(1)
        adapter.notifyItemRemoved(1)
        idle()
        row(m, 1).performLongClick() // the last file, bound at position 2
        // After the removal, data holds only the header and one file, so the stale bound index 2
        // no longer exists. The long press must use the holder's current position for edit mode to
        // start.
        assertTrue(adapter.showCheckBox)
    }

    @Test fun selectionBiggerThanFreeSpaceShowsStorageFullPopup() {
        // 1 shl 50 bytes is 1125899906842624, more than any free space the device reports.
        media("big.jpg", t, 1L shl 50)
        val s = selector(FileSelector.createFileSelectActivityIntent(app, true, TYPE_PHOTO))
        click(s, R.id.tv_right_txt)
        click(s, R.id.btn_confirm)
        assertEquals(app.getString(R.string.DISK_FULL_TITLE), text(s, R.id.tv_popup_title))
        assertFalse(s.isFinishing)
        // The selector stays open and no selection is handed on.
        assertTrue(FileSelector.getResult().isEmpty())
    }

    @Test fun selectorSkipsImportedAndEmptyFilesAndHeadsEachDate() {
        val t2 = t + 2 * 86400
        // z.jpg is empty, and w.jpg is already in the vault under the matching path, so both are
        // skipped. Dates two days apart get separate headers, newest first.
        media("x.jpg", t); media("w.jpg", t2); media("y.jpg", t2 + 60); media("z.jpg", t2 + 120, 0)
        val w = ZFileBean("w.jpg", false, File(privacyFolder(), sd("w.jpg").path + PRIVACY_SUFFIX).path, "", t2, "", 5, fileType = TYPE_PHOTO)
        val s = selector(FileSelector.createFileSelectActivityIntent(app, true, TYPE_PHOTO, arrayListOf(w)))
        assertEquals(listOf(day(t2), "y.jpg", day(t), "x.jpg"), rows(s))
    }

    @Test fun selectorWithoutAllFilesAccessAsksForItAndListsNothing() {
        media("x.jpg", t)
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ERRORED)
        val s = selector(FileSelector.createFileSelectActivityIntent(app, true, TYPE_PHOTO))
        assertEquals(app.getString(R.string.need_file_manager_permission), text(s, R.id.tv_status_text))
        assertEquals(listOf<String>(), rows(s))
    }

    @Test fun fileSizeMovesToNextUnitAt1024() {
        // Each step divides by 1024 and keeps one decimal: 1536 / 1024 gives 1.5 KB, and 1048576,
        // which is 1024 × 1024, gives 1.0 MB.
        assertEquals(listOf("500.0 B", "1.5 KB", "1.0 MB"), listOf(500L, 1536L, 1048576L).map { getFileSize(it) })
        val locale = java.util.Locale.getDefault()
        java.util.Locale.setDefault(java.util.Locale.GERMANY) // a comma as the decimal separator
        try {
            // The dot stays under the German default, so the string does not follow the default
            // locale.
            assertEquals("1.5 KB", getFileSize(1536L))
        } finally {
            // The default locale is process-wide, so it is restored for the tests that follow.
            java.util.Locale.setDefault(locale)
        }
    }
}
