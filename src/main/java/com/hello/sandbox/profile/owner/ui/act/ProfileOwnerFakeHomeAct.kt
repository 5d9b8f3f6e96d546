/*
 * Replaces the inherited privacy action: it opens OpenProfileOwnerGuideActivity with flags false
 * and true, then passes resetPrivacyShowing, which clears privacyShowing, to Au.postDelayed with
 * 500L.
 */
package com.hello.sandbox.profile.owner.ui.act

import android.content.Context
import android.content.Intent
import com.hello.sandbox.common.Au
import com.hello.sandbox.ui.splash.FakeHomeAct

class ProfileOwnerFakeHomeAct : FakeHomeAct() {

    override fun doPrivacyAction() {
        OpenProfileOwnerGuideActivity.start(this, false, true)
        Au.postDelayed(this, Runnable {
            resetPrivacyShowing()
        }, 500L)
    }

    private fun resetPrivacyShowing() {
        privacyShowing = false
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ProfileOwnerFakeHomeAct::class.java))
        }
    }
}
