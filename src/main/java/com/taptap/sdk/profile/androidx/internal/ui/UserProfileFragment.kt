/*
 * Shows a user profile card as a fragment placed over the host activity's content view. Its
 * arguments travel as a JSON string in the fragment's Bundle, and onCreate decodes them.
 * onViewCreated then attaches a list adapter, starts collecting the shared view model's profile
 * state and requests the profile by openId and unionId. Each successful state records tracking
 * fields and hands a freshly computed item list to the adapter, while an error finishes the whole
 * activity. The window width is reapplied on every start so it follows the current orientation.
 */
package com.taptap.sdk.profile.androidx.internal.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.taptap.sdk.components.androidx.adapter.core.ListAdapter
import com.taptap.sdk.components.androidx.adapter.core.into
import com.taptap.sdk.components.androidx.adapter.diff.calculateDiff
import com.taptap.sdk.components.androidx.extension.activityViewModels
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.extensions.isLandscape
import com.taptap.sdk.kit.internal.extensions.toPx
import com.taptap.sdk.profile.androidx.databinding.DialogFragmentUserProfileBinding
import com.taptap.sdk.profile.androidx.internal.base.BaseProfileFragment
import com.taptap.sdk.profile.androidx.internal.viewmodel.UserProfileViewModel
import com.taptap.sdk.profile.internal.ui.ActivityTarget
import com.taptap.sdk.profile.internal.ui.IUserProfileDialogFragment
import com.taptap.sdk.profile.internal.ui.UiState
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class UserProfileFragment : BaseProfileFragment(), IUserProfileDialogFragment {

    companion object {

        private const val TAG = "com_taptap_sdk_leaderboard_androidx_user_profile_dialog_fragment"

        /**
         * Serializes the arguments to JSON under a fixed key that onCreate reads back, so both
         * places must use the same key string.
         */
        fun newInstance(arguments: UserProfileDialogArguments) = UserProfileFragment().apply {
            this.arguments = Bundle().apply {
                val json = Json.encodeToString(arguments)
                putString("extra_com_taptap_sdk_leaderboard_androidx_user_profile", json)
            }
        }

    }

    /**
     * Scoped to the activity, so fragments in the same activity share one profile state; the
     * instance is built by UserProfileViewModelFactory.
     */
    private val viewModel: UserProfileViewModel by activityViewModels {
        UserProfileViewModelFactory()
    }

    private lateinit var binding: DialogFragmentUserProfileBinding

    private lateinit var adapter: ListAdapter

    /**
     * Assigned only when the Bundle carries the JSON string, and loadData reads it, so a missing
     * argument makes that read throw.
     */
    private lateinit var dialogArgs: UserProfileDialogArguments

    override val trackPage: String = "user_card"

    /**
     * Width is 300 in portrait and 256 in landscape, converted by toPx, and height wraps the
     * content.
     */
    private fun applyWindowSize(view: View) {
        view.updateLayoutParams {
            this.width = if (!isLandscape) toPx(300f) else toPx(256f)
            this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val json =
                it.getString("extra_com_taptap_sdk_leaderboard_androidx_user_profile")
            if (json != null) {
                dialogArgs = Json.decodeFromString(json)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DialogFragmentUserProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Runs after onCreateView, so binding is ready, and repeating this on each start picks up
     * orientation changes.
     */
    override fun onStart() {
        super.onStart()
        applyWindowSize(binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before setupObservers, since the first collected state is passed
        // to it.
        adapter = ListAdapter().apply { into(binding.rcv) }
        setupObservers()
        loadData()
    }

    /**
     * Maps the following flag to the value tracked as has_follow_btn: true gives "0" and false
     * gives "1".
     */
    private fun hasFollowBtn(follow: Boolean): String {
        // 1 表示不支持关注，0表示支持关注
        return if (follow) "0" else "1"
    }

    private fun setupObservers() {
        // Collection runs in the fragment's lifecycleScope, so it ends when the fragment is
        // destroyed.
        lifecycleScope.launch {
            viewModel.userProfileState.collect { uiState ->
                updateUI(uiState, TapTapKit.sdkOptions.screenOrientation)
            }
        }
    }

    private fun loadData() {
        viewModel.getUserProfile(dialogArgs.openId, dialogArgs.unionId)
    }

    private fun updateUI(
        uiState: UiState<UserProfileState>,
        screenOrientation: Int
    ) {
        when (uiState) {
            is UiState.Success -> {
                // Writes card_sdk_user_id and has_follow_btn into the tracking map, and later
                // successes overwrite the same keys.
                trackCtxMap.also { map ->
                    map.putAll(
                        mapOf(
                            "card_sdk_user_id" to uiState.data.sdkUserId,
                            "has_follow_btn" to hasFollowBtn(uiState.data.isFollowing)
                        )
                    )
                }
                val items = uiState.data.calculateItems(
                    this,
                    viewModel,
                    screenOrientation
                )
                adapter.calculateDiff(items)
            }

            is UiState.Error -> {
                hide()
            }
        }
    }

    /**
     * Does nothing when the target's manager is not a FragmentManager; otherwise it replaces
     * whatever sits in android.R.id.content, tagged with TAG.
     */
    override fun show(target: ActivityTarget) {
        (target.manager as? FragmentManager)?.beginTransaction()
            ?.replace(android.R.id.content, this, TAG)
            ?.commit()
    }

    /**
     * Finishes the host activity rather than removing the fragment, so the card and its activity
     * close together.
     */
    override fun hide() {
        requireActivity().finish()
    }

}
