package com.taptap.sdk.leaderboard.androidx.target

import androidx.fragment.app.FragmentActivity
import com.taptap.sdk.leaderboard.ui.LeaderboardTarget

/**
 * A fragment activity as the host of a leaderboard screen.
 */
class FragmentActivityTarget(private val activity: FragmentActivity) : LeaderboardTarget {
    override val manager: Any
        get() = activity.supportFragmentManager
}
