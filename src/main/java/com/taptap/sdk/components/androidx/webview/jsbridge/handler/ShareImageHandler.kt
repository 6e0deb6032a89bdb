/*
 * Saves a base64 image sent from a web page as a JPEG file in app-private storage and reports the
 * outcome through the two callbacks. handle parses the request JSON and decodes the image into a
 * Bitmap. It then writes the file under filesDir/shared_images and passes its absolute path to
 * onShareSuccess, or passes the error to onShareFailed. processingRequests maps an image's hash to
 * its start time, so identical data arriving while a save is in progress is skipped. Markers older
 * than REQUEST_TIMEOUT_MS are purged at the start of each call. The JavaScript side always
 * receives a true response.
 */
package com.taptap.sdk.components.androidx.webview.jsbridge.handler

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Log
import com.taptap.sdk.components.androidx.webview.jsbridge.JSHandler
import com.taptap.sdk.components.androidx.webview.jsbridge.data.request.JS2NativeRequest
import com.taptap.sdk.components.androidx.webview.jsbridge.data.request.ShareImageRequest
import com.taptap.sdk.components.androidx.webview.jsbridge.data.response.JS2NativeResponse
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * 分享图片处理器
 *
 * 将 base64 格式的图片保存到内部存储，并通过回调报告结果
 */
class ShareImageHandler(
    override val action: String,
    override val context: Context,
    private val onShareSuccess: (String) -> Unit,
    private val onShareFailed: (Throwable) -> Unit,
) : JSHandler {

    // 防重复处理机制
    private val processingRequests = ConcurrentHashMap<String, Long>()
    /**
     * Used only to build the requestId strings written to the log.
     */
    private val requestIdCounter = AtomicLong(0)

    // 常量
    companion object {
        private const val TAG = "ShareImageHandler"
        private const val IMAGE_PREFIX = "IMG_"
        private const val IMAGE_DIR = "shared_images"
        private const val IMAGE_QUALITY = 100
        // A marker older than this many milliseconds is treated as stale and dropped, which lets
        // the same image be processed again.
        private const val REQUEST_TIMEOUT_MS = 30000L
    }


    /**
     * Keys are collected first and removed afterwards. The comparison is strict: with a marker at
     * 1000 ms, it survives at 31000 ms (difference 30000) and is removed at 31001 ms.
     */
    private fun cleanupTimeoutRequests() {
        val currentTime = System.currentTimeMillis()
        val timeoutHashes = processingRequests.entries
            .filter { (_, timestamp) -> currentTime - timestamp > REQUEST_TIMEOUT_MS }
            .map { it.key }

        timeoutHashes.forEach { hash ->
            processingRequests.remove(hash)
            Log.w(TAG, "清理超时的分享请求: hash=$hash (超时${REQUEST_TIMEOUT_MS}ms)")
        }
    }

    /**
     * 将 base64 图片数据转换为 Bitmap 对象
     */
    private fun convertBase64ToBitmap(base64Data: String): Bitmap {
        // 移除可能的前缀
        val cleanedBase64 = base64Data
            .replace(Regex("data:image/\\w+;base64,"), "")

        // If the text is not valid base64, this throws IllegalArgumentException, which handle's
        // inner catch passes to onShareFailed.
        val imageBytes = Base64.decode(cleanedBase64, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
    }

    /**
     * 将 Bitmap 保存到内部存储
     */
    private fun saveImageToInternalStorage(bitmap: Bitmap, imageSuffix: String): File {
        val directory = File(context.filesDir, IMAGE_DIR)
        if (!directory.exists()) {
            directory.mkdirs()
        }

        // Names use second resolution, as in IMG_yyyyMMdd_HHmmss.suffix. Two saves with the same
        // suffix within one second therefore resolve to the same file.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val fileName = "$IMAGE_PREFIX$timeStamp.$imageSuffix"
        val imageFile = File(directory, fileName)
        val directoryPath = directory.canonicalPath + File.separator
        // The suffix comes from the page. If it holds a path such as "a/../../x", the file would
        // resolve outside shared_images and is rejected here. The trailing separator stops a
        // sibling directory like shared_images2 from passing the prefix test.
        if (!imageFile.canonicalPath.startsWith(directoryPath)) {
            throw IllegalArgumentException("invalid image suffix: $imageSuffix")
        }

        // The output is always JPEG at quality 100, whatever extension is used in the name.
        FileOutputStream(imageFile).use { out ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, IMAGE_QUALITY, out)
            out.flush()
        }
        return imageFile
    }

    /**
     * 清理所有未完成的分享请求
     */
    fun cleanup() {
        // Dropping every marker lets all images be accepted again. Handlers still running later
        // remove their own key in finally.
        val remaining = processingRequests.size
        processingRequests.clear()
        if (remaining > 0) {
            Log.i(TAG, "清理了 $remaining 个未完成的分享请求")
        }
    }


    /**
     * The work runs on Dispatchers.IO. The result goes only through the callbacks, never through
     * the returned response.
     */
    override suspend fun handle(request: JS2NativeRequest): JS2NativeResponse {
        // 生成唯一的请求ID用于追踪和调试
        val id = requestIdCounter.incrementAndGet()
        val requestId = "share_${id}_${System.currentTimeMillis()}"

        return withContext(Dispatchers.IO) {
            try {
                // 清理超时的请求记录
                cleanupTimeoutRequests()

                val shareData = Json.decodeFromString<ShareImageRequest>(request.data)
                val base64Image = shareData.base64Image ?: error("base64 image is null")

                // 使用 base64 数据的 hash 作为唯一标识，避免重复处理
                val imageHash = base64Image.hashCode().toString()
                val currentTime = System.currentTimeMillis()

                // 检查是否为重复请求
                val existingTimestamp = processingRequests.putIfAbsent(imageHash, currentTime)

                // 如果相同hash的请求正在处理中，直接返回成功，避免重复处理
                if (existingTimestamp != null) {
                    Log.w(TAG, "检测到重复的图片分享请求: hash=$imageHash, 忽略重复请求")
                    return@withContext JS2NativeResponse(true)
                }

                Log.d(TAG, "开始处理图片分享请求: requestId=$requestId, hash=$imageHash")

                try {
                    // 1. 将 base64 转换为 Bitmap
                    val bitmap = convertBase64ToBitmap(base64Image)

                    // 2. 保存到内部存储
                    val imageFile = saveImageToInternalStorage(bitmap, shareData.fileExtension)

                    Log.i(TAG, "图片分享成功: requestId=$requestId, path=${imageFile.absolutePath}")

                    // 3. 报告成功
                    onShareSuccess(imageFile.absolutePath)

                } catch (e: Throwable) {
                    Log.e(TAG, "图片分享失败: requestId=$requestId", e)
                    onShareFailed(e)
                } finally {
                    // 4. 清理处理状态记录
                    processingRequests.remove(imageHash)
                    Log.d(TAG, "完成图片分享请求处理: requestId=$requestId")
                }

            } catch (e: Throwable) {
                Log.e(TAG, "处理分享请求时发生异常: requestId=$requestId", e)
                onShareFailed(e)
            }

            // Reached after success, failure and handled exceptions alike.
            JS2NativeResponse(true)
        }
    }
}
