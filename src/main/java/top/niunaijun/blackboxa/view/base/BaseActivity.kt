package top.niunaijun.blackboxa.view.base

import android.view.View
import com.hello.sandbox.ui.base.BaseAct
import com.hello.sandbox.ui.search.SearchClickListener
import provider.BlockProvider

/** Base of the engine screens: a title view that runs [BlockProvider] (if any) and closes the screen. */
open class BaseActivity : BaseAct() {

    fun initBack(titleView: View, onBack: BlockProvider<*>? = null) {
        titleView.setOnClickListener(SearchClickListener(onBack, this, 1))
    }

    companion object {
        @JvmStatic
        fun onBlockClick(onBack: BlockProvider<*>?, activity: BaseActivity, v: View) {
            onBack?.invoke()
            activity.finish()
        }
    }
}
