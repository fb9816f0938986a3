/*
 * Holds a mutable year, month and day, and derives the month's length and a zero-padded date
 * string from them when asked.
 */
package com.zx.xdt_ring.util

import java.util.Calendar
import java.util.Locale

/**
 * A settable date; month is 1-based. Without arguments it starts on today.
 */
class CustomDateUtil(var year: Int, var month: Int, var day: Int) {

    /**
     * Locale.ENGLISH gives a Gregorian calendar whatever the device locale is.
     */
    constructor() : this(Calendar.getInstance(Locale.ENGLISH))

    /**
     * Calendar.MONTH is 0-based, hence the + 1.
     */
    private constructor(c: Calendar) : this(c[Calendar.YEAR], c[Calendar.MONTH] + 1, c[Calendar.DAY_OF_MONTH])

    /**
     * Number of days of month in year, e.g. 29 for 2024-02.
     */
    val maxDayOfMonth: Int
        get() = Calendar.getInstance(Locale.ENGLISH).apply { clear(); set(year, month - 1, 1) }
            .getActualMaximum(Calendar.DAY_OF_MONTH)

    /**
     * "yyyy-MM-dd", e.g. "2024-03-07".
     */
    fun todateString(): String = String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, day)
}
