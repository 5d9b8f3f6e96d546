package com.hello.sandbox.ui.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.hello.sandbox.ui.setting.setupPage

/** Shown after logout: entering starts a new guest session, routed as the launcher does (the lock first when a password is set). */
class LoginAct : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupPage("登录", "您已退出登录", "进入", View.OnClickListener {
            startActivity(Intent(this, FakeHomeAct::class.java))
            finish()
        })
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, LoginAct::class.java))
        }
    }
}
