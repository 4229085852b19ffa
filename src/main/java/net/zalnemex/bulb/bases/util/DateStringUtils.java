package net.zalnemex.bulb.bases.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Comparison of date strings. The results are -1, 0 or 1 as the first date is before, equal to or
 * after the second; a string that does not parse compares as 0.
 */
public class DateStringUtils {

    /** Dates written "yyyy-MM-dd". */
    public static int DateCompare2(String date1, String date2) {
        return compare(date1, date2, "yyyy-MM-dd");
    }

    /** Dates written "yyyy.MM.dd". */
    public static int DateCompare8(String date1, String date2) {
        return compare(date1, date2, "yyyy.MM.dd");
    }

    /** Today as "yyyy-MM-dd". */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static int compare(String date1, String date2, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            Date d1 = format.parse(date1);
            Date d2 = format.parse(date2);
            return Integer.signum(d1.compareTo(d2));
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
