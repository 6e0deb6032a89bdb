/*
 * Public entry point that opens the review page, doing nothing unless the SDK initialization check
 * passes.
 */
package com.taptap.sdk.review

import com.taptap.sdk.initializer.api.check.TapSdkChecker
import com.taptap.sdk.review.internal.TapReviewInternal

object TapTapReview {
    /**
     * SDK 初始化后打开评价页面。
     */
    @JvmStatic
    fun openReview() {
        if (!TapSdkChecker.checkInitialize()) return
        TapReviewInternal.openReview()
    }
}
