/*
 * Drives the confirm dialog shown before a user is unfollowed. When the dialog binds, it submits a
 * view tracking event and then wires the confirm and cancel buttons. Each click submits its own
 * click event, runs the matching callback passed to the constructor, and dismisses the dialog. All
 * three events read the page name and the followed user id from the same argument Bundle under the
 * companion keys, and send an empty string when a key is absent.
 */
package com.taptap.sdk.profile.androidx.internal.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.taptap.sdk.components.androidx.dialog.AbstractDelegate
import com.taptap.sdk.components.androidx.dialog.CommonDialog
import com.taptap.sdk.profile.androidx.R
import com.taptap.sdk.profile.internal.track.event.DefaultTrackEvent

internal class UnfollowDelegate(
        val onConfirmClick: () -> Unit = {},
        val onCancelClick: () -> Unit = {}
) : AbstractDelegate() {

    companion object {
        /**
         * Bundle key for the page name reported on every tracking event.
         */
        const val USER_FOLLOW_DIALOG_PAGE = "user_follow_dialog_page"
        /**
         * Bundle key for the followed user's id, sent as the follow_sdk_user_id extra.
         */
        const val USER_FOLLOW_DIALOG_USER_ID = "user_follow_dialog_user_id"
    }

    private fun exposeEvent(bundle: Bundle) {
        DefaultTrackEvent.Builder("view").page(bundle.getString(USER_FOLLOW_DIALOG_PAGE, ""))
                .objectType("not_follow_dialog")
                .putExtras("follow_sdk_user_id",
                        bundle.getString(USER_FOLLOW_DIALOG_USER_ID, "")).build().submit()
    }

    private fun unfollowDialogCancelBtnClickEvent(bundle: Bundle) {
        DefaultTrackEvent.Builder("click").page(bundle.getString(USER_FOLLOW_DIALOG_PAGE, ""))
                .objectType("not_follow_dialog_cancel")
                .putExtras("follow_sdk_user_id",
                        bundle.getString(USER_FOLLOW_DIALOG_USER_ID, "")).build().submit()
    }

    private fun unfollowDialogConfirmBtnClickEvent(bundle: Bundle) {
        DefaultTrackEvent.Builder("click").page(bundle.getString(USER_FOLLOW_DIALOG_PAGE, ""))
                .objectType("not_follow_dialog_confirm")
                .putExtras("follow_sdk_user_id",
                        bundle.getString(USER_FOLLOW_DIALOG_USER_ID, "")).build().submit()
    }

    // Nothing is cached here, because views are looked up by id in onBindHolder.
    override fun onCreateViewHolder(holder: CommonDialog.ViewHolder) {

    }

    override fun onBindHolder(dialog: CommonDialog, holder: CommonDialog.ViewHolder, args: Bundle) {
        exposeEvent(args)
        holder.getView<View>(R.id.btn_confirm).setOnClickListener {
            unfollowDialogConfirmBtnClickEvent(args)
            // The caller's callback runs before dismiss, while the dialog is still showing.
            onConfirmClick()
            dialog.dismiss()
        }
        holder.getView<View>(R.id.btn_cancel).setOnClickListener {
            unfollowDialogCancelBtnClickEvent(args)
            onCancelClick()
            dialog.dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater): View {
        // Inflated with no parent, so the layout's root layout params are not applied.
        return inflater.inflate(R.layout.user_profile_unfollow_dialog, null)
    }

    override fun onViewDestroyed() {
    }

}
