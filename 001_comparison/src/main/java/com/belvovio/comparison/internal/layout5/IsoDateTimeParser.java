/*
 * Parses a timestamp of fixed layout into a DateTime. The text is either 19 characters of date,
 * 'T' and time, or 8 characters of time alone. parse builds a one-shot instance. parseDate reads
 * the date and moves the shared position cursor past it, and parseTime then reads the time at
 * offsets relative to that cursor; the time is added as 100-nanosecond ticks. A wrong length, a
 * misplaced separator, a non-digit or an out-of-range time raises UnknownTagException.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.parser.errors.UnknownTagException;
import com.belvovio.comparison.internal.layout5.runtime.system.DateTime;

class IsoDateTimeParser {
    private final String text;

    /**
     * Start of the component being read: 0 for the date and for time-only text, 11 once a date has
     * been consumed.
     */
    private int position;

    private IsoDateTimeParser(String text) {
        this.text = text;
    }

    private int digitAt(int offset) {
        return scaledDigitAt(offset, 1);
    }

    /**
     * Reads one ASCII digit at position plus offset and multiplies it by scale; for example '7'
     * with scale 10 gives 70.
     */
    private int scaledDigitAt(int offset, int scale) {
        char digitChar = text.charAt(position + offset);
        if (digitChar < '0' || digitChar > '9') {
            throw new UnknownTagException(StringDecoder.decode(new byte[]{}));
        }
        return (digitChar - '0') * scale;
    }

    public static DateTime parse(String text) {
        if (text == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
        }

        IsoDateTimeParser parser = new IsoDateTimeParser(text);
        return parser.parseDateTime();
    }

    private void expectChar(int indexDelta, char ch) {
        if (text.charAt(position + indexDelta) != ch) {
            throw new UnknownTagException(StringDecoder.decode(new byte[]{}));
        }
    }

    private DateTime parseDateTime() {
        // parseDate must run first because it advances position. Java evaluates the receiver chain
        // before the addTicks argument, and that keeps this order.
        return parseDate()
                .copy()
                .addTicks(parseTime());
    }

    private DateTime parseDate() {
        // No date part
        if (text.length() == 8) { // HH:MM:SS
            // Time-only text leaves position at 0, so parseTime reads characters 0 to 7.
            return new DateTime(); // Default date
        }

        // The exact length checks mean later charAt calls stay in bounds for both accepted
        // layouts.
        if (text.length() != 19) { // YYYY-MM-DDTHH:MM:SS
            throw new UnknownTagException(StringDecoder.decode(new byte[]{}));
        }

        expectChar(4, '-');
        expectChar(7, '-');
        expectChar(10, 'T');

        try {
            // Builds each number from digits, e.g. year "2024" gives 2000 + 0 + 20 + 4. Month and
            // day are not range-checked here.
            DateTime result = new DateTime(
                    scaledDigitAt(0, 1000)
                    + scaledDigitAt(1, 100)
                    + scaledDigitAt(2, 10)
                    + digitAt(3),
                    scaledDigitAt(5, 10)
                    + digitAt(6),
                    scaledDigitAt(8, 10)
                    + digitAt(9));
            position += 11; // YYYY-MM-DD + T length
            return result;
        } catch (RuntimeException exception) {
            throw new UnknownTagException();
        }
    }

    private long parseTime() {
        // Separators are checked before digits, so "12-30:00" fails at offset 2 before any digit
        // is read.
        expectChar(2, ':');
        expectChar(5, ':');

        int hour = scaledDigitAt(0, 10) + digitAt(1);
        int minute = scaledDigitAt(3, 10) + digitAt(4);
        int second = scaledDigitAt(6, 10) + digitAt(7);

        // Accepts 00:00:00 through 23:59:59, so "24:00:00" and "23:59:60" are rejected. As a
        // worked case, 01:02:03 gives 36,000,000,000 + 1,200,000,000 + 30,000,000 = 37,230,000,000
        // ticks.
        if (hour < 0 || hour >= 24 || minute < 0 || minute >= 60 || second < 0 || second >= 60) {
            throw new UnknownTagException();
        }
        // 100-nanosecond ticks
        return hour * 36000000000L + minute * 600000000L + second * 10000000L;
    }
}
