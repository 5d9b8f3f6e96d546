/*
 * Shows TestToolFragment as this screen's only content.
 */
package com.hello.sandbox.ui.setting

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class TestToolActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation: after recreation the fragment manager restores the fragment
        // itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, TestToolFragment()).commit()
        }
    }
}
