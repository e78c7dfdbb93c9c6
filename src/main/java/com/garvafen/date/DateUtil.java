/*
 * Formats a Date as 24-hour hours, minutes and seconds through one shared static SimpleDateFormat,
 * which uses the device's default time zone.
 */
package com.garvafen.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class DateUtil {

  private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd/MM/yy HH:mm:ss");

  private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

  private static SimpleDateFormat rfc822Format = new SimpleDateFormat(
      "EEE, dd MMM yyyy HH:mm:ss Z");

  private final static TimeZone gmtTimeZone = TimeZone.getTimeZone("GMT");

  private static String TAG = "DateUtil";

  /**
   * For example, five past two in the afternoon with nine seconds becomes "14:05:09".
   */
  public static String formatTime(Date date) {
    return timeFormat.format(date);
  }

}
