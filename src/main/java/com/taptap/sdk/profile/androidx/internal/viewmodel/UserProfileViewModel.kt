package com.taptap.sdk.profile.androidx.internal.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.extensions.showToast
import com.taptap.sdk.profile.androidx.internal.network.response.FriendshipResponse
import com.taptap.sdk.profile.androidx.internal.ui.UserProfileState
import com.taptap.sdk.profile.internal.network.repository.UserProfileRepository
import com.taptap.sdk.profile.internal.ui.UiState
import com.taptap.sdk.relation.TapTapRelation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Loads the card and changes the relation. The card's state replays the latest value to a new
 * collector; before the first load there is none, so the card shows nothing until it arrives.
 */
internal class UserProfileViewModel(
    private val repository: UserProfileRepository = UserProfileRepository()
) : ViewModel() {

    private val _userProfileState = MutableSharedFlow<UiState<UserProfileState>>(replay = 1)

    val userProfileState: SharedFlow<UiState<UserProfileState>> = _userProfileState.asSharedFlow()

    /**
     * A failed load emits Error, which closes the card.
     */
    fun getUserProfile(openId: String, unionId: String) {
        viewModelScope.launch {
            val state = try {
                UiState.Success(UserProfileState(repository.getUserProfile(openId, unionId)))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                TapLogger.loge(TAG, "getUserProfile failed", e)
                UiState.Error(e)
            }
            _userProfileState.emit(state)
        }
    }

    fun follow(userId: String) {
        changeRelation { repository.follow(userId) }
    }

    fun unfollow(userId: String) {
        changeRelation { repository.unfollow(userId) }
    }

    /**
     * Re-emits the shown card with the relation the server answers; a failure keeps the card as
     * it is and shows the server's message.
     */
    private fun changeRelation(request: suspend () -> FriendshipResponse) {
        viewModelScope.launch {
            try {
                val isFollowing = request().isFollowing
                val current = _userProfileState.replayCache.lastOrNull() as? UiState.Success ?: return@launch
                _userProfileState.emit(UiState.Success(current.data.copy(isFollowing = isFollowing)))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                TapLogger.loge(TAG, "relation change failed", e)
                showToast(e.message ?: e.toString())
            }
        }
    }

    fun chatFriend(sdkUserId: String) {
        TapTapRelation.chat(sdkUserId)
    }

    fun inviteGame(sdkUserId: String) {
        TapTapRelation.inviteToGame(sdkUserId)
    }

    private companion object {
        const val TAG = "UserProfileViewModel"
    }
}
