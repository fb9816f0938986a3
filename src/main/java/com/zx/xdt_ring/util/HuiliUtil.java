/*
 * Converts a Gregorian date to a Hijri date string "year-month-day" by counting days.
 * getTotalDayYin numbers days with 2000-01-01 as day 1, and ConverTOhuili measures that number
 * from a base day, walking a tabular 30-year cycle of 354- and 355-day years whose months
 * alternate 30 and 29 days.
 */
package com.zx.xdt_ring.util;

/**
 * 公历转回历
 */
public class HuiliUtil {

    public static boolean isLeapYear(int nYear) {
        return (((nYear % 4 == 0 && nYear % 100 != 0) || nYear % 400 == 0) ? true : false);
    }

    public static int getTotalDayYin(int nYear, int nMonth, int nDay) {
        int yDay = 0;
        int nCounter;
        int[] arrDay = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        arrDay[1] = isLeapYear(nYear) ? 29 : 28;
        for (nCounter = 0; nCounter < nMonth - 1; nCounter++) {
            yDay += arrDay[nCounter];
        }
        if ((nYear % 4) != 0) {
            // Adds one leap day per four years since 2000, counting 2000 itself: 2001-01-01 gives
            // 0 + 1 + 365 + 1 = 367.
            return yDay + nDay + ((nYear - 2000) * 365) + ((nYear - 2000) / 4 + 1);
        } else {
            return yDay + nDay + ((nYear - 2000) * 365) + ((nYear - 2000) / 4);
        }
    }

    public static String ConverTOhuili(int ptyear, int ptmonth, int ptday) {
        // 30 年周期内每一年的天数
        int[] data = {354, 354, 355, 354, 354, 355, 354, 355, 354, 354, 355, 354, 354, 355, 354, 355, 354, 354, 355,
                354, 354, 355, 354, 354, 355, 354, 355, 354, 354, 355, 354};
        int doy, temp = 0;
        int i, tmin;
        int aMonth = 9;
        int aDay = 24;
        int aYear = 1420;
        // tmin表示距离基准日的天数
        tmin = getTotalDayYin(ptyear, ptmonth, ptday) - 97;
        // Day 97, 2000-04-06, is the base: tmin 0 turns into 1421-1-1 below; earlier days count
        // forward from 1420-9-24, so 2000-01-01 gives 1420-9-24.
        if (tmin < 0) {
            doy = 97 + tmin;
            if (doy < 8) {
                aDay = aDay + doy - 1;
            } else if (doy < 37) {
                aMonth++;
                aDay = doy - 7;
            } else if (doy < 67) {
                aMonth = aMonth + 2;
                aDay = doy - 36;
            } else {
                aMonth = aMonth + 3;
                aDay = doy - 66;

            }
            return (aYear + "" + "-" + aMonth + "" + "-" + aDay + "");
        } else {
            doy = tmin;
            if (doy / 10631 != 0) {
                aYear = aYear + (doy / 10631) * 30;
                doy = doy - (10631) * (doy / 10631);
            }
            // Subtracts year lengths until doy goes negative; temp keeps the 0-based day of the
            // final year and i ends one past its index, so aYear + i names that year.
            for (i = 0; doy > -1; i++) {
                temp = doy;
                doy = doy - data[i];
            }
            aYear = aYear + i;
            doy = temp;
            // doy 354 is the extra day of a 355-day year; the formula would give month 13, so it
            // is pinned to 12-30 after the increments.
            if (doy != 354) {
                // Each 59-day pair is a 30-day month then a 29-day month: doy 30 becomes month 2,
                // day 1 after the increments.
                aMonth = (doy / 59) * 2 + ((doy % 59) / 30);
                aDay = doy - (aMonth / 2 * 59) - ((aMonth % 2) * 30);
            } else {
                aMonth = 11;
                aDay = 29;
            }
            aMonth++;
            aDay++;
            return (aYear + "" + "-" + aMonth + "" + "-" + aDay + "");
        }
    }
}
