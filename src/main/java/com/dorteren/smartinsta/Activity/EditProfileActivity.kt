/*
 * Opens the profile editor, shows the mobile number it was given, and starts loading the current
 * profile with the stored token. ProfileLoadCallback receives this activity and handles the reply;
 * the save button's listener also gets the activity. The binding, loadingDialog and prefsManager
 * fields are public, so those listener and callback classes can reach them.
 */
package com.dorteren.smartinsta.Activity

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import api.ApiService
import app.listeners.DispatchClickListener
import app.listeners.ProfileLoadCallback
import app.login.ApiClientProvider
import app.login.PrefsManager
import databinding.ActivityEditProfileBinding
import dialogs.LoadingDialog
import io.github.inflationx.viewpump.ViewPumpContextWrapper

/** The user's name and family name, to change; the mobile number is shown as well. */
class EditProfileActivity : AppCompatActivity() {
    lateinit var binding: ActivityEditProfileBinding
    lateinit var loadingDialog: LoadingDialog
    lateinit var prefsManager: PrefsManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar!!.hide()
        prefsManager = PrefsManager(applicationContext)
        loadingDialog = LoadingDialog.build(this)
        // The number comes from the intent extra, not from the profile request.
        binding.mobileInput.setText(intent.getStringExtra("number"))
        binding.tvSave.setOnClickListener(DispatchClickListener(this, 0))
        binding.ivBack.setOnClickListener { finish() }
        // Nothing in this class hides the dialog. It is left showing for ProfileLoadCallback,
        // which gets the activity and can reach the public loadingDialog field.
        loadingDialog.show()
        ApiClientProvider.getClient().create(ApiService::class.java)
            .getProfile("/api/user/profile", prefsManager.getToken())
            .enqueue(ProfileLoadCallback(this))
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}
