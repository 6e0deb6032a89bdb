package com.taptap.sdk.share

import android.net.Uri
import org.json.JSONObject

/**
 * Collects what a share to the store app carries. A blank fail URL counts as none, so the share
 * falls back to the store app's download page.
 */
class TapTapShareBuilder {
    private var title: String? = null
    private var contents: String? = null
    private var hashtagIds: String? = null
    private var groupLabelId: String? = null

    var failUrl: String? = null
        private set
    var imageUris: ArrayList<Uri>? = null
        private set

    fun addTitle(title: String) = apply { this.title = title }

    fun addContents(contents: String) = apply { this.contents = contents }

    fun addHashtagIds(hashtagIds: String) = apply { this.hashtagIds = hashtagIds }

    fun addGroupLabelId(groupLabelId: String) = apply { this.groupLabelId = groupLabelId }

    fun addFailUrl(failUrl: String) = apply { this.failUrl = failUrl.ifBlank { null } }

    fun addFooterImageUrls(imageUris: ArrayList<Uri>) = apply { this.imageUris = imageUris }

    /** The text of the share: a JSON object of the fields that were set. */
    fun getTapParamsString(): String = JSONObject()
        .putOpt("title", title)
        .putOpt("contents", contents)
        .putOpt("hashtag_ids", hashtagIds)
        .putOpt("group_label_id", groupLabelId)
        .toString()

    fun build(): TapTapShare = TapTapShare(this)
}
