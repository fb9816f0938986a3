/*
 * Stateless static helpers: parsing user text into numbers with UNUSED as the failure value, a
 * part-by-part numeric comparison for version-like strings, hex text to bytes, and a sleep
 * wrapper.
 */
package com.zx.xdt_ring.util;

/**
 * Small helpers for the ring code and the input screens.
 */
public class CtrlUtils {

    /**
     * Marks text that does not parse as a number; the custom-method screen reads values <= -999 as
     * "unused".
     */
    public static final int UNUSED = -999;

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * True when a > b, comparing dot-separated parts as whole numbers, so it works for integers,
     * versions ("4.10" > "4.9") and one-decimal values. False when either is empty or text.
     */
    public static boolean compare(String a, String b) {
        try {
            // Limit -1 keeps trailing empty parts, so "4." fails to parse and gives false rather
            // than equalling "4".
            String[] pa = a.trim().split("\\.", -1);
            String[] pb = b.trim().split("\\.", -1);
            for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
                // Missing parts count as 0, so "4.1" and "4.1.0" are equal and the result is
                // false.
                long x = i < pa.length ? Long.parseLong(pa[i]) : 0;
                long y = i < pb.length ? Long.parseLong(pb[i]) : 0;
                if (x != y) return x > y;
            }
        } catch (RuntimeException e) {
            // Null, empty or non-numeric parts all end up here.
            return false;
        }
        return false;
    }

    /**
     * Hex text to bytes in text order: "0A1B" -> {0x0A, 0x1B}. Spaces and line ends are skipped, an
     * odd digit count is read with a leading 0, null gives no bytes.
     */
    public static byte[] hexStrToByte(String hex) {
        String s = hex == null ? "" : hex.replaceAll("\\s", "");
        // e.g. "ABC" becomes "0ABC", giving {0x0A, 0xBC}.
        if (s.length() % 2 != 0) s = "0" + s;
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // parseInt accepts either case, and a non-hex pair throws NumberFormatException;
            // values above 0x7F wrap to negative bytes, e.g. "FF" gives -1.
            out[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    /**
     * The whole part of s, or UNUSED when it is not a number.
     */
    public static int strToInt(String s) {
        // The cast truncates toward zero: "3.9" gives 3, and "-3.9" gives -3.
        return (int) strToDouble(s);
    }

    /**
     * s as a number, or UNUSED when it is not one.
     */
    public static double strToDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return UNUSED;
        }
    }

    public static boolean isZero(String s) {
        // A non-number gives UNUSED, so it is never zero; "0.0" and " 0 " are.
        return strToDouble(s) == 0;
    }
}
