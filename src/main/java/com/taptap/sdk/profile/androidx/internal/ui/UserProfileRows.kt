package com.taptap.sdk.profile.androidx.internal.ui

import com.taptap.sdk.components.androidx.adapter.core.DefaultViewHolder
import com.taptap.sdk.components.androidx.adapter.core.SameModel
import com.taptap.sdk.components.androidx.adapter.core.ViewModel
import com.taptap.sdk.profile.androidx.R
import com.taptap.sdk.profile.internal.network.response.UserProfileResponse

/**
 * The models of the card's rows. The card holds one row of each kind, so a row is the same item
 * as any row of its kind; it needs a rebind when its content differs.
 */
internal abstract class ProfileRowModel : SameModel {
    override fun isSameItem(other: Any): Boolean = other.javaClass == javaClass
}

internal data class HeaderModel(val name: String, val avatar: String, val background: String) : ProfileRowModel()

internal data class FollowModel(val sdkUserId: String) : ProfileRowModel()

internal data class RelationModel(val sdkUserId: String) : ProfileRowModel()

internal data class AchievementModel(val label: String, val value: String, val platinum: Boolean) : ProfileRowModel()

internal data class DurationModel(val label: String, val value: String) : ProfileRowModel()

/**
 * The player's ranks; the row shows the one picked from its drop-down, at first the first one.
 * The pick is no part of the content, so a card re-emitted with the same ranks (after a follow)
 * does not rebind the row and it keeps showing the pick.
 */
internal data class LeaderboardRankModel(val leaderboards: List<UserProfileResponse.LeaderboardRank>) : ProfileRowModel() {
    var selectedIndex: Int = 0

    val selected: UserProfileResponse.LeaderboardRank
        get() = leaderboards[selectedIndex.coerceIn(leaderboards.indices)]
}

/**
 * The model of the row this holder shows, which the adapter tags on the item view before each
 * bind.
 */
internal inline fun <reified M> DefaultViewHolder.rowModel(): M? =
    (itemView.getTag(R.id.adapter_item) as? ViewModel<*, *>)?.model as? M
