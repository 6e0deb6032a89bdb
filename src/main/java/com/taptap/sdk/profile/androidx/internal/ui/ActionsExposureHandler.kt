/*
 * Takes a view holder for the profile action row and does nothing with it.
 */
package com.taptap.sdk.profile.androidx.internal.ui

import com.taptap.sdk.components.androidx.adapter.core.DefaultViewHolder

internal class ActionsExposureHandler : (DefaultViewHolder) -> Unit {

    override fun invoke(holder: DefaultViewHolder) {
    }
}
