package com.hello.sandbox.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.hello.miheapp.R
import com.hello.sandbox.ui.home.CollectProblemAct
import com.hello.sandbox.ui.setting.setupPage
import com.lxj.xpopup.core.BasePopupView

/** Asks for a score: satisfied goes to the app's market page, not satisfied to the problem feedback. */
class FeedBackScorePopup(context: Context) : BasePopupView(context) {
    override fun getImplLayoutId() = R.layout.settings_page

    override fun onCreate() {
        setupPage("给我们评分", "您对使用体验满意吗？", "满意，去好评", {
            dismiss()
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName)))
            } catch (e: Exception) {
            }
        }, "不满意，去吐槽", {
            dismiss()
            CollectProblemAct.start(context)
        })
    }
}
