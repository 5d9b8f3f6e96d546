package com.hello.sandbox.ui.splash

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import com.hello.sandbox.ui.home.HomeAct
import com.hello.sandbox.ui.lock.AppLockActivity
import com.hello.sandbox.user.UserUtils
import com.hello.sandbox.util.SharedPrefUtils
import com.hello.sandbox.view.showPopup

/**
 * The launcher entry of the default icon. Routes as BaseSpaceEmptyActivity action 18 does: to the lock
 * when a password is set, else to HomeAct; the privacy policy comes first until it is agreed.
 */
open class FakeHomeAct : AppCompatActivity() {
    var privacyShowing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        route()
    }

    fun route() {
        if (privacyShowing) return
        if (!SharedPrefUtils.getBooleanData(this, PrivacyPolicyPopup.KEY_PRIVACY_AGREED, false)) {
            privacyShowing = true
            doPrivacyAction()
            return
        }
        val next = Intent(this, if (UserUtils.hasSetPassword()) AppLockActivity::class.java else HomeAct::class.java)
        next.putExtra("push_handler.push_arg", intent.getParcelableExtra<Parcelable>("push_handler.push_arg"))
        startActivity(next)
        finish()
    }

    open fun doPrivacyAction() {
        PrivacyPolicyPopup(this).showPopup(this)
    }
}
