package com.seldevo.pysh.utils;

/** Countdown arithmetic. */
public class TimeThreadUtil {

    /** Milliseconds from now until end. */
    public static long timeMS(long end, long now) {
        // Negative once end has passed.
        return end - now;
    }

    /** Days, hours, minutes and seconds in a span of milliseconds. */
    public static long[] timeDown(long millis) {
        long seconds = millis / 1000;
        // For example, 90061000 ms is 90061 s, which splits into 1 day, 1 hour, 1 minute and 1
        // second.
        return new long[]{seconds / 86400, seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60};
    }

    /** At least two digits: 5 is "05". */
    public static String integerByStr(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
