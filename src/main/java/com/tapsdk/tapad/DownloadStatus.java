package com.tapsdk.tapad;

/**
 * Code tables: codeTable(2) gives the AdTemplate code of each AdFormat by ordinal, and toCode turns
 * such a code back into its index in AdTemplate.codes().
 */
public final class DownloadStatus {
    /** The statuses of an ad's APK download task (DownloadEvent.status). */
    public static final int STARTED = 0;
    public static final int DOWNLOADING = 1;
    public static final int COMPLETED = 5;
    public static final int URL_FAILED = 6;
    public static final int PAUSED = 7;
    public static final int FAILED = 8;
    public static final int REMOVED = 9;

    private DownloadStatus() {
    }

    /** A download status's case in DownloadEventHandler; -1 for none. */
    public static int indexOf(int status) {
        return status >= STARTED && status <= REMOVED ? status : -1;
    }

    public static int[] codeTable(int table) {
        if (table == 2) {
            AdFormat[] formats = AdFormat.values();
            int[] codes = new int[formats.length - 1];
            for (int i = 0; i < codes.length; i++) {
                codes[i] = AdTemplate.codes()[i];
            }
            return codes;
        }
        throw new IllegalArgumentException("no code table " + table);
    }

    /** Whether a state is the given one. */
    public static boolean matches(int state, int expected) {
        return state == expected;
    }

    public static int toCode(int code) {
        int[] values = AdTemplate.codes();
        for (int i = 0; i < values.length; i++) {
            if (values[i] == code) {
                return i;
            }
        }
        return 0;
    }
}
