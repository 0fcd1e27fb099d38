/*
 * Checks a remote JSON for a newer Android build and switches between an "update available" panel
 * and an "already latest" panel. onCreate inflates the binding, applies the skin background and
 * calls initView. initView wires the button and schedules checkVersion. checkVersion runs in
 * lifecycleScope, shows a wait dialog around the fetch, compares the fetched version with
 * BuildConfig.VERSION_NAME and stores the download link in updateUrl. The same button then opens
 * that link when updateUrl is non-empty, or runs the check again otherwise.
 */
package com.calderio.colorful.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.calderio.colorful.BuildConfig
import com.calderio.colorful.R
import com.calderio.colorful.beans.CurrentModeBean
import com.calderio.colorful.databinding.ActivityCheckVersionBinding
import com.calderio.colorful.utils.LanguageUtil
import com.calderio.colorful.utils.ToastUtil
import com.calderio.colorful.utils.VersionFetcher
import com.calderio.colorful.utils.isVersionGreater
import com.kongzue.dialogx.dialogs.WaitDialog
import kotlinx.coroutines.launch

class CheckVersionActivity : BaseActivity(), View.OnClickListener {
    /**
     * Empty means no update link is known, and onClick relies on that to choose between opening
     * the link and checking again.
     */
    private var updateUrl = ""
    private lateinit var binding: ActivityCheckVersionBinding

    @SuppressLint("SetTextI18n")
    private fun checkVersion() {
        lifecycleScope.launch {
            // Both panels are hidden before the fetch so a previous result doesn't stay on screen
            // while the wait dialog is up.
            binding.llHaveNewVersion.visibility = View.GONE
            binding.llAlreadyLatestVersion.visibility = View.GONE

            WaitDialog.show("")
            val androidInfo =
                VersionFetcher.fetchAndroidVersions("https://www.versions.example/AppVersion/AppVersion.json")
            WaitDialog.dismiss()

            if (androidInfo != null) {
                val currentVersion = BuildConfig.VERSION_NAME
                val latestVersion = androidInfo.magin_lantern.version
                // When isVersionGreater returns false, defaultVersion shows the already-latest
                // panel and updateUrl keeps whatever value it had.
                if (isVersionGreater(latestVersion, currentVersion)) {
                    updateUrl = androidInfo.magin_lantern.url
                    binding.llHaveNewVersion.visibility = View.VISIBLE
                    binding.llAlreadyLatestVersion.visibility = View.GONE

                    binding.checkButton.text = getString(R.string.string_update_now)

                    binding.tvVersionNumber.text = getString(R.string.string_update_version, "V" + androidInfo.magin_lantern.version)

                    // The description is picked by language mode. An empty one only hides
                    // tvUpdatePoint and leaves tvUpdateContent with its previous text.
                    if (LanguageUtil.isChnMode()) {
                        if (androidInfo.magin_lantern.des.isNotEmpty()) {
                            binding.tvUpdatePoint.visibility = View.VISIBLE
                            binding.tvUpdateContent.text = androidInfo.magin_lantern.des
                        } else {
                            binding.tvUpdatePoint.visibility = View.GONE
                        }
                    } else {
                        if (androidInfo.magin_lantern.des_en.isNotEmpty()) {
                            binding.tvUpdatePoint.visibility = View.VISIBLE
                            binding.tvUpdateContent.text = androidInfo.magin_lantern.des_en
                        } else {
                            binding.tvUpdatePoint.visibility = View.GONE
                        }
                    }
                } else {
                    defaultVersion()
                }
            } else {
                // Clearing the link makes the next button press retry the check instead of opening
                // a link from an earlier fetch.
                updateUrl = ""
                ToastUtil.showToast(applicationContext, getString(R.string.string_net_work_err))
                defaultVersion()
            }
        }
    }

    private fun defaultVersion() {
        binding.llHaveNewVersion.visibility = View.GONE
        binding.llAlreadyLatestVersion.visibility = View.VISIBLE
        binding.checkButton.text = getString(R.string.string_check_version)
        binding.tvVersionNumberNow.text = "V" + BuildConfig.VERSION_NAME
    }

    private fun initView() {
        binding.checkButton.setOnClickListener(this)
        // The first check starts 300 ms after initView, posted to the main looper rather than run
        // inside onCreate.
        Handler(Looper.getMainLooper()).postDelayed(this::checkVersion, 300)
    }

    private fun openUpdateUrl() {
        val intent = Intent().apply {
            action = Intent.ACTION_VIEW
            // onClick only calls this after checking that updateUrl is non-empty.
            data = Uri.parse(updateUrl)
        }
        startActivity(intent)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.checkButton -> {
                if (updateUrl.isNotEmpty()) {
                    openUpdateUrl()
                } else
                    checkVersion()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCheckVersionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.layoutBackAction.idIvBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // Background follows the selected skin
        val con = findViewById<LinearLayout>(R.id.id_ll_con)!!
        // Skin values other than 0 to 3 leave the layout's own background in place.
        when (CurrentModeBean.getSkin(this)) {
            0 -> con.setBackgroundResource(R.drawable.ic_bg)
            1 -> con.setBackgroundResource(R.drawable.ic_bright)
            2 -> con.setBackgroundResource(R.drawable.ic_girl)
            3 -> con.setBackgroundResource(R.drawable.ic_boys)
        }
        initView()
    }
}
