/*
 * Binds an ordinary file row. It sets the name, date and size, picks an icon or thumbnail from the
 * file suffix, reflects the selection flag and shows the selection controls that suit the
 * adapter's mode. It also places the item's cached ad and makes a row tap open the file in another
 * app through a FileProvider URI. The checkbox and select-button handlers call the adapter's
 * checkedChangeListener and selectOneClick, passing the position captured at bind time. Holders
 * are reused, so every visibility and the ad container are set again on each bind.
 */
package com.hello.sandbox.ui.file

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.hello.miheapp.R
import com.hello.sandbox.common.util.ToastUtil
import com.hello.sandbox.common.util.ViewUtil
import com.hello.sandbox.ui.base.adapter.BaseHolder
import com.hello.sandbox.util.GlideImageLoader
import com.hello.sandbox.util.UIUtils
import tracker.ClickTracker
import java.io.File
import top.niunaijun.blackboxa.databinding.ActivityFileSelectItemBinding

class FileListHolder(
    itemViewBinding: ActivityFileSelectItemBinding,
    adapter: FileListAdapter
) :
    BaseHolder<ZFileBean, ActivityFileSelectItemBinding, FileListAdapter>(itemViewBinding, adapter) {
    // Setting the image for each file type based on  the file's extension
    private fun setOtherType(bean: ZFileBean) {
        binding.itemZfileListFilePic.setImageResource(R.drawable.ic_zfile_other)
    }

    /**
     * Glide loads a thumbnail from the local path and shows the generic icon until loading
     * completes.
     */
    private fun setVideoType(bean: ZFileBean) {
        // 通过 Glide 加载视频缩略图
        Glide.with(binding.itemZfileListFilePic).load(bean.filePath)
            .placeholder(R.drawable.ic_zfile_other)
            .into(binding.itemZfileListFilePic)

    }

    private fun setAudioType(bean: ZFileBean) {
        // 通过 Glide 加载缩略图
        Glide.with(binding.itemZfileListFilePic).load(bean.filePath)
            .placeholder(R.drawable.ic_zfile_other).into(binding.itemZfileListFilePic)

    }

    private fun setImageType(bean: ZFileBean) {
        // 使用Glide加载图片作为预览图显示
        Glide.with(binding.itemZfileListFilePic).load(bean.filePath)
            .placeholder(R.drawable.ic_zfile_other).into(binding.itemZfileListFilePic)

    }

    private fun setWordType(bean: ZFileBean) {
        binding.itemZfileListFilePic.setImageResource(R.drawable.ic_zfile_word)
    }

    private fun setPdfType(bean: ZFileBean) {
        binding.itemZfileListFilePic.setImageResource(R.drawable.ic_zfile_pdf)
    }

    private fun setPptType(bean: ZFileBean) {
        binding.itemZfileListFilePic.setImageResource(R.drawable.ic_zfile_ppt)
    }

    private fun setXlsType(bean: ZFileBean) {
        binding.itemZfileListFilePic.setImageResource(R.drawable.ic_zfile_excel)
    }

    private fun setApKType(bean: ZFileBean) {
        GlideImageLoader.getInstance().loadImageFromApkWithSize(binding.itemZfileListFilePic, bean.filePath)
    }

    private fun setTxtType(bean: ZFileBean) {
        binding.itemZfileListFilePic.setImageResource(R.drawable.ic_zfile_txt)
    }

    private fun setZipType(bean: ZFileBean) {
        binding.itemZfileListFilePic.setImageResource(R.drawable.ic_zfile_zip)
    }

    override fun bindView(positionData: ZFileBean, position: Int) {
        binding.itemZfileListFileNameTxt.text = positionData.fileName
        binding.itemZfileListFileDateTxt.text = positionData.dateTime
        binding.itemZfileListFileSizeTxt.text = positionData.size

        // Matching is exact and case-sensitive: "JPG" or a null suffix falls to else and shows the
        // generic icon.
        when (positionData.fileSuffix) {
            "jpg", "jpeg", "png", "gif" -> setImageType(positionData)
            "mp4", "3gp" -> setVideoType(positionData)
            "mp3", "wav", "aac", "m4a" -> {
                setAudioType(positionData)
            }

            "doc", "docx" -> setWordType(positionData)
            "pdf" -> setPdfType(positionData)
            "ppt", "pptx" -> setPptType(positionData)
            "xls", "xlsx" -> setXlsType(positionData)
            "apk" -> setApKType(positionData)
            "txt", "xml", "json" -> setTxtType(positionData)
            "zip" -> setZipType(positionData)
            else -> setOtherType(positionData)
        }

        // The view's selected state, rather than a checked state, mirrors the item flag, and the
        // toggle below flips it.
        binding.itemZfileListFileCheckBox.isSelected = positionData.isSelect

        // checkBox被点击回调
        adapter.checkedChangeListener?.run {
            // Flips the view, then reports the new state with the position captured at this bind.
            // isSelect on the item is not changed here, so the listener must update it.
            binding.itemZfileListFileCheckBoxParent.setOnClickListener {
                ClickTracker.trackClick(it)
                binding.itemZfileListFileCheckBox.isSelected = !binding.itemZfileListFileCheckBox.isSelected
                adapter.checkedChangeListener!!.onCheckedChanged(
                    positionData, position, binding.itemZfileListFileCheckBox.isSelected
                )
            }
        }

        adapter.selectOneClick?.run {
            ViewUtil.singleClickListener(binding.btnSelectOne) {
                ClickTracker.trackClick(it)
                // Passes this holder, the bound item and its bind-time position.
                adapter.selectOneClick!!.onClick(
                    this@FileListHolder,
                    positionData, position
                )
            }
        }

        // Single choice shows both the select button and the checkbox. Multiple choice hides the
        // button and shows the checkbox only when showCheckBox is true.
        if (!adapter.multipleChoice) {
            // 非多选模式下同时展示选择按钮和checkbox
            binding.btnSelectOne.visibility = View.VISIBLE
            binding.itemZfileListFileCheckBoxParent.visibility = View.VISIBLE
        } else {
            //多选的模式下才去判断是否显示checkbox
            if (adapter.showCheckBox) {
                binding.itemZfileListFileCheckBoxParent.visibility = View.VISIBLE
            } else {
                binding.itemZfileListFileCheckBoxParent.visibility = View.GONE
            }
            binding.btnSelectOne.visibility = View.GONE
        }

        // 点击条目打开文件
        ViewUtil.singleClickListener(itemView) {
            ClickTracker.trackClick(it)
            val fileAbsolutePath: String = positionData.filePath
            val fileSuffix = positionData.fileSuffix
            val context = itemView.context
            // Open the file with the corresponding application.
            open(fileAbsolutePath, fileSuffix, context)
        }

        // Emptied on every bind, so a recycled holder never shows the previous item's ad.
        binding.flAdContainer.removeAllViews()
        positionData.adView?.run {
            val view = this.adView
            // addView throws if the view already has a parent, as when this ad last showed in
            // another row, so it is detached first.
            UIUtils.removeFromParent(view)
            binding.flAdContainer.addView(view)
            binding.flAdContainerCard.visibility = View.VISIBLE
        } ?: run {
            binding.flAdContainerCard.visibility = View.GONE
        }

    }

    /**
     * Any failure, such as no app for the type or a path the FileProvider does not cover, ends in
     * a toast instead of a crash.
     */
    private fun open(fileAbsolutePath: String, fileSuffix: String?, context: Context) {
        try {
            // An unrecognized extension yields null, and the intent then carries no type.
            val mimeType =
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileSuffix)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            // NEW_TASK lets startActivity work from a context that is not an Activity; the read
            // grant lets the chosen app read the content URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val uri = FileProvider.getUriForFile(
                context,
                "files." + context.packageName,
                File(fileAbsolutePath)
            )
            intent.setDataAndType(uri, mimeType)
            context.startActivity(intent)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            ToastUtil.alert(R.string.file_manager_no_app_open_file)
        }
    }

    companion object {
        /**
         * Static entry point that opens a row's file the same way a row tap does, using the view's
         * context.
         */
        @JvmStatic fun openFileOnClick(holder: FileListHolder, data: ZFileBean, v: View) = holder.open(data.filePath, data.fileSuffix, v.context)
    }
}
