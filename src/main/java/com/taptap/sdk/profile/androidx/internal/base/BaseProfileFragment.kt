package com.taptap.sdk.profile.androidx.internal.base

import androidx.fragment.app.Fragment

/**
 * A profile screen: the page name its tracking events carry and the context fields it collects.
 */
internal abstract class BaseProfileFragment : Fragment() {

    abstract val trackPage: String

    val trackCtxMap: MutableMap<String, String> = mutableMapOf()
}
