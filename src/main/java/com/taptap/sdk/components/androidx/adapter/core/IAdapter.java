package com.taptap.sdk.components.androidx.adapter.core;

public abstract interface IAdapter<VM extends java.lang.Object> {
    
    @org.jetbrains.annotations.Nullable
    public abstract VM getItem(int position);
}
