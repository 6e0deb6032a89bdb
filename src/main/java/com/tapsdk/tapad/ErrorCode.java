package com.tapsdk.tapad;

/**
 * Kinds of client-side failure that ErrorReporter reports.
 */
public enum ErrorCode {
    JSON_ERROR,
    PARCELABLE_ERROR,
    FAIL_TO_GET_PACKAGE_NAME,
    FAIL_TO_GET_INSTALL_FILE_URI,
    FAIL_TO_START_ACTION_VIEW,
    CLIENT_FAIL_ON_ACTIVITY_CREATED,
    MEDIA_PLAYER_FAIL_TO_SET_VOLUME_VISIBILITY
}
