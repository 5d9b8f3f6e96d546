/*
 * Shows the hidden files of one file type in a list and switches between a view mode and an edit
 * mode that has checkboxes and a sliding bottom menu. Files come in through an external picker,
 * whose result is imported through the view model, and selected files can be deleted or exported
 * out. Each long operation opens a progress dialog whose show listener starts the view-model call.
 * LiveData observers registered in onCreate then feed progress into that dialog and react when the
 * work finishes. The adapter's showCheckBox flag is the mode state that back presses, the right
 * title button and long presses all consult.
 */
package com.hello.sandbox.ui.file

import android.animation.ValueAnimator
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.hello.miheapp.R
import com.hello.sandbox.autotracker.SensorsAnalyticsSdkHelper
import com.hello.sandbox.common.util.ViewUtil
import com.hello.sandbox.ui.base.BaseAct
import com.hello.sandbox.ui.base.adapter.BaseItemCheckedChangeListener
import com.hello.sandbox.ui.base.adapter.BaseItemLongClickListener
import com.hello.sandbox.ui.file.view.FileManagerActivityViewModel
import com.hello.sandbox.util.SharedPrefUtils
import com.hello.sandbox.util.UIUtils
import com.hello.sandbox.utils.Slog
import com.hello.sandbox.view.BasePopup
import com.hello.sandbox.view.ToolKitProgressDialog
import com.hello.sandbox.view.pinnedsectionitemdecoration.PinnedHeaderItemDecoration
import com.hello.sandbox.view.showPopup
import org.json.JSONObject
import top.niunaijun.blackboxa.databinding.ActivityFileSelectBinding

/**
 * Extra keys written by startFileManager; the activity reads the same extras back with matching
 * literal strings.
 */
private const val ARG_VIEW_FILE_TYPE = "arg_view_file_type"
private const val ARG_VIEW_TITLE = "arg_view_title"
/**
 * Opens the manager for one file type, defaulting to all files, and after starting the activity
 * logs an analytics click event tagged with that type.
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

class FileManagerActivity : BaseAct() {
    /**
     * Registered as a property initializer so it exists before the activity starts, as the
     * Activity Result API requires. On RESULT_OK it reads the chosen files from FileSelector and
     * opens the import dialog only when at least one file was picked.
     */
    private val selectForSdCard = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            val selected = FileSelector.getResult()
            Slog.d("FileManagerActivity", "${selected.size}")
            if (selected.isNotEmpty()) {
                showExportDialog(selected)
            }
        }
    }
    private val viewModel by lazy { createViewModel(FileManagerActivityViewModel::class.java) }
    
    private val viewBinding: ActivityFileSelectBinding by lazy { ActivityFileSelectBinding.inflate(layoutInflater) }
    /**
     * Falls back to "type_all_file" when the extra is absent, which matches the default of
     * startFileManager.
     */
    private val fileType: String by lazy { intent.getStringExtra("arg_view_file_type") ?: "type_all_file" }
    
    /**
     * Anonymous adapter subclass whose only override forwards ad requests to the view model, with
     * this activity as context; the ad-loaded observer in onCreate redraws the list.
     */
    private val adapter by lazy {
        object : FileListAdapter(true, false) {
            override fun getFeedAd(): TTFeedAd? {
                return viewModel.getFeedAd(this@FileManagerActivity)
            }
        }
    }
    /**
     * A single slot for whichever progress dialog is open: import, export and delete all assign
     * it, so progress observers and dismiss calls act on the most recent one.
     */
    private var exportDialog: ToolKitProgressDialog? = null
    /**
     * The two success prompts are built on first use and reused; the isShow check before showing
     * keeps a prompt that is already up from being shown again.
     */
    private var exportInSuccessDialog: BasePopup? = null
    private var exportOutSuccessDialog: BasePopup? = null
    /**
     * Kept so that a new bottom-menu animation can cancel one that is still running.
     */
    private var valueAnimator: ValueAnimator? = null
    
    /**
     * Brings the edit-mode chrome in line with the adapter's selection. The right button toggles
     * between select-all and cancel, the bottom menu slides in when anything is selected and out
     * when nothing is, and the count label is visible only for a non-zero count.
     */
    private fun checkSelectAll() {
        if (adapter.isSelectAll()) {
            viewBinding.titleBar.tvRightTxt.text = getString(R.string.file_manager_cancel_select_all)
        } else {
            viewBinding.titleBar.tvRightTxt.text = getString(R.string.file_manager_select_all)
        }
        val layoutParams = viewBinding.bottomMenu.layoutParams as RelativeLayout.LayoutParams
        if (adapter.hasSelectOne()) {
            // Animates only when the margin differs, so repeated checkbox toggles while the menu
            // is already shown start no new animation.
            if (layoutParams.bottomMargin != 0) {
                startBottomMenuAnimation(layoutParams.bottomMargin, 0)
            }
        } else {
            // a negative margin moves the bottom menu out of sight
            val hideBottom = -UIUtils.dp2px(this, 57f)
            if (layoutParams.bottomMargin != hideBottom) {
                startBottomMenuAnimation(layoutParams.bottomMargin, hideBottom)
            }
        }
        if (adapter.selectCountNow == 0) {
            viewBinding.titleBar.tvSelectCount.visibility = View.GONE
        } else {
            viewBinding.titleBar.tvSelectCount.visibility = View.VISIBLE
            viewBinding.titleBar.tvSelectCount.text = getString(R.string.file_manager_select_count, adapter.selectCountNow)
        }
    }
    
    /**
     * Chooses the direction from the right button's current label rather than from a flag, so the
     * label set by checkSelectAll acts as the state. Pinned header items are left untouched when
     * the choice is copied into each item's isSelect. For example, on entering edit mode the label
     * still reads the import text, so this falls to selectNone and every row starts unchecked.
     */
    private fun doSelectAllAction() {
        val select: Boolean
        if (viewBinding.titleBar.tvRightTxt.text == getString(R.string.file_manager_select_all)) {
            adapter.selectAll()
            select = true
        } else {
            adapter.selectNone()
            select = false
        }
        
        val autoSelect = select
        // Copies the chosen state into each item's own flag as well, because rows read isSelect
        // when they are redrawn below.
        adapter.data.forEach { item ->
            if (!item.isPinnedItem) {
                item.isSelect = autoSelect
            }
        }
        adapter.notifyDataSetChanged()
        checkSelectAll()
    }
    
    /**
     * Logs the import click, then launches the picker with the file type and only the non-header
     * items currently listed. The local fileType shadows the property but reads the same extra
     * with the same default. The picker's answer comes back through the selectForSdCard launcher.
     */
    private fun selectForSdCard() {
        SensorsAnalyticsSdkHelper.getInstance()
            .trackMC("e_import_file_click", JSONObject().apply { put("file_type", fileType) })
        val fileType = intent.getStringExtra("arg_view_file_type") ?: "type_all_file"
        val originData: ArrayList<ZFileBean> = arrayListOf()
        adapter.data.forEach { item ->
            if (!item.isPinnedItem) {
                originData.add(item)
            }
        }
        val intent = FileSelector.createFileSelectActivityIntent(this, true, fileType, originData)
        selectForSdCard.launch(intent)
    }
    
    /**
     * Shows checkboxes first and then runs doSelectAllAction, which, given the label at this
     * point, clears the selection, redraws and refreshes the chrome.
     */
    private fun setActivityModeEdit() {
        adapter.showCheckBox = true
        viewBinding.titleBar.tvTitle.text = "返回"
        doSelectAllAction()
    }
    
    /**
     * Restores view mode: the import label and the title from the intent come back, checkboxes and
     * the count are hidden, and the bottom menu slides out unless it is already at the hidden
     * margin.
     */
    private fun setActivityModeView() {
        viewBinding.titleBar.tvRightTxt.text = getString(R.string.file_manager_import_file)
        viewBinding.titleBar.tvTitle.text = intent.getStringExtra("arg_view_title")
        adapter.showCheckBox = false
        adapter.notifyDataSetChanged()
        viewBinding.titleBar.tvSelectCount.visibility = View.GONE
        val layoutParams = viewBinding.bottomMenu.layoutParams as RelativeLayout.LayoutParams
        val hideBottom = -UIUtils.dp2px(this, 57f)
        if (layoutParams.bottomMargin != hideBottom) {
            startBottomMenuAnimation(layoutParams.bottomMargin, hideBottom)
        }
    }
    
    /**
     * Captures the selection before the dialog opens. The lambda is the dialog's show listener, so
     * deletion starts only once the dialog is visible and can report progress into it.
     */
    private fun showDeleteFilesDialog() {
        val selectedItemList = adapter.getSelectedItemList()
        showProgressDialog(getString(R.string.file_manager_delete_file_tip), selectedItemList.size) {
            viewModel.deleteFile(fileType, selectedItemList)
        }
    }
    
    /**
     * Wires the empty-state import button and hides the right title button; showFileList reverses
     * both visibilities once files arrive.
     */
    private fun showEmptyView() {
        ViewUtil.singleClickListener(viewBinding.statusView.btnImportFile) {
            selectForSdCard()
        }
        viewBinding.statusView.root.visibility = View.VISIBLE
        viewBinding.titleBar.tvRightTxt.visibility = View.GONE
    }
    
    private fun showExportFilesDialog() {
        val selectedItemList = adapter.getSelectedItemList()
        showProgressDialog(getString(R.string.file_manager_export_out_tip), selectedItemList.size) {
            viewModel.exportOutFile(selectedItemList)
        }
    }
    
    /**
     * Stores the dialog in exportDialog before showing it, so the progress observers that fire
     * after the show listener starts the work can reach it.
     */
    private fun showProgressDialog(title: String, totalFiles: Int, runnable: DialogInterface.OnShowListener) {
        val dialog = ToolKitProgressDialog(this, title, totalFiles, runnable)
        exportDialog = dialog
        showPopup(dialog, activity = this)
    }
    
    /**
     * Cancels any running animator first so two animators never write the margin at once. Each
     * frame writes the animated value and reassigns layoutParams so the view is laid out again.
     * For example, going from 0 to the negative hide margin slides the menu down out of sight over
     * 200 ms.
     */
    private fun startBottomMenuAnimation(from: Int, to: Int) {
        valueAnimator?.cancel()
        val layoutParams = viewBinding.bottomMenu.layoutParams as RelativeLayout.LayoutParams
        valueAnimator = ValueAnimator.ofInt(from, to).apply {
            addUpdateListener { animation: ValueAnimator ->
                layoutParams.bottomMargin = animation.animatedValue as Int
                viewBinding.bottomMenu.layoutParams = layoutParams
            }
            duration = 200L
            start()
        }
    }
    
    /**
     * In edit mode, back only returns to view mode; the activity closes only from view mode.
     */
    override fun onBackPressed() {
        if (adapter.showCheckBox) {
            setActivityModeView()
        } else {
            super.onBackPressed()
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        // The title-bar back arrow follows the same rule as the system back key.
        ViewUtil.singleClickListener(viewBinding.titleBar.llLeftBack) { backOrLeaveEditMode() }
        viewBinding.titleBar.tvRightTxt.text = getString(R.string.file_manager_import_file)
        // One button with two roles chosen by mode: the select-all toggle in edit mode and import
        // in view mode.
        ViewUtil.singleClickListener(viewBinding.titleBar.tvRightTxt) {
            if (adapter.showCheckBox) {
                doSelectAllAction()
            } else {
                selectForSdCard()
            }
        }
        viewBinding.titleBar.tvTitle.text = intent.getStringExtra("arg_view_title")
        // Import progress goes into whichever dialog exportDialog currently holds.
        viewModel.exportInOneFileObserver.observe(this, {
            exportDialog?.setProgress(it)
        })
        viewModel.exportInFileDoneObserver.observe(this, { onExportInFileDone() })
        viewBinding.recyclerView.adapter = adapter
        val itemDecoration = PinnedHeaderItemDecoration.Builder(1).create()
        viewBinding.recyclerView.addItemDecoration(itemDecoration)
        viewBinding.recyclerView.setLayoutManager(LinearLayoutManager(this))
        // Observed before loadFiles is called below, so the loaded list is delivered to
        // showFileList.
        viewModel.fileListObserver.observe(this, { showFileList(it) })
        // A zero count skips loading entirely and shows the empty state instead.
        if (viewModel.getFileCount(fileType) == 0) {
            showEmptyView()
        } else {
            viewModel.loadFiles(false, fileType)
        }
        // A long press on a file row in view mode enters edit mode and consumes the event. Header
        // rows, and presses made while already in edit mode, return false and are not consumed.
        adapter.itemLongClickListener = object : BaseItemLongClickListener<ZFileBean> {
            override fun onLongClick(binding: ViewBinding, positionData: ZFileBean, position: Int): Boolean {
                if (adapter.showCheckBox || positionData.isPinnedItem) {
                    return false
                }
                setActivityModeEdit()
                return true
            }
        }
        adapter.checkedChangeListener = object : BaseItemCheckedChangeListener<ZFileBean> {
            // Keeps the item flag and the adapter's running count in step with each checkbox; the
            // title and menu are refreshed only in edit mode.
            override fun onCheckedChanged(positionData: ZFileBean, position: Int, isChecked: Boolean) {
                positionData.isSelect = isChecked
                if (isChecked) {
                    adapter.increaseSelectCount()
                } else {
                    adapter.decreaseSelectCount()
                }
                if (adapter.showCheckBox) {
                    checkSelectAll()
                }
            }
        }
        ViewUtil.singleClickListener(viewBinding.tvMenu2) { confirmDelete() }
        viewModel.deleteFileDoneObserver.observe(this, { onDeleteFileDone(it) })
        viewModel.deleteOneFileObserver.observe(this, {
            exportDialog?.setProgress(it)
        })
        // Export menu: the wording depends on whether exactly one item is selected; otherwise the
        // count string is filled with selectCountNow, for example 3 for three files. Confirming
        // opens the export progress dialog.
        viewBinding.tvMenu1.text = "导出选择的文件"
        ViewUtil.singleClickListener(viewBinding.tvMenu1) {
            val title = if (adapter.isSelectOnlyOne()) {
                getString(R.string.file_manager_export_out_item_title, getString(R.string.file_manager_this_item))
            } else {
                getString(R.string.file_manager_export_out_item_title, getString(R.string.file_manager_delete_item_count, adapter.selectCountNow))
            }
            val content = if (adapter.isSelectOnlyOne()) {
                getString(R.string.file_manager_export_out_item_content, getString(R.string.file_manager_this_item))
            } else {
                getString(R.string.file_manager_export_out_item_content, getString(R.string.file_manager_delete_item_count, adapter.selectCountNow))
            }
            val popup = BasePopup(
                this,
                title,
                content,
                {
                    showExportFilesDialog()
                },
                null,
                getString(R.string.popup_confirm),
                getString(R.string.popup_cancel)
            )
            showPopup(popup = popup, activity = this)
        }
        viewModel.exportOutOneFileObserver.observe(this, {
            exportDialog?.setProgress(it)
        })
        // When export out finishes, the progress dialog closes and view mode returns. A
        // non-cancelable notice is then shown, with its own text for the photo and video types.
        viewModel.exportOutFileDoneObserver.observe(this, {
            exportDialog?.dismiss()
            setActivityModeView()
            if (exportOutSuccessDialog == null) {
                exportOutSuccessDialog = BasePopup(
                    this,
                    getString(R.string.prompt_popup_title),
                    if (fileType == "type_photo" || fileType == "type_video") {
                        getString(R.string.file_manager_export_out_success_tip_photo)
                    } else {
                        getString(R.string.file_manager_export_out_success_tip)
                    },
                    null,
                    null,
                    getString(R.string.notice_popup_confirm),
                    getString(R.string.popup_cancel),
                    cancelable = false
                )
            }
            if (exportOutSuccessDialog != null && !exportOutSuccessDialog!!.isShow) {
                exportOutSuccessDialog?.let {
                    showPopup(popup = it, activity = this)
                }
            }
        })
        // Redraws the list whenever the view model reports that an ad load has finished.
        viewModel.ttFeedAdLoadDoneObserver.observe(this, {
            adapter.notifyDataSetChanged()
        })
        // Page-view event tagged with the file type.
        SensorsAnalyticsSdkHelper.getInstance()
            .trackMV("p_hide_file_type", JSONObject().apply { put("file_type", fileType) })
    }
    
    /**
     * Dismisses any open progress dialog before the activity is torn down.
     */
    override fun onDestroy() {
        exportDialog?.dismiss()
        super.onDestroy()
    }
    
    /**
     * Defaults to true, so the first completed import shows the tip; saveNeedShowExportTipState
     * then stores false and the tip is not shown again.
     */
    private fun needShowExportTip(): Boolean {
        return SharedPrefUtils.getBooleanWithDefault(this, "needShowExportTip", true)
    }
    
    private fun saveNeedShowExportTipState() {
        SharedPrefUtils.saveData(this, "needShowExportTip", false)
    }
    
    /**
     * Import path: the picker's files are handed to exportFile once the progress dialog is
     * showing.
     */
    private fun showExportDialog(selectedItemList: List<ZFileBean>) {
        showProgressDialog(getString(R.string.file_manager_export_in_tip), selectedItemList.size) {
            viewModel.exportFile(selectedItemList)
        }
    }
    
    /**
     * Same mode rule as onBackPressed, but it closes with finish().
     */
    private fun backOrLeaveEditMode() {
        if (adapter.showCheckBox) {
            setActivityModeView()
        } else {
            finish()
        }
    }
    
    /**
     * Closes the progress dialog and reloads the list with true as the first argument; the result
     * reaches showFileList through the list observer. The one-time tip flag is saved as false
     * before the popup's isShow check.
     */
    private fun onExportInFileDone() {
        exportDialog?.dismiss()
        viewModel.loadFiles(true, fileType)
        if (needShowExportTip()) {
            saveNeedShowExportTipState()
            if (exportInSuccessDialog == null) {
                exportInSuccessDialog = BasePopup(
                    this,
                    getString(R.string.prompt_popup_title),
                    getString(R.string.file_manager_export_in_success_tip),
                    null,
                    null,
                    getString(R.string.notice_popup_confirm),
                    getString(R.string.popup_cancel),
                    cancelable = false
                )
            }
            if (exportInSuccessDialog != null && !exportInSuccessDialog!!.isShow) {
                exportInSuccessDialog?.let {
                    showPopup(popup = it, activity = this)
                }
            }
        }
    }
    
    /**
     * The pair holds the items and the maximum selectable count. The adapter is cleared and
     * refilled rather than updated in place, and the empty state is hidden in favour of the list.
     */
    private fun showFileList(it: Pair<List<ZFileBean>, Int>) {
        viewBinding.statusView.root.visibility = View.GONE
        viewBinding.titleBar.tvRightTxt.visibility = View.VISIBLE
        viewBinding.recyclerView.visibility = View.VISIBLE
        adapter.clear()
        adapter.maxSelectCount = it.second
        adapter.addAll(it.first)
        adapter.notifyDataSetChanged()
    }
    
    /**
     * Builds the delete prompt with the same one-or-many wording as export. One click event is
     * logged when the prompt opens and a second when the delete is confirmed.
     */
    private fun confirmDelete() {
        val title = if (adapter.isSelectOnlyOne()) {
            getString(R.string.file_manager_delete_item_title, getString(R.string.file_manager_this_item))
        } else {
            getString(R.string.file_manager_delete_item_title, getString(R.string.file_manager_delete_item_count, adapter.selectCountNow))
        }
        val content = if (adapter.isSelectOnlyOne()) {
            getString(R.string.file_manager_delete_item_content, getString(R.string.file_manager_this_item))
        } else {
            getString(R.string.file_manager_delete_item_content, getString(R.string.file_manager_delete_item_count, adapter.selectCountNow))
        }
        val popup = BasePopup(
            this,
            title,
            content,
            {
                showDeleteFilesDialog()
                SensorsAnalyticsSdkHelper.getInstance()
                    .trackMC("e_confirm_delete_file_click", JSONObject().apply { put("file_type", fileType) })
            },
            null,
            getString(R.string.popup_confirm),
            getString(R.string.popup_cancel)
        )
        showPopup(popup = popup, activity = this)
        SensorsAnalyticsSdkHelper.getInstance()
            .trackMC("e_delete_file_click", JSONObject().apply { put("file_type", fileType) })
    }
    
    /**
     * The pair's second value is the remaining count. Zero leaves the adapter empty and shows the
     * empty state. Otherwise the adapter is refilled, its selection cleared and the right button
     * made visible again. In both cases the progress dialog closes and view mode returns.
     */
    private fun onDeleteFileDone(it: Pair<List<ZFileBean>, Int>) {
        adapter.clear()
        if (it.second == 0) {
            showEmptyView()
        } else {
            adapter.addAll(it.first)
            adapter.maxSelectCount = it.second
            adapter.selectNone()
            viewBinding.titleBar.tvRightTxt.visibility = View.VISIBLE
        }
        exportDialog?.dismiss()
        setActivityModeView()
    }

    /**
     * Static entry points that forward to the private members, each taking the target activity
     * explicitly. onFileListRefreshed runs the post-delete path, so it also leaves edit mode.
     */
    companion object {
        @JvmStatic fun onSelectAllClick(activity: FileManagerActivity, v: View) = activity.doSelectAllAction()
        @JvmStatic fun onImportButtonClick(activity: FileManagerActivity, v: View) = activity.selectForSdCard()
        @JvmStatic fun notifyAdapterChanged(activity: FileManagerActivity, loaded: Boolean) = activity.adapter.notifyDataSetChanged()
        @JvmStatic fun onFileListRefreshed(activity: FileManagerActivity, pair: Pair<List<ZFileBean>, Int>) = activity.onDeleteFileDone(pair)
        @JvmStatic fun onDeleteProgressUpdate(activity: FileManagerActivity, progress: Int) { activity.exportDialog?.setProgress(progress) }
        @JvmStatic fun onBackClick(activity: FileManagerActivity, v: View) = activity.backOrLeaveEditMode()
        @JvmStatic fun onDeleteClick(activity: FileManagerActivity, v: View) = activity.confirmDelete()
        @JvmStatic fun onExportProgressUpdate(activity: FileManagerActivity, progress: Int) { activity.exportDialog?.setProgress(progress) }
        @JvmStatic fun onFilesLoaded(activity: FileManagerActivity, pair: Pair<List<ZFileBean>, Int>) = activity.showFileList(pair)
        @JvmStatic fun onImportDone(activity: FileManagerActivity, done: Boolean?) = activity.onExportInFileDone()
    }
}
