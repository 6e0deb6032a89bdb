/*
 * Loads an image URL into an ImageView with Glide and, once the drawable arrives, lays a
 * top-to-bottom colored gradient over it through GradientOverlayUtils. The full version takes an
 * alpha range, a corner radius and optional request options. The two shorter overloads fix the
 * alphas at 0.4 to 1.0 and use either 20 converted by toPx or the caller's radius. Every stage is
 * logged under the GlideExtensions tag.
 */
package com.taptap.sdk.components.androidx.extension

import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.taptap.sdk.common.utils.GradientOverlayUtils
import com.taptap.sdk.kit.internal.extensions.toPx

/**
 * 使用Glide加载图片并在加载完成后添加渐变色蒙层
 * @param imageUrl 图片URL
 * @param color 渐变色起始颜色
 * @param startAlpha 起始透明度
 * @param endAlpha 结束透明度
 * @param cornerRadius 圆角半径(像素)
 * @param requestOptions 自定义Glide请求选项
 */
fun ImageView.loadImageWithGradientOverlay(
    imageUrl: String,
    color: Int,
    startAlpha: Float = 0.4f,
    endAlpha: Float = 1.0f,
    cornerRadius: Int = 20f.toPx(),
    requestOptions: RequestOptions? = null
) {
    // Captured so the anonymous target and the posted runnable refer to the ImageView rather than
    // to the target object itself.
    val imageView = this
    
    Log.d("GlideExtensions", "开始加载图片: $imageUrl")
    
    // 使用提供的请求选项或创建默认选项
    val options = requestOptions ?: RequestOptions()
    
    // 使用Glide加载图片
    Glide.with(this.context)
        .load(imageUrl)
        .apply(options)
        .into(object : CustomTarget<Drawable>() {
            // Shows the drawable at once, then queues the overlay on the view's message queue
            // instead of adding it inside Glide's callback.
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                Log.d("GlideExtensions", "图片加载完成，准备添加渐变蒙层")
                
                // 设置图片
                imageView.setImageDrawable(resource)
                
                // 通过post稍后添加渐变蒙层
                imageView.post {
                    Log.d("GlideExtensions", "开始添加渐变蒙层")
                    // Overlay failures are logged with their message and swallowed, leaving the
                    // plain image displayed.
                    try {
                        // 添加渐变蒙层
                        GradientOverlayUtils.addGradientOverlay(
                            view = imageView,
                            color = color,
                            startAlpha = startAlpha,
                            endAlpha = endAlpha,
                            direction = GradientOverlayUtils.GradientDirection.TOP_TO_BOTTOM,
                            cornerRadius = cornerRadius
                        )
                        Log.d("GlideExtensions", "渐变蒙层添加完成")
                    } catch (e: Exception) {
                        Log.e("GlideExtensions", "添加渐变蒙层失败: ${e.message}")
                    }
                }
            }
            
            override fun onLoadCleared(placeholder: Drawable?) {
                Log.d("GlideExtensions", "图片加载被清除")
                imageView.setImageDrawable(placeholder)
            }
            
            // A failed load only logs, and the view keeps whatever it showed before.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                Log.e("GlideExtensions", "图片加载失败")
            }
        })
}

/**
 * 简化版的扩展函数，使用预设的渐变蒙层参数
 */
fun ImageView.loadImageWithGradientOverlay(
    imageUrl: String,
    color: Int
) {
    // Matches calling the full version with its defaults, so requestOptions is null and a fresh
    // RequestOptions is used.
    loadImageWithGradientOverlay(
        imageUrl = imageUrl,
        color = color,
        startAlpha = 0.4f,
        endAlpha = 1.0f,
        cornerRadius = 20f.toPx()
    )
}

/**
 * 简化版的扩展函数，使用预设的渐变蒙层参数
 */
fun ImageView.loadImageWithGradientOverlay(
    imageUrl: String,
    color: Int,
    cornerRadius: Int
) {
    // Uses the same fixed alphas as the two-argument form, but the radius is passed through as
    // given without toPx conversion.
    loadImageWithGradientOverlay(
        imageUrl = imageUrl,
        color = color,
        startAlpha = 0.4f,
        endAlpha = 1.0f,
        cornerRadius = cornerRadius
    )
}
