/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.utils.Utils, written from this app's
 * callers: number formatting for labels.
 */
package com.github.mikephil.charting.utils;

import java.text.NumberFormat;

public class Utils {

    /** The number with digitCount decimals, with thousands separators when asked. */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setGroupingUsed(separateThousands);
        format.setMinimumFractionDigits(digitCount);
        format.setMaximumFractionDigits(digitCount);
        return format.format(number);
    }
}
