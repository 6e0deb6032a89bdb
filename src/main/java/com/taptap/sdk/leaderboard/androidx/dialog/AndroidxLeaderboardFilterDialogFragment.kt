/*
 * The filter dialog of the leaderboard screen: the signed-in player's leaderboards by group, the
 * groups on the left and the chosen group's leaderboards on the right, the one shown marked.
 * Picking a leaderboard loads its page on the leaderboard screen and closes the dialog. It shares
 * the activity's LeaderboardViewModel with the screen.
 */
package com.taptap.sdk.leaderboard.androidx.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.taptap.sdk.components.androidx.adapter.core.DefaultViewHolder
import com.taptap.sdk.components.androidx.adapter.core.DefaultViewModel
import com.taptap.sdk.components.androidx.adapter.core.ListAdapter
import com.taptap.sdk.components.androidx.adapter.core.ViewModel
import com.taptap.sdk.components.androidx.adapter.core.into
import com.taptap.sdk.leaderboard.androidx.R
import com.taptap.sdk.leaderboard.androidx.data.RankState
import com.taptap.sdk.leaderboard.androidx.utils.viewModels
import com.taptap.sdk.leaderboard.androidx.viewmodel.LeaderboardViewModel
import com.taptap.sdk.leaderboard.data.model.LeaderboardDialogArguments
import com.taptap.sdk.login.api.LoginService
import com.taptap.sdk.servicemanager.ServiceManager
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Make this only through newInstance. Without EXTRA_ARGUMENTS in its arguments, onCreate fails on
 * the !!.
 */
class AndroidxLeaderboardFilterDialogFragment : DialogFragment() {

    companion object {
        /**
         * Public so the leaderboard screen can show the dialog under this tag in its child
         * fragment manager.
         */
        const val TAG = "com_taptap_sdk_leaderboard_androidx_filter_dialog_fragment"
        private const val EXTRA_ARGUMENTS = "extra_com_taptap_sdk_leaderboard_androidx_filter"

        fun newInstance(arguments: LeaderboardDialogArguments) = AndroidxLeaderboardFilterDialogFragment().apply {
            this.arguments = Bundle().apply {
                putString(EXTRA_ARGUMENTS, Json.encodeToString(arguments))
            }
        }
    }

    /**
     * This comes from the activity's store rather than the fragment's. It is therefore the same
     * LeaderboardViewModel instance the screen uses, so rankState and the page URL are shared
     * between them.
     */
    private val viewModel: LeaderboardViewModel by viewModels { requireActivity().viewModelStore }

    private lateinit var dialogArgs: LeaderboardDialogArguments

    private val groupAdapter = ListAdapter()

    private val optionAdapter = ListAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Decoded with the default Json. That works because the screen encodes the same
        // serializable class before passing it in.
        dialogArgs = Json.decodeFromString(requireArguments().getString(EXTRA_ARGUMENTS)!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_fragment_filter, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapters are fields made once with the fragment. Each new view attaches them to its
        // own lists.
        groupAdapter.into(view.findViewById<RecyclerView>(R.id.rvLeftCategories)!!)
        optionAdapter.into(view.findViewById<RecyclerView>(R.id.rvRightItems)!!)
        // Collects only while the view lifecycle is alive. Every RankState emitted redraws both
        // lists in full.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.rankState.collect { render(it) }
        }
        // A missing login service or a missing account gives an empty open id instead of an
        // exception, and the view model receives it as is.
        val account = (ServiceManager.getService(LoginService::class.java) as LoginService?)?.currentTapAccount
        // dialogArgs.leaderboardId is the leaderboard the screen shows now, as chosen by
        // OpenFilterHandler.
        viewModel.getUserScores(account?.openId.orEmpty(), dialogArgs.leaderboardId)
    }

    private fun render(state: RankState) {
        // Selection marks are recomputed from the state on each render. For example, with three
        // groups and selectedGroupIndex 1, only the second group is marked.
        groupAdapter.replaceAll(state.groups.mapIndexed { index, group ->
            DefaultViewModel(
                R.layout.item_filter_category_selected,
                group.copy(isSelected = index == state.selectedGroupIndex),
                GroupViewHolderInitializer(this),
                ExposureHandler()
            )
        })
        // Refreshes the whole list after each replace.
        groupAdapter.notifyDataSetChanged()
        // getOrNull turns an out-of-range selectedGroupIndex, or an empty group list, into an
        // empty right-hand list instead of throwing. A leaderboard is marked only when its id
        // equals selectedLeaderboardId.
        optionAdapter.replaceAll(state.groups.getOrNull(state.selectedGroupIndex)?.leaderboards.orEmpty().map { option ->
            DefaultViewModel(
                R.layout.item_filter_leaderboard_selected,
                option.copy(isSelected = option.id == state.selectedLeaderboardId),
                ::createOptionHolder
            )
        })
        optionAdapter.notifyDataSetChanged()
    }

    private fun createOptionHolder(holder: DefaultViewHolder) {
        holder.onBindViewHolder(
            binder = OptionViewHolderBinder(
                holder.itemView.findViewById<TextView>(R.id.tvOptionName)!!,
                holder.itemView.findViewById<ImageView>(R.id.radioButton)!!
            )
        )
        // Reads the row's model back from the view tag stored under adapter_item. A click on a row
        // whose tag is missing or is not a Leaderboard does nothing.
        holder.itemView.setOnClickListener {
            val model = holder.itemView.getTag(com.taptap.sdk.components.androidx.R.id.adapter_item) as? ViewModel<*, *>
            (model?.model as? RankState.Group.Leaderboard)?.let { onLeaderboardSelected(it.id) }
        }
    }

    /**
     * Public because GroupClickListener calls it with the clicked row's adapter position.
     */
    fun onGroupSelected(index: Int) {
        viewModel.onGroupSelected(index)
    }

    /**
     * The pick is stored in rankState first, so a later filter open reads the new id. The URL then
     * reaches the screen through the shared view model's webViewState. The dialog is dismissed
     * last.
     */
    private fun onLeaderboardSelected(leaderboardId: String) {
        viewModel.onLeaderboardSelected(leaderboardId)
        viewModel.getLeaderboardUrl(leaderboardId, dialogArgs.collection)
        dismiss()
    }
}
