package com.taptap.sdk.components.androidx.kdrawable

/**
 * drawable状态，可直接使用它的[value]，也可用来快速创建状态列表
 *
 * @property value 状态属性值
 */
sealed class KDrawableStates(
    val value: IntArray
) {

    /**
     * 按下
     */
    object Pressed : KDrawableStates(intArrayOf(android.R.attr.state_pressed))

    /**
     * 不在按下状态
     */
    object UnPressed : KDrawableStates(intArrayOf(-android.R.attr.state_pressed))

    /**
     * 选中
     */
    object Checked : KDrawableStates(intArrayOf(android.R.attr.state_checked))

    /**
     * 未选中
     */
    object UnChecked : KDrawableStates(intArrayOf(-android.R.attr.state_checked))

    /**
     * 使能
     */
    object Enabled : KDrawableStates(intArrayOf(android.R.attr.state_enabled))

    /**
     * 未使能
     */
    object Disabled : KDrawableStates(intArrayOf(-android.R.attr.state_enabled))

    /**
     * 选中
     */
    object Selected : KDrawableStates(intArrayOf(android.R.attr.state_selected))

    /**
     * 未选中
     */
    object UnSelected : KDrawableStates(intArrayOf(-android.R.attr.state_selected))
}
