/*
 * Builds the about page with setupPage and three items, each carrying a URL and all sharing one
 * ViewClickListener. onAboutItemClick opens the clicked item in WebviewAct.
 */
package com.hello.sandbox.ui.about

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.hello.sandbox.Constant
import com.hello.sandbox.profile.owner.ui.act.ViewClickListener
import com.hello.sandbox.ui.WebviewAct
import com.hello.sandbox.ui.setting.addItem
import com.hello.sandbox.ui.setting.setupPage

/** The about screen: the app version and the app's web pages. */
class AboutAct : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null versionName shows as "版本 " with nothing after it.
        val version = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        val page = setupPage("关于我们", "版本 $version")
        val listener = ViewClickListener(this, 1)
        page.addItem("用户协议", Constant.BASE_URL + "/agreement.html", listener)
        page.addItem("隐私政策", Constant.BASE_URL + PRIVACY_PAGE, listener)
        page.addItem("联系客服", Constant.URL_APP_FEEDBACK, listener)
    }

    companion object {
        const val PRIVACY_PAGE = "/privacy.html"

        fun start(context: Context, fromProfileOwner: Boolean) {
            // The flag goes into the "start_from_profile_owner" extra, which onCreate here does
            // not read.
            context.startActivity(Intent(context, AboutAct::class.java).putExtra("start_from_profile_owner", fromProfileOwner))
        }

        /** Opens the web page of the clicked item. */
        @JvmStatic
        fun onAboutItemClick(activity: AboutAct, view: View) {
            // Expects the clicked view to be a TextView whose tag is the URL string, and its text
            // becomes the page title. For example, 隐私政策 opens Constant.BASE_URL + "/privacy.html".
            WebviewAct.start(activity, view.tag as String, (view as TextView).text.toString())
        }
    }
}
