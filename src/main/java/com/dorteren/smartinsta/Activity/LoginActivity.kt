/*
 * Hosts the sign-in screens in R.id.container and places the phone-number screen there first. The
 * later screens replace it and add themselves to the back stack.
 */
package com.dorteren.smartinsta.Activity

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.callbacks.PhoneNumberFragment
import com.baapp.instashop.R
import io.github.inflationx.viewpump.ViewPumpContextWrapper

/** Holds the sign-in steps, starting from the phone number. */
class LoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        supportActionBar!!.hide()
        // After the activity is recreated, the fragment manager restores the fragments that were
        // showing. Adding the phone-number screen again would stack a second copy on top.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.container, PhoneNumberFragment()).commit()
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}
