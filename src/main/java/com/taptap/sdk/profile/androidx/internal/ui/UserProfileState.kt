/*
 * Holds one loaded card plus the follow relation; the view model replaces the relation by copy
 * after a follow or unfollow while the profile stays the same. calculateItems turns that into the
 * adapter's row list, choosing each row's layout by orientation and pairing it with its model and
 * holder setup. Row binders that change the relation get this state and the shared view model, so
 * their clicks act on the player shown.
 */
package com.taptap.sdk.profile.androidx.internal.ui

import android.content.pm.ActivityInfo
import androidx.fragment.app.Fragment
import com.taptap.sdk.components.androidx.adapter.core.DefaultViewModel
import com.taptap.sdk.components.androidx.adapter.core.SameModel
import com.taptap.sdk.kit.internal.extensions.isLandscape
import com.taptap.sdk.profile.androidx.R
import com.taptap.sdk.profile.androidx.internal.viewmodel.UserProfileViewModel
import com.taptap.sdk.profile.internal.network.response.UserProfileResponse
import com.taptap.sdk.profile.internal.utils.LoginHelper

/**
 * The card as loaded, with the relation as last changed.
 */
internal data class UserProfileState(
    val profile: UserProfileResponse,
    val isFollowing: Boolean = profile.isFollowing,
) {

    /**
     * Taken from the loaded profile, so every row and request uses the card's own id.
     */
    val sdkUserId: String
        get() = profile.sdkUserId

    /**
     * The card's rows, top to bottom: header; on another player's card the follow button, or the
     * chat / invite / unfollow actions once followed; then the leaderboard rank, achievement and
     * game duration rows that the profile holds.
     */
    fun calculateItems(
        fragment: Fragment,
        viewModel: UserProfileViewModel,
        screenOrientation: Int
    ): List<DefaultViewModel<out SameModel>> {
        // Computed once, so every row of one list uses the same orientation's layouts.
        val landscape = isLandscapeLayout(screenOrientation)
        val items = mutableListOf<DefaultViewModel<out SameModel>>()
        items += DefaultViewModel(
            layoutRes = if (landscape) R.layout.item_user_profile_header_landscape else R.layout.item_user_profile_header_portrait,
            model = HeaderModel(profile.user.name, profile.user.avatar, profile.background),
            onCreateViewHolder = HeaderViewHolderBinder(fragment)
        )
        // When LoginHelper.isPlayerSelf reports the card as the signed-in player's own, neither
        // the follow button nor the relation row is added.
        if (!LoginHelper.isPlayerSelf(profile.user.openId, profile.user.unionId)) {
            // This reads the copied isFollowing, not profile.isFollowing, so after a successful
            // follow the next list swaps the follow button for the relation row.
            items += if (isFollowing) {
                DefaultViewModel(
                    layoutRes = R.layout.item_user_profile_relation,
                    model = RelationModel(sdkUserId),
                    onCreateViewHolder = ActionsViewHolderBinder(fragment, this, viewModel),
                    onExposure = ActionsExposureHandler()
                )
            } else {
                // The follow button has portrait and landscape layouts, while the relation row
                // uses one layout for both.
                DefaultViewModel(
                    layoutRes = if (landscape) R.layout.item_user_profile_follow_button_landscape else R.layout.item_user_profile_follow_button_portrait,
                    model = FollowModel(sdkUserId),
                    onCreateViewHolder = FollowViewHolderBinder(this, viewModel)
                )
            }
        }
        // An empty leaderboard list adds no row, so LeaderboardRankModel.selected is only read
        // with at least one entry.
        if (profile.leaderboards.isNotEmpty()) {
            items += DefaultViewModel(
                layoutRes = if (landscape) R.layout.item_user_profile_leaderboard_landscape else R.layout.item_user_profile_leaderboard_portrait,
                model = LeaderboardRankModel(profile.leaderboards),
                onCreateViewHolder = LeaderboardRankViewHolderBinder()
            )
        }
        // An absent achievement or game duration adds no row; e.g. a profile with only a game
        // duration gives header, then the follow or relation row if not self, then the duration
        // row.
        profile.achievement?.let {
            items += DefaultViewModel(
                layoutRes = if (landscape) R.layout.item_user_profile_achievement_landscape else R.layout.item_user_profile_achievement_portrait,
                model = AchievementModel(it.label, it.value, it.platinum),
                onCreateViewHolder = AchievementViewHolderBinder(),
                onExposure = AchievementExposureHandler()
            )
        }
        profile.gameDuration?.let {
            items += DefaultViewModel(
                layoutRes = if (landscape) R.layout.item_user_profile_game_duration_landscape else R.layout.item_user_profile_game_duration_portrait,
                model = DurationModel(it.label, it.value),
                onCreateViewHolder = DurationViewHolderBinder(),
                onExposure = DurationExposureHandler()
            )
        }
        return items
    }

    /**
     * The game's fixed orientation picks the row layouts; without one, the current orientation.
     */
    private fun isLandscapeLayout(screenOrientation: Int): Boolean = when (screenOrientation) {
        // A fixed landscape request picks landscape layouts even while the device is held upright;
        // an unfixed orientation falls back to the current one.
        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
        ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
        ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE,
        ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE -> true

        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
        ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT,
        ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT,
        ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT -> false

        else -> isLandscape
    }
}
