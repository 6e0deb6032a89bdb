/*
 * Starts coroutines in one shared, lazily created scope, on the IO pool or on the main thread
 * after an optional delay; dispatchMain instead moves the caller's own coroutine to main until
 * block ends.
 */
package com.taptap.sdk.cloudsave.internal.extensions

import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal val cloudSaveScope: CoroutineScope by lazy {
  CoroutineScope(Executors.newSingleThreadExecutor { Thread(it, "tap_achievement") }.asCoroutineDispatcher())
}

internal suspend fun dispatchMain(block: suspend () -> Unit) {
  withContext(Dispatchers.Main) {
    block()
  }
}

/**
 * The explicit IO dispatcher replaces the scope's single-thread executor, so block runs on the
 * shared IO pool.
 */
internal fun runAsync(
  block: suspend () -> Unit,
): Job = cloudSaveScope.launch(Dispatchers.IO) {
  block()
}

internal fun runOnMain(
  block: suspend () -> Unit,
): Job = runOnMainWithDelay(0L, block)

internal fun runOnMainWithDelay(
  delayMillis: Long = 0L,
  block: suspend () -> Unit,
): Job = cloudSaveScope.launch(Dispatchers.Main) {
  // A delay of 0 returns without suspending, so runOnMain runs block as soon as the main
  // dispatcher schedules it.
  delay(delayMillis)
  block()
}
