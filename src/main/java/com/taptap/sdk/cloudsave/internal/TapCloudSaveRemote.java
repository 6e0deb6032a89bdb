package com.taptap.sdk.cloudsave.internal;

@kotlin.Metadata(d1 = {"\0&\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0010\u0012\n\u0002\b\f\n\u0002\u0018\u0002\n\u0002\b\u0005\b\u00c0\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0019\u0010\u001aJ\u0011\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H\u0086 J\u0013\u0010\u0007\u001a\u00020\u00042\b\u0010\u0006\u001a\u0004\u0018\u00010\u0002H\u0086 J#\u0010\f\u001a\u00020\u00022\u0006\u0010\b\u001a\u00020\u00022\u0006\u0010\n\u001a\u00020\t2\b\u0010\u000b\u001a\u0004\u0018\u00010\tH\u0086 J+\u0010\u000e\u001a\u00020\u00022\u0006\u0010\r\u001a\u00020\u00022\u0006\u0010\b\u001a\u00020\u00022\u0006\u0010\n\u001a\u00020\t2\b\u0010\u000b\u001a\u0004\u0018\u00010\tH\u0086 J\u0011\u0010\u000f\u001a\u00020\u00022\u0006\u0010\r\u001a\u00020\u0002H\u0086 J\t\u0010\u0010\u001a\u00020\u0002H\u0086 J\u0019\u0010\u0012\u001a\u00020\t2\u0006\u0010\r\u001a\u00020\u00022\u0006\u0010\u0011\u001a\u00020\u0002H\u0086 J\u0019\u0010\u0013\u001a\u00020\t2\u0006\u0010\r\u001a\u00020\u00022\u0006\u0010\u0011\u001a\u00020\u0002H\u0086 J\u0019\u0010\u0017\u001a\u00020\u00162\u0006\u0010\u0014\u001a\u00020\u00042\u0006\u0010\u0015\u001a\u00020\u0004H\u0086 J\t\u0010\u0018\u001a\u00020\u0004H\u0086 \u00a8\u0006\u001b"}, d2 = {"Lcom/taptap/sdk/cloudsave/internal/TapCloudSaveRemote;", "", "", "config", "", "initialize", "accessToken", "updateSdkToken", "metaData", "", "saveData", "coverData", "createSave", "saveUUID", "updateSave", "deleteSave", "listSaves", "saveFileID", "readSave", "readCover", "logLevel", "logToConsole", "Lkotlin/l2;", "setLogLevel", "version", "<init>", "()V", "tap-cloudsave_release"}, k = 1, mv = {1, 5, 1})
public final class TapCloudSaveRemote {
    @m2.d_2()
    public static final com.taptap.sdk.cloudsave.internal.TapCloudSaveRemote INSTANCE = new com.taptap.sdk.cloudsave.internal.TapCloudSaveRemote();
    
    private TapCloudSaveRemote() {
        super();
    }
    
    public final native int initialize(@m2.d_2()
    java.lang.String config);
    
    public final native int updateSdkToken(@m2.e_2()
    java.lang.String accessToken);
    
    @m2.d_2()
    public final native java.lang.String createSave(@m2.d_2()
    java.lang.String metaData, @m2.d_2()
    byte[] saveData, @m2.e_2()
    byte[] coverData);
    
    @m2.d_2()
    public final native java.lang.String updateSave(@m2.d_2()
    java.lang.String saveUUID, @m2.d_2()
    java.lang.String metaData, @m2.d_2()
    byte[] saveData, @m2.e_2()
    byte[] coverData);
    
    @m2.d_2()
    public final native java.lang.String deleteSave(@m2.d_2()
    java.lang.String saveUUID);
    
    @m2.d_2()
    public final native java.lang.String listSaves();
    
    @m2.d_2()
    public final native byte[] readSave(@m2.d_2()
    java.lang.String saveUUID, @m2.d_2()
    java.lang.String saveFileID);
    
    @m2.d_2()
    public final native byte[] readCover(@m2.d_2()
    java.lang.String saveUUID, @m2.d_2()
    java.lang.String saveFileID);
    
    public final native void setLogLevel(int logLevel, int logToConsole);
    
    public final native int version();
}
