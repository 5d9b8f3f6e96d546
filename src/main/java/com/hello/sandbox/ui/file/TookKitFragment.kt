/*
 * Shows a file count for each category and opens the file manager for the tapped category. The
 * view model's loadFiles triggers loadFilesObserver, and each emission recounts the categories and
 * binds the click listener again. A tap sets a flag that makes onResume reload the files once when
 * the user returns. A request to show the change-mode tip can arrive before the fragment is added;
 * it is then held and applied in onViewCreated.
 */
package com.hello.sandbox.ui.file

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.hello.miheapp.R
import com.hello.sandbox.autotracker.SensorsAnalyticsSdkHelper
import com.hello.sandbox.common.util.ViewUtil
import com.hello.sandbox.ui.base.BaseFragment
import com.hello.sandbox.ui.file.view.TookKitFragmentViewModel

import top.niunaijun.blackboxa.databinding.FragmentToolKitBinding

class TookKitFragment : BaseFragment() {
    /**
     * Any category tap sets this and onResume clears it. The first resume does not reload, because
     * onViewCreated has already started a load.
     */
    private var onResumeNeedLoadFiles = false
    /**
     * Holds a showChangeModeTip request made while the fragment was not added. onViewCreated shows
     * the tip once and resets this flag.
     */
    private var needShowChangeModeTip = false
    /**
     * Inflated on first access, so onCreateView and every later use share this one view tree.
     */
    private val viewBinding: FragmentToolKitBinding by lazy {
        FragmentToolKitBinding.inflate(layoutInflater)
    }

    private val viewMode: TookKitFragmentViewModel by lazy {
        createViewModel(TookKitFragmentViewModel::class.java)
    }

    /**
     * Runs after every load result, so the same shared listener is assigned to all seven category
     * rows each time.
     */
    private fun initClick() {
        ViewUtil.singleClickListener(viewBinding.llPhoto, filesViewOnClickListener)
        ViewUtil.singleClickListener(viewBinding.llVideo, filesViewOnClickListener)
        ViewUtil.singleClickListener(viewBinding.llRadio, filesViewOnClickListener)
        ViewUtil.singleClickListener(viewBinding.llTxt, filesViewOnClickListener)
        ViewUtil.singleClickListener(viewBinding.llApk, filesViewOnClickListener)
        ViewUtil.singleClickListener(viewBinding.llZip, filesViewOnClickListener)
        ViewUtil.singleClickListener(viewBinding.llAllFiles, filesViewOnClickListener)
    }

    // Opens the file manager for the category of the clicked entry
    private val filesViewOnClickListener = View.OnClickListener {
        // Set before the file manager opens, so the counts refresh when this fragment resumes.
        onResumeNeedLoadFiles = true
        when (it.id) {
            R.id.ll_photo -> startFileManager(
                fragmentOwner.hostActivity(),
                "\u76f8\u518c",
                "type_photo"
            )

            R.id.ll_video -> startFileManager(
                fragmentOwner.hostActivity(),
                "\u89c6\u9891",
                "type_video"
            )

            R.id.ll_radio -> startFileManager(
                fragmentOwner.hostActivity(),
                "\u97f3\u9891",
                "type_audio"
            )

            R.id.ll_txt -> startFileManager(
                fragmentOwner.hostActivity(),
                "\u6587\u6863",
                "type_document"
            )

            R.id.ll_apk -> startFileManager(
                fragmentOwner.hostActivity(),
                "\u5b89\u88c5\u5305",
                "type_app"
            )

            R.id.ll_zip -> startFileManager(
                fragmentOwner.hostActivity(),
                "\u538b\u7f29\u5305",
                "type_zip"
            )

            // Passes no type string, unlike the six typed rows.
            R.id.ll_all_files -> startFileManager(
                fragmentOwner.hostActivity(),
                "\u5168\u90e8"
            )
        }
    }

    /**
     * The loaded value is ignored. Any emission, including null or false, recounts and binds the
     * clicks.
     */
    private fun onFilesLoaded(loaded: Boolean?) {
        setFileCount()
        initClick()
    }

    /**
     * Each label uses the file_manager_count format with the size of its category list. For
     * example, five photos put 5 into that format for tvPhotoCount.
     */
    private fun setFileCount() {
        viewBinding.tvPhotoCount.text =
            getString(
                R.string.file_manager_count,
                getTypePhotoFiles().count()
            )
        viewBinding.tvVideoCount.text =
            getString(R.string.file_manager_count, getTypeVideoFiles().count())
        viewBinding.tvRadioCount.text =
            getString(R.string.file_manager_count, getTypeAudioFiles().count())
        viewBinding.tvTxtCount.text =
            getString(R.string.file_manager_count, getTypeDocumentFiles().count())
        viewBinding.tvApkCount.text =
            getString(R.string.file_manager_count, getTypeAppFiles().count())
        viewBinding.tvZipCount.text =
            getString(R.string.file_manager_count, getTypeZipFiles().count())
        viewBinding.tvAllFileCount.text =
            getString(R.string.file_manager_count, getTypeAllFiles().count())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return viewBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Clearing the flag after the request means one tap causes one reload.
        if (onResumeNeedLoadFiles) {
            viewMode.loadFiles()
            onResumeNeedLoadFiles = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The load starts before the observer is registered, and the observer is bound to
        // viewLifecycleOwner.
        viewMode.loadFiles()
        viewMode.loadFilesObserver.observe(viewLifecycleOwner, {
            onFilesLoaded(it)
        })
        viewBinding.include.tvTipMsg.text =
            "\u79c1\u5bc6\u6587\u4ef6\u9690\u85cf\u9700\u5728\u57fa\u7840\u6a21\u5f0f\u4e0b\u4f7f\u7528\n\u5df2\u4e3a\u60a8\u5207\u6362\u6210\u57fa\u7840\u6a21\u5f0f"
        viewBinding.include.tvTipMsg.gravity = Gravity.CENTER
        // The include view exists at this point, so a pending request can be shown now. It is then
        // cleared so it fires only once.
        if (needShowChangeModeTip) {
            needShowChangeModeTip = false
            viewBinding.include.root.visibility = View.VISIBLE
        }
        SensorsAnalyticsSdkHelper.getInstance().trackPV("p_secret_file")
    }

    fun hideChangeModeTip() {
        // Hides the tip without checking whether the fragment is added.
        viewBinding.include.root.visibility = View.GONE
    }

    fun showChangeModeTip() {
        // When the fragment is added, the tip is shown at once. Otherwise the request waits for
        // onViewCreated.
        if (isAdded) {
            viewBinding.include.root.visibility = View.VISIBLE
        } else {
            needShowChangeModeTip = true
        }
    }

    companion object {
        /**
         * Each entry point calls the private listener with the matching row as the clicked view,
         * so the when branch opens that row's category.
         */
        @JvmStatic fun onApkClick(fragment: TookKitFragment, v: View) = fragment.filesViewOnClickListener.onClick(fragment.viewBinding.llApk)
        @JvmStatic fun onAllFilesClick(fragment: TookKitFragment, v: View) = fragment.filesViewOnClickListener.onClick(fragment.viewBinding.llAllFiles)
        @JvmStatic fun onVideoClick(fragment: TookKitFragment, v: View) = fragment.filesViewOnClickListener.onClick(fragment.viewBinding.llVideo)
        /**
         * Gives callers outside the class the same recount and click binding as the observer path.
         */
        @JvmStatic fun onFilesLoaded(fragment: TookKitFragment, loaded: Boolean?) = fragment.onFilesLoaded(loaded)
    }
}
