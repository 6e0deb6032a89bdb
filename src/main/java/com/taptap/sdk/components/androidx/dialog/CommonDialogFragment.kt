/*
 * A Builder collects the delegate, the host fragment manager and the arguments. build() puts them
 * into a new fragment, and show() adds it once. Width, height and extras travel in the arguments
 * Bundle and survive recreation. The delegate and host manager are plain fields, so a recreated
 * instance has neither; it closes itself in onCreate, and its view callbacks do nothing.
 */
package com.taptap.sdk.components.androidx.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A dialog whose content an [AbstractDelegate] makes and binds, with the extras, width and height
 * given to the [Builder]. The delegate is held in memory only: a dialog that the system restores
 * without it closes.
 */
class CommonDialogFragment : DialogFragment() {

    /**
     * Set only by Builder.build(), and null in an instance the system recreates.
     */
    private var delegate: AbstractDelegate? = null

    /**
     * Cleared by show(), so the fragment stops holding the manager and a second show() fails the
     * checkNotNull.
     */
    private var hostManager: FragmentManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (delegate == null) {
            // dismissAllowingStateLoss does not throw if the fragment manager has already saved
            // its state.
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = CommonDialog(requireContext())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = delegate?.onCreateView(inflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val delegate = delegate ?: return
        val holder = CommonDialog.ViewHolder(view)
        // The delegate first finds its views on the holder and then binds them; missing extras
        // become an empty Bundle.
        delegate.onCreateViewHolder(holder)
        delegate.onBindHolder(
            requireDialog() as CommonDialog,
            holder,
            requireArguments().getBundle(KEY_EXTRAS) ?: Bundle()
        )
    }

    override fun onStart() {
        super.onStart()
        val args = requireArguments()
        // Runs on every start; a size not put in the arguments stays WRAP_CONTENT.
        dialog?.window?.setLayout(
            args.getInt(KEY_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT),
            args.getInt(KEY_HEIGHT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Lets the delegate release whatever it kept from the views before the view is gone.
        delegate?.onViewDestroyed()
    }

    /**
     * Shows the dialog on the fragment manager given to the [Builder].
     */
    fun show() {
        // The tag is fixed, so every dialog built this way uses the same fragment tag.
        show(checkNotNull(hostManager) { "not built by a Builder" }, TAG)
        hostManager = null
    }

    class Builder(private val fragmentManager: FragmentManager) {

        private var delegate: AbstractDelegate? = null

        private val extras = Bundle()

        private var width = ViewGroup.LayoutParams.WRAP_CONTENT

        private var height = ViewGroup.LayoutParams.WRAP_CONTENT

        fun setDelegate(delegate: AbstractDelegate): Builder = apply { this.delegate = delegate }

        /**
         * Adds a string to the Bundle the delegate's onBindHolder receives.
         */
        fun putExtras(key: String, value: String): Builder = apply { extras.putString(key, value) }

        /**
         * Window width in pixels, or a ViewGroup.LayoutParams constant.
         */
        fun setWidth(width: Int): Builder = apply { this.width = width }

        fun setHeight(height: Int): Builder = apply { this.height = height }

        fun build(): CommonDialogFragment = CommonDialogFragment().also {
            // Without a call to setDelegate, build() throws IllegalStateException.
            it.delegate = checkNotNull(delegate) { "no delegate set" }
            it.hostManager = fragmentManager
            // Only these three values are saved with the fragment; the delegate is not.
            it.arguments = Bundle().apply {
                putBundle(KEY_EXTRAS, extras)
                putInt(KEY_WIDTH, width)
                putInt(KEY_HEIGHT, height)
            }
        }
    }

    private companion object {
        const val TAG = "com_taptap_sdk_components_common_dialog"
        const val KEY_EXTRAS = "extras"
        const val KEY_WIDTH = "width"
        const val KEY_HEIGHT = "height"
    }
}
