package com.taptap.sdk.components.androidx.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.annotation.IdRes
import com.taptap.sdk.components.androidx.R

/**
 * The dialog window of [CommonDialogFragment], in the common dialog style.
 */
class CommonDialog(context: Context) : Dialog(context, R.style.com_taptap_sdk_ui_common_dialog) {

    /**
     * Gives a delegate the views of its content.
     */
    class ViewHolder(val view: View) {

        fun <T : View> getView(@IdRes id: Int): T {
            return checkNotNull(view.findViewById<T>(id)) { "no view with id $id in the dialog" }
        }
    }
}
