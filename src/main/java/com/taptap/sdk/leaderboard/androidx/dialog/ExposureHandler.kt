/*
 * An exposure callback that does nothing, so these dialog items report no exposure.
 */
package com.taptap.sdk.leaderboard.androidx.dialog

import com.taptap.sdk.components.androidx.adapter.core.DefaultViewHolder

class ExposureHandler : (DefaultViewHolder) -> Unit{
    override fun invoke(holder: DefaultViewHolder) {
        // No exposure handling for these items.
    }

}
