package com.taptap.sdk.components.androidx.adapter.core

/**
 * A row model that the diff can match: [isSameItem] says two models are the same row (e.g. the
 * same id), [isSameContent] whether that row needs no rebind.
 */
interface SameModel {

    fun isSameItem(other: Any): Boolean

    fun isSameContent(other: Any): Boolean = this == other
}
