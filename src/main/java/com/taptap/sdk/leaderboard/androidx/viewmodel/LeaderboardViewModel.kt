/*
 * Holds leaderboard screen state in two StateFlows: the rank groups with their selected group and
 * leaderboard, and the state of the web page URL. getUserScores loads the user's scores from the
 * repository, maps each response group into RankState.Group, and replaces the groups in one step.
 * In that same step it works out the selected group index again from the requested leaderboard id.
 * The two selection handlers only copy the state with a new index or id. A failed score load shows
 * a toast and leaves the state as it was.
 */
package com.taptap.sdk.leaderboard.androidx.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taptap.sdk.common.network.throwable.TapNetworkException
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.extensions.showToast
import com.taptap.sdk.kit.internal.utils.NetworkUtil
import com.taptap.sdk.leaderboard.androidx.data.RankState
import com.taptap.sdk.leaderboard.repository.LeaderboardRepository
import com.taptap.sdk.leaderboard.ui.UiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LeaderboardViewModel(
    private val repository: LeaderboardRepository,
) : ViewModel() {

    /**
     * Changed only through update with copy, so collectors always see a whole snapshot.
     */
    private val _rankState = MutableStateFlow(RankState())
    val rankState = _rankState.asStateFlow()

    /**
     * Stays Loading until getLeaderboardUrl sets Success with the URL.
     */
    private val _webViewState = MutableStateFlow<UiState<String>>(UiState.Loading)
    val webViewState = _webViewState.asStateFlow()

    /**
     * 根据 selectedLeaderboardId 推导出对应的 groupIndex
     * @param groups 分组列表
     * @param selectedLeaderboardId 选中的 leaderboardId
     * @param currentIndex 当前 selectedGroupIndex（如果已在正确分组则不变）
     */
    private fun calculateGroupIndex(groups: List<RankState.Group>, selectedLeaderboardId: String, currentIndex: Int = -1): Int {
        // 如果当前已在正确的分组中，保持不变
        if (currentIndex >= 0 && currentIndex < groups.size) {
            // Keeps the current tab when it already holds the id, even if another group also holds
            // it. For example, with the id in groups 1 and 3: current 3 stays 3, and current -1
            // gives 1.
            val currentGroup = groups[currentIndex]
            val foundInCurrent = currentGroup.leaderboards.any { it.id == selectedLeaderboardId }
            if (foundInCurrent) return currentIndex
        }
        // 在所有分组中查找 leaderboardId 所在的分组
        val groupIndex = groups.indexOfFirst { group ->
            group.leaderboards.any { it.id == selectedLeaderboardId }
        }
        // Returns 0 when no group holds the id, including when groups is empty.
        return if (groupIndex >= 0) groupIndex else 0
    }

    private fun showErrorToast(e: Throwable, defaultMessage: String) {
        // A missing network wins over the exception type, so even non-network exceptions then show
        // the no-connection text.
        val errorMessage =  if (!NetworkUtil.isNetworkAvailable(TapTapKit.context)) {
            "当前无网络连接"
        } else {
            // Other exceptions show the caller's default text, and the early return stops the
            // final toast from showing a second message.
            if (e !is TapNetworkException) {
                showToast(defaultMessage)
                return
            }
            e.err.msg
        }
        showToast(errorMessage)
    }

    fun getLeaderboardUrl(leaderboardId: String, collection: String) {
        viewModelScope.launch {
            val url = repository.getLeaderboardUrl(leaderboardId, collection)
            _webViewState.value = UiState.Success(url)
        }
    }

    fun getUserScores(sdkUserId: String, leaderboardId: String) {
        viewModelScope.launch {
            try {
                // 获取 LeaderboardGroupsResponse
                val response = repository.getUserScores(sdkUserId)
                // 解析并更新 groups 数据
                val groups = response.groups.map { group ->
                    RankState.Group(
                        leaderboards = group.leaderboards.map { leaderboard ->
                            RankState.Group.Leaderboard(
                                id = leaderboard.id,
                                name = leaderboard.name,
                                rank = leaderboard.score?.rank,
                                scoreDisplay = leaderboard.score?.rankDisplay
                            )
                        },
                        groupName = group.name
                    )
                }
                // 同步更新 selectedGroupIndex 和 selectedLeaderboardId
                _rankState.update { currentState ->
                    val newGroupIndex = calculateGroupIndex(groups, leaderboardId, currentState.selectedGroupIndex)
                    // The index is computed inside the update lambda from the current state, so it
                    // matches the state being replaced. Other RankState fields are kept.
                    currentState.copy(
                        groups = groups,
                        selectedGroupIndex = newGroupIndex,
                        selectedLeaderboardId = leaderboardId
                    )
                }
            } catch (e: Throwable) {
                // Nothing is written to rankState here, so the earlier groups and selection stay.
                showErrorToast(e, "获取排行榜数据失败")
            }
        }
    }

    fun onGroupSelected(index: Int) {
        // The index is not checked against the size of groups.
        _rankState.update { it.copy(selectedGroupIndex = index) }
    }

    fun onLeaderboardSelected(selectedLeaderboardId: String) {
        // selectedGroupIndex is left as it is, so the chosen id may belong to a different group.
        _rankState.update { it.copy(selectedLeaderboardId = selectedLeaderboardId) }
    }
}
