/*
 * Public entry point of the module. Each request is started with runAsync and handed to its
 * request function. The list, create and update requests call checkLogin before they reach the
 * native store. Callbacks registered here get NEED_LOGIN from checkLogin and INIT_FAIL from the
 * init task.
 */
package com.taptap.sdk.cloudsave.internal

import com.taptap.sdk.cloudsave.ArchiveMetadata
import com.taptap.sdk.cloudsave.internal.extensions.runAsync
import com.taptap.sdk.login.api.LoginService
import com.taptap.sdk.servicemanager.ServiceManager
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Runs each request off the main thread and keeps the module's event callbacks.
 */
object TapCloudSaveInternal {

    /**
     * The list is copy-on-write, so notifying can iterate while other threads, or an onResult
     * itself, register or unregister callbacks.
     */
    private val cloudSaveCallbacks = CopyOnWriteArrayList<TapCloudSaveCallback>()

    fun getArchiveList(callback: TapCloudSaveRequestCallback) {
        runAsync { getArchiveListRequest(callback) }
    }

    fun createArchive(
        archiveMetadata: ArchiveMetadata,
        archiveFilePath: String,
        archiveCoverPath: String?,
        callback: TapCloudSaveRequestCallback
    ) {
        runAsync { createArchiveRequest(archiveMetadata, archiveFilePath, archiveCoverPath, callback) }
    }

    fun updateArchive(
        archiveUUID: String,
        archiveMetadata: ArchiveMetadata,
        archiveFilePath: String,
        archiveCoverPath: String?,
        callback: TapCloudSaveRequestCallback
    ) {
        runAsync { updateArchiveRequest(archiveUUID, archiveMetadata, archiveFilePath, archiveCoverPath, callback) }
    }

    fun deleteArchive(archiveUUID: String, callback: TapCloudSaveRequestCallback) {
        runAsync { deleteArchiveRequest(archiveUUID, callback) }
    }

    fun getArchiveData(archiveUUID: String, archiveFileID: String, callback: TapCloudSaveRequestCallback) {
        runAsync { getArchiveDataRequest(archiveUUID, archiveFileID, callback) }
    }

    fun getArchiveCover(archiveUUID: String, archiveFileID: String, callback: TapCloudSaveRequestCallback) {
        runAsync { getArchiveCoverRequest(archiveUUID, archiveFileID, callback) }
    }

    fun registerCloudSaveCallback(callback: TapCloudSaveCallback) {
        // addIfAbsent keeps a callback from being added twice, so it gets each event once.
        cloudSaveCallbacks.addIfAbsent(callback)
    }

    fun unregisterCloudSaveCallback(callback: TapCloudSaveCallback) {
        cloudSaveCallbacks.remove(callback)
    }

    /**
     * Tells every registered callback the code (a TapCloudSaveResultCode).
     */
    internal fun notifyCloudSaveCallbacks(code: Int) {
        // Callbacks run synchronously on the notifying thread, which for NEED_LOGIN is the thread
        // running the request.
        cloudSaveCallbacks.forEach { it.onResult(code) }
    }

    /**
     * True when an account is signed in; its token then keys the native library's store. With
     * nobody signed in the registered callbacks get NEED_LOGIN.
     */
    internal fun checkLogin(): Boolean {
        // A missing login service is treated the same as no signed-in account.
        val loginService = ServiceManager.getService(LoginService::class.java) as? LoginService
        val account = loginService?.currentTapAccount
        if (account == null) {
            notifyCloudSaveCallbacks(TapCloudSaveResultCode.NEED_LOGIN)
            return false
        }
        // The token is pushed on every checkLogin call, so an account change between requests
        // reaches the native store on the next request.
        TapCloudSaveRemote.INSTANCE.updateSdkToken(account.accessToken.kid)
        return true
    }
}
