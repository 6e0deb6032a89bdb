package com.taptap.sdk.components.androidx.adapter.core;

@kotlin.Metadata(d1 = {"\0\u0016\n\u0002\u0018\u0002\n\0\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0002\bf\u0018\0*\u0004\b\0\u0010\u00012\u00020\u0002J\u0017\u0010\u0003\u001a\u0004\u0018\u00018\u00002\u0006\u0010\u0004\u001a\u00020\u0005H&\u00a2\u0006\u0002\u0010\u0006\u00a8\u0006\u0007"}, d2 = {"Lcom/taptap/sdk/components/androidx/adapter/core/IAdapter;", "VM", "", "getItem", "position", "", "(I)Ljava/lang/Object;", "tap-components-androidx_release"}, k = 1, mv = {1, 5, 1}, xi = 48)
public abstract interface IAdapter<VM extends java.lang.Object> {
    
    @m2.e_2()
    public abstract VM getItem(int position);
}
