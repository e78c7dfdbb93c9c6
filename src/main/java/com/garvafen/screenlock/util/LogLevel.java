package com.garvafen.screenlock.util;

/**
 * Log levels read by AppLog.
 */
public final class LogLevel {
    /**
     * These are plain int constants from 0 to 3, not an enum.
     */
    public static final int NONE = 0;
    public static final int DEBUG = 1;
    public static final int VERBOSE = 2;
    public static final int INFO = 3;
}
