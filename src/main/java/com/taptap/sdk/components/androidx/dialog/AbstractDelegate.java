package com.taptap.sdk.components.androidx.dialog;

public abstract class AbstractDelegate {
    
    public AbstractDelegate() {
        super();
    }
    
    @org.jetbrains.annotations.NotNull
    public abstract android.view.View onCreateView(@org.jetbrains.annotations.NotNull
    android.view.LayoutInflater inflater);
    
    public abstract void onCreateViewHolder(@org.jetbrains.annotations.NotNull
    com.taptap.sdk.components.androidx.dialog.CommonDialog.ViewHolder holder);
    
    public abstract void onBindHolder(@org.jetbrains.annotations.NotNull
    com.taptap.sdk.components.androidx.dialog.CommonDialog dialog, @org.jetbrains.annotations.NotNull
    com.taptap.sdk.components.androidx.dialog.CommonDialog.ViewHolder holder, @org.jetbrains.annotations.NotNull
    android.os.Bundle args);
    
    public abstract void onViewDestroyed();
}
