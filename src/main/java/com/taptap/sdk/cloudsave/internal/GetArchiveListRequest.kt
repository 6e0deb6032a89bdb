package com.taptap.sdk.cloudsave.internal

import com.taptap.sdk.cloudsave.ArchiveData

/**
 * Lists the signed-in user's archives and reports them or an error through the callback.
 */
internal suspend fun getArchiveListRequest(
    callback: TapCloudSaveRequestCallback
) = archiveRequest<List<ArchiveData>>("getArchiveList", "获取存档列表失败", callback, {
    TapCloudSaveRemote.INSTANCE.listSaves()
}) { callback.onArchiveListResult(it) }
