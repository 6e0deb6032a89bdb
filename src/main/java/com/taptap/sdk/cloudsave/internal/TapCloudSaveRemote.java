package com.taptap.sdk.cloudsave.internal;

public final class TapCloudSaveRemote {
    @org.jetbrains.annotations.NotNull
    public static final com.taptap.sdk.cloudsave.internal.TapCloudSaveRemote INSTANCE = new com.taptap.sdk.cloudsave.internal.TapCloudSaveRemote();
    
    private TapCloudSaveRemote() {
        super();
    }
    
    public final native int initialize(@org.jetbrains.annotations.NotNull
    java.lang.String config);
    
    public final native int updateSdkToken(@org.jetbrains.annotations.Nullable
    java.lang.String accessToken);
    
    @org.jetbrains.annotations.NotNull
    public final native java.lang.String createSave(@org.jetbrains.annotations.NotNull
    java.lang.String metaData, @org.jetbrains.annotations.NotNull
    byte[] saveData, @org.jetbrains.annotations.Nullable
    byte[] coverData);
    
    @org.jetbrains.annotations.NotNull
    public final native java.lang.String updateSave(@org.jetbrains.annotations.NotNull
    java.lang.String saveUUID, @org.jetbrains.annotations.NotNull
    java.lang.String metaData, @org.jetbrains.annotations.NotNull
    byte[] saveData, @org.jetbrains.annotations.Nullable
    byte[] coverData);
    
    @org.jetbrains.annotations.NotNull
    public final native java.lang.String deleteSave(@org.jetbrains.annotations.NotNull
    java.lang.String saveUUID);
    
    @org.jetbrains.annotations.NotNull
    public final native java.lang.String listSaves();
    
    @org.jetbrains.annotations.NotNull
    public final native byte[] readSave(@org.jetbrains.annotations.NotNull
    java.lang.String saveUUID, @org.jetbrains.annotations.NotNull
    java.lang.String saveFileID);
    
    @org.jetbrains.annotations.NotNull
    public final native byte[] readCover(@org.jetbrains.annotations.NotNull
    java.lang.String saveUUID, @org.jetbrains.annotations.NotNull
    java.lang.String saveFileID);
    
    public final native void setLogLevel(int logLevel, int logToConsole);
    
    public final native int version();
}
