package com.hello.sandbox.ad

import com.hello.sandbox.ui.base.BaseAct

/** The launch ad pause: it closes when its countdown reaches 0. */
class ADLauncherActivity : BaseAct() {
    companion object {
        /** Set once a sandboxed app has been launched from a splash. */
        var hasLaunchApp = false

        /** Set on launch; HomeAct shows the feedback popup on its next resume and clears it. */
        var needShowFeedBackDlg = false

        @JvmStatic
        fun onCountChanged(act: ADLauncherActivity, count: Int?) {
            if (count != null && count <= 0) act.finish()
        }
    }
}
