package net.zalnemex.bulb.bases.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Date helpers of the service forms and the statistics pickers.
 */
public class DateUtil {

    /** Now as "yyyy-MM-dd HH:mm", the form of the time fields. */
    public static String gethourDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** A random key: the current time to the millisecond followed by four random digits. */
    public static String getsuijima() {
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        return time + String.format("%04d", new Random().nextInt(10000));
    }

    /** Parses "yyyy-M" (year and month); null when the text is not such a date. */
    public static Date getnianyue(String str) {
        return parse(str, "yyyy-M");
    }

    /** Parses "yyyy"; null when the text is not a year. */
    public static Date getnian(String str) {
        return parse(str, "yyyy");
    }

    /**
     * True when the year-month {@code begin} is not later than {@code end} (both "yyyy-M"); false
     * also when either does not parse.
     */
    public static boolean comparetimess(String begin, String end) {
        Date b = getnianyue(begin);
        Date e = getnianyue(end);
        if (b == null || e == null) {
            return false;
        }
        return !b.after(e);
    }

    private static Date parse(String str, String pattern) {
        if (str == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        try {
            return format.parse(str.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
