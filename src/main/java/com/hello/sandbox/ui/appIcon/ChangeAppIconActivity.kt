/*
 * Shows the saved launcher icon as a label and lets the user change it. The page button leads to
 * ChangeAppIconPopup, which calls changeIcon with the chosen key. changeIcon saves the key to
 * shared preferences, hands it to SplashHelper and refreshes the label.
 */
package com.hello.sandbox.ui.appIcon

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.hello.miheapp.R
import com.hello.sandbox.calc.frag.ActivityClickListener
import com.hello.sandbox.ui.setting.setupPage
import com.hello.sandbox.util.SharedPrefUtils
import com.hello.sandbox.util.SplashHelper
import com.hello.sandbox.view.showPopup

/** Shows the current launcher icon; its button opens [ChangeAppIconPopup] to pick another. */
class ChangeAppIconActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupPage("更换图标", "", "更换图标", ActivityClickListener(this, 4))
        showCurrentIcon()
    }

    /**
     * The default applies both when nothing is stored and when the stored value comes back null.
     */
    fun currentIconKey(): String = SharedPrefUtils.getStringDataWithDefaultValue(this, KEY_APP_ICON, DEFAULT_ICON) ?: DEFAULT_ICON

    /** Saves the icon key and lets SplashHelper switch the launcher entry to it. */
    fun changeIcon(key: String) {
        SharedPrefUtils.saveData(this, KEY_APP_ICON, key)
        SplashHelper.setSplash(this, key)
        showCurrentIcon()
    }

    private fun showCurrentIcon() {
        // A stored key that is not in ICONS looks up null, which the concatenation prints as
        // "null".
        findViewById<TextView>(R.id.tv_settings_content).text = "当前图标：" + ICONS[currentIconKey()]
    }

    companion object {
        const val KEY_APP_ICON = "app_icon_key"
        const val DEFAULT_ICON = SplashHelper.ICON_DEFAULT
        /**
         * linkedMapOf keeps insertion order, so the popup lists the default icon first.
         */
        val ICONS = linkedMapOf(DEFAULT_ICON to "默认图标", SplashHelper.ICON_CALCULATOR to "计算器")

        @JvmStatic
        fun onViewClick(activity: ChangeAppIconActivity, view: View) {
            ChangeAppIconPopup(activity).showPopup(activity)
        }

        /** A loaded reward ad is shown over this screen. */
        @JvmStatic
        fun onRewardAdLoaded(activity: ChangeAppIconActivity, ad: TTRewardVideoAd?) {
            // A null ad is skipped.
            ad?.showRewardVideoAd(activity)
        }
    }
}
