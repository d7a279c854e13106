// Stand-in for B4A's DateUtils code module (compiled into package b4a.example): builds a time
// from its date and time parts and adds a period to a time, with java.util.Calendar in the
// default time zone.
package b4a.example;

import anywheresoftware.b4a.BA;

import java.util.Calendar;

public class dateutils {

    /** A period of time: years, months, days, hours, minutes and seconds. */
    public static class _period {
        public boolean IsInitialized;
        public int Years;
        public int Months;
        public int Days;
        public int Hours;
        public int Minutes;
        public int Seconds;

        public void Initialize() {
            IsInitialized = true;
            Years = 0;
            Months = 0;
            Days = 0;
            Hours = 0;
            Minutes = 0;
            Seconds = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /** The ticks (ms since 1970) of the given local date and time; month is 1-12. */
    public static long _setdateandtime(BA ba, int year, int month, int day, int hour, int minute, int second) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute, second);
        return c.getTimeInMillis();
    }

    /**
     * ticks plus the period: years, months and days as calendar steps (the same local time on the
     * resulting day), then hours, minutes and seconds as elapsed time.
     */
    public static long _addperiod(BA ba, long ticks, _period p) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ticks);
        c.add(Calendar.YEAR, p.Years);
        c.add(Calendar.MONTH, p.Months);
        c.add(Calendar.DAY_OF_MONTH, p.Days);
        return c.getTimeInMillis() + p.Hours * 3600000L + p.Minutes * 60000L + p.Seconds * 1000L;
    }
}
