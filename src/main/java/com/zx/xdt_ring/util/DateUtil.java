/*
 * Converts between date text and epoch milliseconds with SimpleDateFormat, building new formatters
 * on each call. getDateString re-renders an English timestamp as a slash date, transDate formats
 * milliseconds by a numeric style code, getDateLong parses a dash date into milliseconds, and
 * formateString inserts slashes into an eight-digit date. Parse failures are printed and become an
 * empty string or 0, not an exception.
 */
package com.zx.xdt_ring.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期转换
 */
public class DateUtil {



    public static String getDateString(String dateStr) {
        String result = "";
        // h is the 1-12 hour paired with the English AM/PM marker. For example, "Jan 5, 2022 3:7:9
        // PM" becomes "2022 / 01 / 05". Text that does not parse yields an empty string.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy h:m:s a", Locale.ENGLISH);
        // The output pattern uses the device default locale, while the input is read with English
        // month names and AM/PM markers.
        SimpleDateFormat resultSdf = new SimpleDateFormat("yyyy / MM / dd");
        Date date = null;
        try {
            date = sdf.parse(dateStr);
            result = resultSdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns an empty string for null and for 0, so the epoch instant itself is never formatted;
     * formatType 0 to 8 picks the pattern shown beside each case.
     */
    public static String transDate(Long time, int formatType) {
        if (time == null || time == 0) {
            return "";
        }
        DateFormat formatter = null;
        switch (formatType) {
            case 0:
                //2022 / 01 / 24
                formatter = new SimpleDateFormat("yyyy / MM / dd", Locale.ENGLISH);
                break;
            case 1:
                //年月日
                formatter = new SimpleDateFormat("yyyy年MM月dd日", Locale.ENGLISH);
                break;
            case 2:
                //2022-01-24
                formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                break;
            case 3:
                //2022-01-24 11:20
                formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
                break;
            case 4:
                //年月日小时分钟
                formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.ENGLISH);
                break;
            case 5:
                //20220124
                formatter = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
                break;
            case 6:
                //2022-01-24 11:20:15
                formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                break;
            case 7:
                //2022 01 24 11 20 15
                formatter = new SimpleDateFormat("yyyy MM dd HH mm ss", Locale.ENGLISH);
                break;
            case 8:
                //2022/01/24
                formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
                break;
        }
        Calendar calendar = null;
        if (time != null) {
            // Calendar.getInstance uses the default time zone, so one millisecond value can render
            // as different dates on devices in different zones.
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
        }
        return formatter.format(calendar.getTime());
    }


    /**
     * Parses as local midnight in the default time zone, so "2022-01-24" becomes that day's 00:00
     * local time; text that does not parse gives 0. The formatter is lenient by default, so
     * "2022-13-01" rolls over to January 2023.
     */
    public static Long getDateLong(String date) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = null;
        try {
            date1 = df.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date1 != null) {
            return date1.getTime();
        }
        return Long.valueOf(0);
    }

    /**
     * 把20200611转成 2020/06/11
     */
    public static String formateString(String date, int type) {
        String result = "";
        switch (type) {
            case 0:
                try {
                    // Input shorter than eight characters throws inside the try and leaves the
                    // result empty; characters after the eighth are dropped, and any type other
                    // than 0 also returns an empty string.
                    result = date.substring(0, 4) + "/" + date.substring(4, 6) + "/" + date.substring(6, 8);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return result;
    }
}
