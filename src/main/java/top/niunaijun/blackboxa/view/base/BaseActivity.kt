package top.niunaijun.blackboxa.view.base

import android.view.View
import com.hello.sandbox.ui.base.BaseAct
import com.hello.sandbox.ui.search.SearchClickListener

/** Base of the engine screens: a title view that runs onBack (if any) and closes the screen. */
open class BaseActivity : BaseAct() {

    fun initBack(titleView: View, onBack: (() -> Any?)? = null) {
        titleView.setOnClickListener(SearchClickListener(onBack, this, 1))
    }

    companion object {
        @JvmStatic
        fun onBlockClick(onBack: (() -> Any?)?, activity: BaseActivity, v: View) {
            onBack?.invoke()
            activity.finish()
        }
    }
}
