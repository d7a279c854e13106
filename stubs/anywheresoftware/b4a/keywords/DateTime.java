package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Stand-in for B4A's DateTime keywords: ticks are milliseconds, in the device's time zone. */
public class DateTime {
    public static final long TicksPerSecond = 1000;
    public static final long TicksPerMinute = 60 * TicksPerSecond;
    private static String dateFormat = "MM/dd/yyyy";
    private static String timeFormat = "HH:mm:ss";

    public static long getNow() {
        return System.currentTimeMillis();
    }

    public static void setDateFormat(String format) {
        dateFormat = format;
    }

    public static void setTimeFormat(String format) {
        timeFormat = format;
    }

    public static String Time(long ticks) {
        return new SimpleDateFormat(timeFormat).format(new Date(ticks));
    }

    private static Date parse(String pattern, String text) throws ParseException {
        ParsePosition pos = new ParsePosition(0);
        Date d = new SimpleDateFormat(pattern).parse(text, pos);
        if (d == null || pos.getIndex() != text.length())
            throw new ParseException("Unparseable date: \"" + text + "\" (format " + pattern + ")", pos.getIndex());
        return d;
    }

    /** The date in DateFormat and the time of day in TimeFormat, joined. */
    public static long DateTimeParse(String date, String time) throws ParseException {
        Calendar d = Calendar.getInstance();
        d.setTime(parse(dateFormat, date));
        Calendar t = Calendar.getInstance();
        t.setTime(parse(timeFormat, time));
        d.set(Calendar.HOUR_OF_DAY, t.get(Calendar.HOUR_OF_DAY));
        d.set(Calendar.MINUTE, t.get(Calendar.MINUTE));
        d.set(Calendar.SECOND, t.get(Calendar.SECOND));
        d.set(Calendar.MILLISECOND, t.get(Calendar.MILLISECOND));
        return d.getTimeInMillis();
    }

    private static int get(long ticks, int field) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ticks);
        return c.get(field);
    }

    public static int GetYear(long ticks) {
        return get(ticks, Calendar.YEAR);
    }

    public static int GetMonth(long ticks) {
        return get(ticks, Calendar.MONTH) + 1;
    }

    public static int GetDayOfMonth(long ticks) {
        return get(ticks, Calendar.DAY_OF_MONTH);
    }
}
