/*
 * Lets the user pick files from shared storage and hands the choice back to the caller. On
 * creation it wires up the list, title bar and confirm button, then checks for storage access.
 * Once access is present, the view model loads files and posts them to showFileList. Selection
 * changes flow from the adapter's listeners into checkSelectAll, which keeps the select-all label,
 * the counter and the sliding bottom menu in step. Confirming asks the view model to check storage
 * space; a positive answer stores the items in FileSelector, sets RESULT_OK and finishes.
 * needCheckPermission links trips to system settings with onResume so the check runs again on
 * return.
 */
package com.hello.sandbox.ui.file

import android.Manifest
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.widget.RelativeLayout

import androidx.annotation.RequiresApi
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding

import com.hello.miheapp.R
import com.hello.sandbox.autotracker.SensorsAnalyticsSdkHelper
import com.hello.sandbox.common.util.singleClickListener
import com.hello.sandbox.ui.base.BaseAct
import com.hello.sandbox.ui.base.adapter.BaseAdapter
import com.hello.sandbox.ui.base.adapter.BaseHolder
import com.hello.sandbox.ui.base.adapter.BaseItemCheckedChangeListener
import com.hello.sandbox.ui.base.adapter.BaseItemClickListener
import com.hello.sandbox.ui.file.view.FileSelectViewModel
import com.hello.sandbox.ui.permissions.PermissionInterceptor
import com.hello.sandbox.util.UIUtils
import com.hello.sandbox.view.BasePopup
import com.hello.sandbox.view.showPopup
import com.hello.sandbox.view.pinnedsectionitemdecoration.PinnedHeaderItemDecoration
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

import org.json.JSONObject

import top.niunaijun.blackboxa.databinding.ActivityFileSelectBinding

/**
 * Options come from the launching intent. The binding, view model, options and adapter are all
 * lazy, so none of them exists until onCreate or a later call first touches it.
 */
class FileSelectActivity : BaseAct() {
    private val viewBinding: ActivityFileSelectBinding by lazy {
        ActivityFileSelectBinding.inflate(
            layoutInflater
        )
    }
    internal val viewModel: FileSelectViewModel by lazy {
        createViewModel(FileSelectViewModel::class.java)
    }
    /**
     * Defaults to true, so an intent without this extra gets multi-select.
     */
    private val multipleChoice: Boolean by lazy {
        intent.getBooleanExtra("type_arg_multiple_choice", true)
    }
    /**
     * Falls back to "type_all_file" when the extra is missing. The value is passed to the view
     * model's load and also sent with the confirm-click analytics event.
     */
    private val fileTypes: String by lazy {
        intent.getStringExtra(
            "type_arg_file_types"
        ) ?: "type_all_file"
    }
    private val adapter: FileSelectAdapter by lazy { FileSelectAdapter(this, multipleChoice) }
    /**
     * Holds the running bottom-menu animation so that a new slide, or onDestroy, can cancel it.
     */
    private var valueAnimator: ValueAnimator? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        viewBinding.titleBar.tvRightTxt.text = getString(R.string.file_manager_select_all)
        viewBinding.titleBar.tvRightTxt.singleClickListener {
            doSelectAllAction()
        }
        // Tapping one item returns just that item at once, without the storage space check that
        // the confirm button goes through.
        adapter.selectOneClick = object : BaseItemClickListener<ZFileBean> {
            override fun onClick(
                binding: BaseHolder<ZFileBean, out ViewBinding,out BaseAdapter<ZFileBean>>,
                positionData: ZFileBean,
                position: Int
            ) {
                FileSelector.setResult(positionData)
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
        viewBinding.recyclerView.adapter = adapter
        viewBinding.recyclerView.addItemDecoration(PinnedHeaderItemDecoration.Builder(1).create())
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        // Loaded files arrive here as a pair of the file list and the maximum selectable count.
        viewModel.fileListObserver.observe(this@FileSelectActivity) { pair -> showFileList(pair) }
        viewBinding.titleBar.llLeftBack.singleClickListener {
            finish()
        }
        // Runs after the adapter and observers are set up, because a granted check starts loading
        // right away.
        checkPermission()
        viewBinding.bottomTip.isVisible = false
        viewBinding.btnConfirm.setOnClickListener {
            val helper = SensorsAnalyticsSdkHelper.getInstance()
            val properties = JSONObject()
            properties.put("file_type", fileTypes)
            helper.trackMC("e_confirm_import_file_click", properties)
            // The answer does not come from this call; it comes back through checkSdcardObserver
            // to onCheckSdcard.
            viewModel.checkSdcard(adapter.getSelectedItems())
        }
        viewModel.checkSdcardObserver.observe(this) { onCheckSdcard(it) }
        // Redraws the list once the feed ad that the adapter fetches through getFeedAd has loaded.
        viewModel.ttFeedAdLoadDoneObserver.observe(this) {
            adapter.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        // Clears the filter list that loadFiles passes on, and stops the animator so it no longer
        // writes layout params to this screen.
        FileSelector.clearFilterFiles()
        valueAnimator?.cancel()
        super.onDestroy()
    }

    /**
     * True only when all three media read permissions are granted.
     */
    private fun checkHasPermission(): Boolean {
        return XXPermissions.isGranted(
            this,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO,
        )
    }

    /**
     * Below Android 11, the media permissions gate loading; from Android 11 on, all-files access
     * is needed. In either case a missing grant replaces the list with the status panel, with its
     * icon hidden. That is the state onResume looks for. The button then leads to the matching
     * request path.
     */
    private fun checkPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (checkHasPermission()) {
                loadFiles()
                SensorsAnalyticsSdkHelper.getInstance().trackMC("e_allow_all_file_permissions_suc")
            } else {
                val errorMsg = getString(R.string.need_storage_permission)
                viewBinding.statusView.ivStatusIcon.isVisible = false
                viewBinding.statusView.tvStatusText.text = errorMsg
                viewBinding.statusView.tvStatusText.isVisible = true
                viewBinding.statusView.btnImportFile.singleClickListener {
                    requestPermission()
                    SensorsAnalyticsSdkHelper.getInstance().trackMC("e_allow_all_file_permissions_clik")
                }
                viewBinding.statusView.btnImportFile.isVisible = true
                viewBinding.statusView.btnImportFile.text = "去开启"
                viewBinding.recyclerView.isVisible = false
                viewBinding.statusView.llStatus.isVisible = true
                SensorsAnalyticsSdkHelper.getInstance().trackMV("e_allow_all_file_permissions_popup")
            }
        } else {
            if (Environment.isExternalStorageManager()) {
                loadFiles()
                SensorsAnalyticsSdkHelper.getInstance().trackMC("e_allow_all_file_permissions_suc")
            } else {
                val errorMsg = getString(R.string.need_file_manager_permission)
                viewBinding.statusView.ivStatusIcon.isVisible = false
                viewBinding.statusView.tvStatusText.text = errorMsg
                viewBinding.statusView.tvStatusText.isVisible = true
                viewBinding.statusView.btnImportFile.singleClickListener {
                    toFileManagerPage()
                    SensorsAnalyticsSdkHelper.getInstance().trackMC("e_allow_all_file_permissions_clik")
                }
                viewBinding.statusView.btnImportFile.isVisible = true
                viewBinding.statusView.btnImportFile.text = "去开启"
                viewBinding.recyclerView.isVisible = false
                viewBinding.statusView.llStatus.isVisible = true
                SensorsAnalyticsSdkHelper.getInstance().trackMV("e_allow_all_file_permissions_popup")
            }
        }

    }

    /**
     * Set when the user is sent to a settings page, so onResume knows to check again; onResume
     * clears it before rechecking.
     */
    private var needCheckPermission = false
    /**
     * Requests all-files access, with an explanation shown first through PermissionInterceptor. A
     * full grant loads files directly.
     */
    private fun requestPermission() {
        XXPermissions.with(this)
            .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            .interceptor(PermissionInterceptor(
                getString(R.string.file_manager_select_store_permission),
                getString(R.string.file_manager_select_store_permission_des)
            ))
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if (allGranted) {
                        loadFiles()
                    }
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    // Only a permanent denial leads to startPermissionActivity. The flag makes onResume
                    // re-run the check when the user returns.
                    if (doNotAskAgain) {
                        XXPermissions.startPermissionActivity(this@FileSelectActivity, permissions)
                        needCheckPermission = true
                    }
                }

            })
    }

    /**
     * Shows the loader and hides the status panel. Results reach showFileList through
     * fileListObserver.
     */
    private fun loadFiles() {
        showLoading()
        viewBinding.statusView.llStatus.isVisible = false
        viewModel.loadFiles(this@FileSelectActivity, fileTypes, FileSelector.getFilterFiles())
    }

    override fun onResume() {
        super.onResume()
        // A visible panel with a hidden icon marks the permission prompt rather than the
        // empty-list view. So returning from settings triggers a recheck only while the prompt is
        // showing.
        if (needCheckPermission && viewBinding.statusView.llStatus.isVisible && viewBinding.statusView.ivStatusIcon.visibility == View.GONE) {
            needCheckPermission = false
            checkPermission()
        }
    }


    /**
     * Only called from the Android 11+ branch. It opens this app's own all-files access page; if
     * starting that fails for any reason, it opens the general list instead. The flag is set in
     * both cases.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    private fun toFileManagerPage() {
        try {
            val intent = Intent(
                Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Uri.parse("package:$packageName")
            )
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            startActivity(Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION))
        }
        needCheckPermission = true
    }

    /**
     * Only multi-select gets a checked-change listener. Each toggle writes the item's isSelect,
     * moves the adapter's count by one and refreshes the header and bottom menu.
     */
    private fun initMultipleChoiceMenu() {
        if (multipleChoice) {
            adapter.checkedChangeListener = object : BaseItemCheckedChangeListener<ZFileBean> {
                override fun onCheckedChanged(positionData: ZFileBean, position: Int, check: Boolean) {
                    positionData.isSelect = check
                    if (check) {
                        adapter.increaseSelectCount()
                    } else {
                        adapter.decreaseSelectCount()
                    }
                    checkSelectAll()
                }
            }
        }
    }

    /**
     * The current label decides the action. While it reads select-all, every non-pinned item is
     * marked selected; otherwise all items are cleared. Pinned items are left alone so that
     * headers never count as picks.
     */
    private fun doSelectAllAction() {
        val selectAll = viewBinding.titleBar.tvRightTxt.text == getString(R.string.file_manager_select_all)
        if (selectAll) {
            adapter.selectAll()
        } else {
            adapter.selectNone()
        }
        adapter.data.forEach {
            if(!it.isPinnedItem){
                it.isSelect = selectAll
            }

        }
        adapter.notifyDataSetChanged()
        checkSelectAll()
    }

    /**
     * Brings the title label, the bottom menu and the count badge in line with the adapter's
     * selection.
     */
    @SuppressLint("SetTextI18n")
    private fun checkSelectAll() {
        if (adapter.isSelectAll()) {
            viewBinding.titleBar.tvRightTxt.text = getString(R.string.file_manager_cancel_select_all)
        } else {
            viewBinding.titleBar.tvRightTxt.text = getString(R.string.file_manager_select_all)
        }
        val lp = viewBinding.bottomMenu.layoutParams as RelativeLayout.LayoutParams
        // The menu sits at bottom margin 0 when shown and at minus 57dp when hidden. An animation
        // starts only if the menu is not already at the target. For example, if dp2px gives 171, a
        // first pick slides it from -171 to 0.
        if (adapter.hasSelectOne()) {
            val marginY = lp.bottomMargin
            if (marginY != 0) {
                startBottomMenuAnimation(marginY, 0)
            }
        } else {
            val hiddenMargin = -UIUtils.dp2px(this, 57f)
            val marginY = lp.bottomMargin
            if (marginY != hiddenMargin) {
                startBottomMenuAnimation(marginY, hiddenMargin)
            }
        }
        // A count of zero hides the badge instead of showing 0.
        if (adapter.selectCountNow == 0) {
            viewBinding.titleBar.tvSelectCount.isVisible = false
        } else {
            viewBinding.titleBar.tvSelectCount.isVisible = true
            viewBinding.titleBar.tvSelectCount.text = getString(R.string.file_manager_select_count, adapter.selectCountNow)
        }
    }

    /**
     * Cancels any running slide first so two animators do not fight over the same margin. Each
     * frame reassigns layoutParams so the new margin is laid out. The slide runs for 200 ms.
     */
    private fun startBottomMenuAnimation(startValue: Int, endValue: Int) {
        valueAnimator?.cancel()
        val lp = viewBinding.bottomMenu.layoutParams as RelativeLayout.LayoutParams
        val va = ValueAnimator.ofInt(startValue, endValue)
        va.addUpdateListener { animation ->
            lp.bottomMargin = animation.animatedValue as Int
            viewBinding.bottomMenu.layoutParams = lp
        }
        va.duration = 200
        va.start()
        valueAnimator = va
    }

    /**
     * Builds the same permission prompt as checkPermission, and runs block when the button is
     * tapped.
     */
    private fun showErrorView(errorMsg: String, block: () -> Unit) {
        viewBinding.statusView.ivStatusIcon.isVisible = false
        viewBinding.statusView.tvStatusText.text = errorMsg
        viewBinding.statusView.tvStatusText.isVisible = true
        viewBinding.statusView.btnImportFile.singleClickListener {
            block()
            SensorsAnalyticsSdkHelper.getInstance().trackMC("e_allow_all_file_permissions_clik")
        }
        viewBinding.statusView.btnImportFile.isVisible = true
        viewBinding.statusView.btnImportFile.text = "去开启"
        viewBinding.recyclerView.isVisible = false
        viewBinding.statusView.llStatus.isVisible = true
        SensorsAnalyticsSdkHelper.getInstance().trackMV("e_allow_all_file_permissions_popup")
    }

    /**
     * pair.first holds the files and pair.second the most items that may be selected. An empty
     * list shows the status panel with its icon but no text or button, and hides select-all.
     */
    private fun showFileList(pair: Pair<List<ZFileBean>, Int>) {
        hideLoading()
        if (pair.first.isEmpty()) {
            viewBinding.statusView.llStatus.isVisible = true
            viewBinding.recyclerView.isVisible = false
            viewBinding.statusView.llStatus.isVisible = true
            viewBinding.statusView.ivStatusIcon.isVisible = true
            viewBinding.statusView.tvStatusText.isVisible = false
            viewBinding.statusView.btnImportFile.isVisible = false
            viewBinding.titleBar.tvRightTxt.isVisible = false
        } else {
            viewBinding.titleBar.tvRightTxt.isVisible = true
            viewBinding.statusView.llStatus.isVisible = false
            viewBinding.recyclerView.isVisible = true
            // 初始化多选菜单
            initMultipleChoiceMenu()

            // 显示文件列表
            adapter.addAll(pair.first)
            adapter.maxSelectCount = pair.second
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * first tells whether the space check passed, and second carries the selected items. On
     * failure a disk-full popup is shown and the screen stays open.
     */
    private fun onCheckSdcard(it: Pair<Boolean, List<ZFileBean>>) {
        if (it.first) {
            FileSelector.setResult(it.second)
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            var popup = BasePopup(
                this@FileSelectActivity,
                getString(R.string.DISK_FULL_TITLE),
                getString(R.string.file_manager_select_store_no_space),
                null,
                null,
                getString(R.string.popup_confirm),
                getString(R.string.popup_cancel)
            )
            popup.showPopup( this@FileSelectActivity)
        }
    }

    /**
     * Static entry points that only forward to the instance methods above; the view and flag
     * arguments are ignored.
     */
    companion object {
        @JvmStatic fun onSelectAllClick(activity: FileSelectActivity, v: View) = activity.doSelectAllAction()
        @JvmStatic fun onTTFeedAdLoaded(activity: FileSelectActivity, loaded: Boolean) = activity.adapter.notifyDataSetChanged()
        @JvmStatic fun onBackClick(activity: FileSelectActivity, v: View) = activity.finish()
        @JvmStatic fun onCheckSdcardResult(activity: FileSelectActivity, pair: Pair<Boolean, List<ZFileBean>>) = activity.onCheckSdcard(pair)
        @JvmStatic fun onFileListLoaded(activity: FileSelectActivity, pair: Pair<List<ZFileBean>, Int>) = activity.showFileList(pair)
    }
}
