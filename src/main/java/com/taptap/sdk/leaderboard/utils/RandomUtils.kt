/*
 * Builds a 12-character random string drawn from the 62 ASCII letters and digits.
 */
package com.taptap.sdk.leaderboard.utils

object RandomUtils {
  fun generateRandomStr(): String {
    val charArray =
      "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray()
    val length = charArray.size
    val sb = StringBuilder()
    for (i in 0..11) {
      // Math.random() is below 1, so the index stays within 0..61.
      var index = Math.floor(Math.random() * length).toInt()
      sb.append(charArray[index])
    }
    return sb.toString()
  }
}
