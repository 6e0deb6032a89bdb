/*
 * The leaderboard screen: the leaderboard web page, over the whole content of its host activity,
 * with a close button. The page's address comes from the activity's LeaderboardViewModel; a blank
 * address shows the empty tips instead. The page talks to the app through a JS bridge: "shareImage"
 * saves the image it sends and tells the share callback, "openFilter" opens the filter dialog,
 * whose choice reloads the page. A player who is not signed in gets no page: the registered
 * leaderboard callbacks are told NEED_LOGIN and the screen closes.
 */
package com.taptap.sdk.leaderboard.androidx.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.taptap.sdk.components.androidx.webview.jsbridge.DefaultJSBridgeManager
import com.taptap.sdk.components.androidx.webview.jsbridge.DefaultWebViewContext
import com.taptap.sdk.components.androidx.webview.jsbridge.JSContext
import com.taptap.sdk.components.androidx.webview.jsbridge.JSHandler
import com.taptap.sdk.components.androidx.webview.jsbridge.data.request.JS2NativeRequest
import com.taptap.sdk.components.androidx.webview.jsbridge.data.response.JS2NativeResponse
import com.taptap.sdk.components.androidx.webview.jsbridge.handler.ShareImageHandler
import com.taptap.sdk.leaderboard.androidx.R
import com.taptap.sdk.leaderboard.androidx.TapTapLeaderboard
import com.taptap.sdk.leaderboard.androidx.utils.LoginUtils
import com.taptap.sdk.leaderboard.androidx.utils.viewModels
import com.taptap.sdk.leaderboard.androidx.viewmodel.LeaderboardViewModel
import com.taptap.sdk.leaderboard.data.error.LeaderboardError
import com.taptap.sdk.leaderboard.data.error.LeaderboardErrorCode
import com.taptap.sdk.leaderboard.data.model.LeaderboardDialogArguments
import com.taptap.sdk.leaderboard.ui.ILeaderboardDialogFragment
import com.taptap.sdk.leaderboard.ui.LeaderboardTarget
import com.taptap.sdk.leaderboard.ui.UiState
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class AndroidxLeaderboardDialogFragment : Fragment(), ILeaderboardDialogFragment {

    companion object {
        private const val TAG = "com_taptap_sdk_leaderboard_androidx_leaderboard_dialog_fragment"
        private const val EXTRA_ARGUMENTS = "extra_com_taptap_sdk_leaderboard_androidx_leaderboard"

        /** The name the page reaches the app by: NativeBridge.postMessage(JSON of {action, data}). */
        const val JS_INTERFACE_NAME = "NativeBridge"
        const val ACTION_SHARE_IMAGE = "shareImage"
        const val ACTION_OPEN_FILTER = "openFilter"

        fun newInstance(arguments: LeaderboardDialogArguments) = AndroidxLeaderboardDialogFragment().apply {
            this.arguments = Bundle().apply {
                putString(EXTRA_ARGUMENTS, Json.encodeToString(arguments))
            }
        }
    }

    private val json = Json { ignoreUnknownKeys = true }

    private val viewModel: LeaderboardViewModel by viewModels { requireActivity().viewModelStore }

    private lateinit var dialogArgs: LeaderboardDialogArguments

    private val jsBridgeManager = DefaultJSBridgeManager.getInstance()

    private var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialogArgs = json.decodeFromString(requireArguments().getString(EXTRA_ARGUMENTS)!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_fragment_leaderboard, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.leaderboard_web_close)!!.setOnClickListener { hide() }
        if (!LoginUtils.isLogin()) {
            TapTapLeaderboard.submit(LeaderboardError(LeaderboardErrorCode.NEED_LOGIN, "not signed in"))
            hide()
            return
        }
        jsBridgeManager.registerHandler(
            ShareImageHandler(
                ACTION_SHARE_IMAGE,
                requireContext().applicationContext,
                { TapTapLeaderboard.getShareCallback()?.onShareSuccess(it) },
                { TapTapLeaderboard.getShareCallback()?.onShareFailed(it) }
            )
        )
        jsBridgeManager.registerHandler(OpenFilterHandler(requireContext().applicationContext))
        val container = view.findViewById<FrameLayout>(R.id.webViewContainer)!!
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.webViewState.collect { state ->
                if (state is UiState.Success) {
                    showPage(container, state.data)
                }
            }
        }
        viewModel.getLeaderboardUrl(dialogArgs.leaderboardId, dialogArgs.collection)
    }

    private fun showPage(container: FrameLayout, url: String) {
        if (url == "about:blank") {
            container.removeAllViews()
            webView = null
            layoutInflater.inflate(R.layout.leaderboard_view_empty_tips, container, true)
            return
        }
        val page = webView ?: WebView(requireContext()).also { created ->
            created.settings.javaScriptEnabled = true
            created.webViewClient = WebViewClient()
            created.addJavascriptInterface(PageBridge(DefaultWebViewContext(created)), JS_INTERFACE_NAME)
            container.removeAllViews()
            container.addView(created, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            webView = created
        }
        page.loadUrl(url)
    }

    override fun onDestroyView() {
        jsBridgeManager.unregisterHandler(ACTION_SHARE_IMAGE)
        jsBridgeManager.unregisterHandler(ACTION_OPEN_FILTER)
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    /** Puts the screen over the host's whole content. */
    override fun show(target: LeaderboardTarget) {
        (target.manager as? FragmentManager)?.beginTransaction()
            ?.replace(android.R.id.content, this, TAG)
            ?.commit()
    }

    /** Closes the screen with its host activity. */
    override fun hide() {
        requireActivity().finish()
    }

    /**
     * The page's way in: each message is a request {action, data} for the JS bridge's handler of
     * that action; the answer goes back to the page's window.onNativeResponse(action, response).
     */
    private inner class PageBridge(private val webViewContext: JSContext) {
        @JavascriptInterface
        fun postMessage(message: String) {
            lifecycleScope.launch {
                var action = ""
                val response = try {
                    val request = json.decodeFromString<JS2NativeRequest>(message)
                    action = request.action
                    jsBridgeManager.execute(request)
                } catch (e: Exception) {
                    JS2NativeResponse(isSuccess = false, errMsg = e.message)
                }
                webViewContext.evaluateJavascript(
                    "window.onNativeResponse && window.onNativeResponse(" +
                        "${Json.encodeToString(action)}, ${Json.encodeToString(response)})"
                )
            }
        }
    }

    /** Opens the filter dialog on the leaderboard shown now. */
    private inner class OpenFilterHandler(override val context: Context) : JSHandler {
        override val action: String = ACTION_OPEN_FILTER

        override suspend fun handle(request: JS2NativeRequest): JS2NativeResponse {
            val leaderboardId = viewModel.rankState.value.selectedLeaderboardId.ifEmpty { dialogArgs.leaderboardId }
            AndroidxLeaderboardFilterDialogFragment.newInstance(dialogArgs.copy(leaderboardId = leaderboardId))
                .show(childFragmentManager, AndroidxLeaderboardFilterDialogFragment.TAG)
            return JS2NativeResponse(isSuccess = true)
        }
    }
}
