package com.garvafen.screenlock.util;

import android.util.Log;

import com.garvafen.date.DateUtil;
import com.google.firebase.crash.FirebaseCrash;

import java.util.Calendar;
import java.util.Date;

/**
 * Logger
 */
public final class AppLog {
    /**
     * With NONE, debug and info output is suppressed, while warnings and errors are still logged.
     */
    private static int level = LogLevel.NONE;
    /**
     * This is fixed when the class loads, so changing the level later does not update it.
     */
    public static final boolean debugEnabled = level == LogLevel.DEBUG;
    /**
     * Logs debug.
     * @param tag the tag.
     * @param msg the message.
     */
    public static void debug(final String tag, String msg) {
        final String ourMsg = msg != null ? msg : "null";
        if (level == LogLevel.DEBUG || level == LogLevel.VERBOSE) {
            Log.d(tag,withTimestamp(ourMsg));
        }
    } 
   
    /**
     * Logs info.
     * @param tag the tag.
     * @param msg the message.
     */
    public static void info(final String tag, String msg) {
        final String ourMsg = msg != null ? msg : "null";
        if (level == LogLevel.DEBUG || level == LogLevel.VERBOSE || level == LogLevel.INFO) {
            Log.i(tag,withTimestamp(ourMsg));
        }
    }
    /**
     * Logs error and reports it to crash reporting until the stop date.
     * @param tag the tag.
     * @param msg the message.
     */

    public static void reportError(final String tag, String msg) {
        final String ourMsg = msg != null ? msg : "null";
        // Calendar fields are set one by one; the time of day not set below keeps the current
        // seconds and milliseconds.
        final Calendar stopReporting = Calendar.getInstance();
        stopReporting.set(2016, Calendar.NOVEMBER, 18);
        // An hour of 29 is lenient and rolls over into the next day at 05:00.
        stopReporting.set(Calendar.HOUR_OF_DAY, 29);
        stopReporting.set(Calendar.MINUTE, 0);
        final boolean doReporting;
        final Date now = new Date();
        // Once the current time passes the cutoff, only local logging remains.
        if (now.after(stopReporting.getTime())) {
            doReporting = false;
            AppLog.debug("Log","reporting disabled, its now "+now+" after stop Reporting at " + stopReporting.getTime());
        }
        else {
            doReporting = true;
            AppLog.debug("Log","reporting enabled, its now "+now+" before  stop Reporting at " + stopReporting.getTime());
        }
    	
        if (doReporting) {
        	FirebaseCrash.report(new Exception(tag +" "+ourMsg));
        }
        // The error is logged locally whether or not it was reported.
        Log.e(tag,withTimestamp(ourMsg));
    }

    /**
     * Insert a timestamp with the current time the message.
     * @param ourMsg the original message
     * @return a new message string with a timestamp in the front.
     */
    private static String withTimestamp(final String ourMsg) {
        return DateUtil.formatTime(new Date())+" "+ourMsg;
    }

    /**
     * Logs warning.
     * @param tag the tag.
     * @param msg the message.
     */
    public static void warn(final String tag, String msg) {
        final String ourMsg = msg != null ? msg : "null";
        Log.w(tag,withTimestamp(ourMsg));
    }

    /**
     * Logs warning.
     * @param tag the tag.
     * @param msg the message.
     * @param throwable the exception
     */
    public static void warnWithThrowable(final String tag, String msg, final Throwable throwable) {
        // A null message is passed on unchanged here, unlike in the other methods.
        Log.w(tag,withTimestamp(msg),throwable);
    }

    /**
     * The first argument goes into the message, and the tag is always "Log".
     */
    public static void errorWithException(final String msg, final Exception e) {
        Log.e("Log",msg,e);
    }

}
