package com.taptap.sdk.cloudsave.internal

import com.taptap.sdk.cloudsave.ArchiveData

/**
 * The answer to one request: the method of that request, or onRequestError.
 */
interface TapCloudSaveRequestCallback {
    fun onArchiveListResult(archiveList: List<ArchiveData>)

    fun onArchiveCreated(archiveData: ArchiveData)

    fun onArchiveUpdated(archiveData: ArchiveData)

    fun onArchiveDeleted(archiveData: ArchiveData)

    fun onArchiveCoverResult(archiveCover: ByteArray)

    fun onArchiveDataResult(archiveData: ByteArray)

    fun onRequestError(code: Int, message: String)
}
