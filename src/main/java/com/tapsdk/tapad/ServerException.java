package com.tapsdk.tapad;

/** An error answer of the ad server: its HTTP status, message and body. */
public final class ServerException extends Exception {
    public final int errorCode;
    public final String errorMessage;
    public final String responseBody;
    public final TrackBackData trackBackData;

    public ServerException(int errorCode, String errorMessage, String responseBody, TrackBackData trackBackData) {
        super(errorCode + " " + errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.responseBody = responseBody;
        this.trackBackData = trackBackData;
    }

    /** The session of the request that failed, when known. */
    public static final class TrackBackData {
        public final String sessionId;
        public final String fallbackSessionId;

        public TrackBackData(String sessionId, String fallbackSessionId) {
            this.sessionId = sessionId;
            this.fallbackSessionId = fallbackSessionId;
        }
    }
}
