/*
 * Formats ISO-8601 date-time strings and Joda DateTime values into display text, and parses
 * English month names to numbers. Each formatting method parses with Joda and shifts the value to
 * the device's default time zone before formatting. The same instant therefore shows local
 * wall-clock time. isExpired and getMonth return a flag and a number rather than text.
 */
package com.zentetra.orisoft.common;

import com.zentetra.orisoft.MyApplication;

import net.danlew.android.joda.JodaTimeAndroid;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateTimeConverter {
    private static DateTimeFormatter dateTimeFormatter;

    /**
     * Initializes Joda for Android with the application context, which loads the time-zone data
     * that DateTimeZone.getDefault relies on, and sets the shared formatter field.
     */
    public DateTimeConverter() {
        JodaTimeAndroid.init(MyApplication.getContext().getApplicationContext());
        dateTimeFormatter = DateTimeFormat.forPattern("dd MMM yyyy, hh.mm aa");
    }


    /**
     * Formats as padded day, short month and four-digit year. For example, 2016-03-05T10:00:00Z in
     * a UTC+8 zone gives 05 Mar 2016 in English. Text Joda cannot parse throws
     * IllegalArgumentException.
     */
    public static String fromISOFormatDayD_MM_YYYY(String isoDateTime) {
        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("dd MMM yyyy");
        DateTime dateTime = new DateTime(isoDateTime);
        return dateTime.toDateTime(DateTimeZone.getDefault()).toString(dateTimeFormatter);
    }

    /**
     * Returns the first three characters of the localized weekday name in the default zone, so
     * 2016-03-05T10:00:00Z gives Sat in English. A locale whose weekday name is shorter than three
     * characters makes substring throw.
     */
    public static String fromISOFormatGetDayOfWeek(String isoDateTime) {
        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("dd MMM yyyy");
        DateTime dateTime = new DateTime(isoDateTime);
        return dateTime.toDateTime(DateTimeZone.getDefault()).dayOfWeek().getAsText().substring(0,3);
    }

    /**
     * The month is compared by its localized display name and the year as a number, both after
     * shifting to the default zone. Two instants near a month boundary can match or differ
     * depending on the device zone.
     */
    public static boolean isSameMonth(String isoDateTime1, String isoDateTime2) {
        DateTime date1 = new DateTime(isoDateTime1);
        DateTime date2 = new DateTime(isoDateTime2);
        // Month and year are both compared, so March 2016 and March 2017 are different months.
        return date1.toDateTime(DateTimeZone.getDefault()).monthOfYear().getAsText().equals(date2.toDateTime(DateTimeZone.getDefault()).monthOfYear().getAsText())
                && date1.toDateTime(DateTimeZone.getDefault()).getYear() == date2.toDateTime(DateTimeZone.getDefault()).getYear();
    }

    /**
     * Returns the 12-hour clock hour without padding, so 14:30 local time gives 2 and 00:15 gives
     * 12.
     */
    public static String fromISOFormatGetHour(String isoDateTime) {
        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("h");
        DateTime dateTime = new DateTime(isoDateTime);
        return dateTime.toDateTime(DateTimeZone.getDefault()).toString(dateTimeFormatter);
    }

    /**
     * Same hour followed by the AM/PM marker, so 14:30 local time gives 2PM.
     */
    public static String fromISOFormatGetHourPM(String isoDateTime) {
        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("haa");
        DateTime dateTime = new DateTime(isoDateTime);
        return dateTime.toDateTime(DateTimeZone.getDefault()).toString(dateTimeFormatter);
    }

    /**
     * True only when the parsed instant is strictly earlier than now. The comparison is on
     * absolute time, so no zone shift is needed.
     */
    public static boolean isExpired(String datetime) {
        DateTime dateTime = new DateTime(datetime);
        return dateTime.isBeforeNow();
    }

    /**
     * Formats as padded day, short month and 12-hour time with marker, for example 05 Mar 02:30
     * PM; the year is left out.
     */
    public static String fromISOFormatGetEnrollDatePM(String isoDateTime) {
        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("dd MMM hh:mm aa");
        DateTime dateTime = new DateTime(isoDateTime);
        return dateTime.toDateTime(DateTimeZone.getDefault()).toString(dateTimeFormatter);
    }

    /**
     * Formats only short month and four-digit year, for example Mar 2016.
     */
    public static String fromISOFormatDayMMM_YYYY(String isoDateTime) {
        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("MMM yyyy");
        DateTime dateTime = new DateTime(isoDateTime);
        return dateTime.toDateTime(DateTimeZone.getDefault()).toString(dateTimeFormatter);
    }

    /**
     * The pattern gives a two-digit year, so 2016-03-05 local gives 05 Mar 16.
     */
    public static String fromISOFormatDayDD_MMM_YYYY(String isoDateTime) {
        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("dd MMM yy");
        DateTime dateTime = new DateTime(isoDateTime);
        return dateTime.toDateTime(DateTimeZone.getDefault()).toString(dateTimeFormatter);
    }


    /**
     * Writes the DateTime in the default zone with seconds and a numeric offset without a colon,
     * for example 2016-03-05T14:30:00+0800; milliseconds are dropped.
     */
    public static String fromDateTimeFormatTOISO(DateTime dateTime) {
        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");
        return dateTime.toDateTime(DateTimeZone.getDefault()).toString(dateTimeFormatter);
    }

    /**
     * Formats with a comma after the month, for example 05 Mar, 2016.
     */
    public static String fromDateTimeFormatTODDMMMYYYY(DateTime dateTime) {
        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("dd MMM, yyyy");
        return dateTime.toDateTime(DateTimeZone.getDefault()).toString(dateTimeFormatter);
    }

    /**
     * Maps an English month name, in any letter case, to 1 through 12. Any other text, including
     * null, returns 0.
     */
    public static int getMonth(String monthString) {
        if ("January".equalsIgnoreCase(monthString)) {
            return 1;
        } else if ("February".equalsIgnoreCase(monthString)) {
            return 2;
        } else if ("March".equalsIgnoreCase(monthString)) {
            return 3;
        } else if ("April".equalsIgnoreCase(monthString)) {
            return 4;
        } else if ("May".equalsIgnoreCase(monthString)) {
            return 5;
        } else if ("June".equalsIgnoreCase(monthString)) {
            return 6;
        } else if ("July".equalsIgnoreCase(monthString)) {
            return 7;
        } else if ("August".equalsIgnoreCase(monthString)) {
            return 8;
        } else if ("September".equalsIgnoreCase(monthString)) {
            return 9;
        } else if ("October".equalsIgnoreCase(monthString)) {
            return 10;
        } else if ("November".equalsIgnoreCase(monthString)) {
            return 11;
        } else if ("December".equalsIgnoreCase(monthString)) {
            return 12;
        }
        return 0;
    }


}
