/*
 * Extension that formats a Date as text, by default as a yyMMdd day stamp in GMT+8.
 */
package com.taptap.sdk.leaderboard.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateFormatUtils {
  fun Date.format(
    pattern: String = "yyMMdd",
    locale: Locale = Locale.getDefault(),
    timeZone: TimeZone = TimeZone.getTimeZone("GMT+8")
  ): String {
    val sdf = SimpleDateFormat(pattern, locale)
    // The day fields follow this zone rather than the device's.
    sdf.timeZone = timeZone
    return sdf.format(this)
  }
}
