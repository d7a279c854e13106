// Stand-in for the ManamPersianDate library: Gregorian dates converted to the Persian (Jalali,
// solar hijri) calendar with the usual day-count arithmetic.
package com.b4a.manamsoftware.PersianDate;

import java.util.Locale;

public class ManamPersianDate {
    private static final int[] DAYS_BEFORE_MONTH = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

    /** The Persian date of a Gregorian year, month (1-12) and day, as "yyyy/MM/dd" (e.g. "1403/01/01"). */
    public String GregorianToPersian(int year, int month, int day) {
        int[] j = toJalali(year, month, day);
        return String.format(Locale.US, "%04d/%02d/%02d", j[0], j[1], j[2]);
    }

    /** {year, month, day} in the Jalali calendar. */
    static int[] toJalali(int gy, int gm, int gd) {
        if (gm < 1 || gm > 12 || gd < 1 || gd > 31)
            throw new IllegalArgumentException("Invalid date: " + gy + "/" + gm + "/" + gd);
        int jy;
        if (gy > 1600) {
            jy = 979;
            gy -= 1600;
        } else {
            jy = 0;
            gy -= 621;
        }
        int gy2 = gm > 2 ? gy + 1 : gy;
        // days since the Jalali epoch of this cycle
        long days = 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 - 80 + gd + DAYS_BEFORE_MONTH[gm - 1];
        jy += 33 * (int) (days / 12053);
        days %= 12053;
        jy += 4 * (int) (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (int) ((days - 1) / 365);
            days = (days - 1) % 365;
        }
        int jm, jd;
        if (days < 186) {
            jm = 1 + (int) (days / 31);
            jd = 1 + (int) (days % 31);
        } else {
            jm = 7 + (int) ((days - 186) / 30);
            jd = 1 + (int) ((days - 186) % 30);
        }
        return new int[] {jy, jm, jd};
    }
}
