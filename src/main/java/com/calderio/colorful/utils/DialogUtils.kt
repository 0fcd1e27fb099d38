package com.calderio.colorful.utils

import android.view.View
import com.calderio.colorful.R
import com.calderio.colorful.databinding.DialogPermissionTopHintBinding
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

/**
 * Builds the app's DialogX dialogs. Java calls it through INSTANCE.
 */
object DialogUtils {

    /**
     * The hint shown at the top of the screen while a permission request is open, telling why the
     * permission is needed. It is built but not shown: the caller shows and dismisses it.
     */
    fun showPermissionHintDialog(title: String, desc: String): CustomDialog {
        return CustomDialog.build()
            .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_permission_top_hint) {
                // This runs when the dialog's view is inflated, so it shows the title and desc
                // captured when the dialog was built.
                override fun onBind(dialog: CustomDialog, v: View) {
                    val binding = DialogPermissionTopHintBinding.bind(v)
                    binding.tvCon.text = title
                    binding.tvCon2.text = desc
                }
            })
            .setAlign(CustomDialog.ALIGN.TOP)
    }
}
