/*
 * Builds a session id from the current GMT+8 day as yyMMdd followed by 12 random alphanumeric
 * characters, 18 characters in total.
 */
package com.taptap.sdk.leaderboard.utils

import java.util.Date
import java.util.TimeZone

object SessionUtils {
  fun generateSessionId(): String {
    return with(DateFormatUtils) {
      Date().format("yyMMdd", timeZone = TimeZone.getTimeZone("GMT+8"))
    } +
            RandomUtils.generateRandomStr()
  }
}
