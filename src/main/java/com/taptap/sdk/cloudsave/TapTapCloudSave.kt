/*
 * Exposes the cloud-save operations as static methods that Java code can call directly on
 * TapTapCloudSave. Each method first calls TapSdkChecker.checkInitialize(). Only when that returns
 * true does it pass its arguments, unchanged, to the same-named method on TapCloudSaveInternal.
 * Request results reach the caller through the TapCloudSaveRequestCallback it supplies. The two
 * register methods pass a TapCloudSaveCallback on instead. The object keeps no state of its own.
 */
package com.taptap.sdk.cloudsave

import com.taptap.sdk.cloudsave.internal.TapCloudSaveCallback
import com.taptap.sdk.cloudsave.internal.TapCloudSaveInternal
import com.taptap.sdk.cloudsave.internal.TapCloudSaveRequestCallback
import com.taptap.sdk.initializer.api.check.TapSdkChecker

object TapTapCloudSave {

    /**
     * 拉取存档列表
     */
    @JvmStatic
    fun getArchiveList(
        callback: TapCloudSaveRequestCallback
    ) {
        // When the check returns false, the method returns at once and never calls the callback.
        // The caller therefore gets neither a result nor an error for this request.
        if (!TapSdkChecker.checkInitialize()) return
        TapCloudSaveInternal.getArchiveList(callback)
    }

    /**
     * 创建存档
     */
    @JvmStatic
    fun createArchive(
        archiveMetadata: ArchiveMetadata,
        archiveFilePath: String,
        archiveCoverPath: String?,
        callback: TapCloudSaveRequestCallback
    ) {
        if (!TapSdkChecker.checkInitialize()) return
        // A null archiveCoverPath is forwarded as is, and TapCloudSaveInternal decides how to
        // treat it.
        TapCloudSaveInternal.createArchive(archiveMetadata, archiveFilePath, archiveCoverPath, callback)
    }

    /**
     * 删除存档
     */
    @JvmStatic
    fun deleteArchive(
        archiveUUID: String,
        callback: TapCloudSaveRequestCallback
    ) {
        if (!TapSdkChecker.checkInitialize()) return
        TapCloudSaveInternal.deleteArchive(archiveUUID, callback)
    }

    /**
     * 读取云存档数据
     */
    @JvmStatic
    fun getArchiveData(
        archiveUUID: String,
        archiveFileID: String,
        callback: TapCloudSaveRequestCallback
    ) {
        if (!TapSdkChecker.checkInitialize()) return
        TapCloudSaveInternal.getArchiveData(archiveUUID, archiveFileID, callback)
    }

    /**
     * 读取云存档封面
     */
    @JvmStatic
    fun getArchiveCover(
        archiveUUID: String,
        archiveFileID: String,
        callback: TapCloudSaveRequestCallback
    ) {
        if (!TapSdkChecker.checkInitialize()) return
        TapCloudSaveInternal.getArchiveCover(archiveUUID, archiveFileID, callback)
    }

    /**
     * 更新存档
     */
    @JvmStatic
    fun updateArchive(
        archiveUUID: String,
        archiveMetadata: ArchiveMetadata,
        archiveFilePath: String,
        archiveCoverPath: String?,
        callback: TapCloudSaveRequestCallback
    ) {
        if (!TapSdkChecker.checkInitialize()) return
        TapCloudSaveInternal.updateArchive(archiveUUID, archiveMetadata, archiveFilePath, archiveCoverPath, callback)
    }

    /**
     * 注册 CloudSave 事件回调
     */
    @JvmStatic
    fun registerCloudSaveCallback(callback: TapCloudSaveCallback) {
        if (!TapSdkChecker.checkInitialize()) return
        // Registration goes through the same check, so a callback passed while the check fails is
        // never registered.
        TapCloudSaveInternal.registerCloudSaveCallback(callback)
    }

    /**
     * 反注册 CloudSave 事件回调
     */
    @JvmStatic
    fun unregisterCloudSaveCallback(callback: TapCloudSaveCallback) {
        if (!TapSdkChecker.checkInitialize()) return
        TapCloudSaveInternal.unregisterCloudSaveCallback(callback)
    }
}
