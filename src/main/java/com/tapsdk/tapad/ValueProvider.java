package com.tapsdk.tapad;

/**
 * 提供关键帧动画的值，由 {@link #create()} 生成对应的动画对象
 */
public interface ValueProvider<K,A> {

    /**
     * Builds the animation object for these keyframe values.
     */
    Provided<K,A> create();
}
