/*
 * Parses a date-time held in a slice of a char array and stores the clock and zone fields in
 * public ints. parse records the slice and checks the date part at start. It then requires a 'T'
 * at start+10 and reads hh:mm:ss, with an optional fraction, from start+11. An optional zone
 * follows and must end exactly at the slice end. Counter objects act as out-parameters: each
 * reader fills one, and the caller copies it back into a field.
 */
package com.belvovio.comparison.internal.crypto.internal;

import com.belvovio.comparison.internal.crypto.ref.Counter;

final class TimeParser {
    /**
     * Indexed by 7 minus the digit count, it scales a fraction to seven digits: the single digit 5
     * becomes 5,000,000, and 25 becomes 2,500,000. Entry 0 is never read.
     */
    static private int[] fraction_scale = {
        -1, 10, 100, 1000, 10000, 100000, 1000000
    };

    private char[] text;
    private int end;
    public int hours;
    public int minutes;
    public int seconds;
    public int fraction;
    public int zoneHours;
    public int zoneMinutes;
    /**
     * Set to 1 for Z or z, 2 for '-' and 3 for '+'; it is left unchanged when no zone is present.
     */
    public int zoneSign;

    static private int yearLength = 4;
    static private int dateLength = 5;
    static private int timeLength = 7;
    static private int zoneIndex = 8;
    static private int timeSepIndex = 10;
    static private int clockIndex = 11;
    /**
     * Offsets from the clock start: hours at 0, ':' at 2, minutes at 3, ':' at 5, seconds at 6,
     * and the optional '.' at 8.
     */
    static private int hourMinGap = 2;
    static private int minuteIndex = 3;
    static private int minuteSecGap = 5;
    static private int secondIndex = 6;
    static private int fractionIndex = 8;
    static private int zoneSignIndex = 1;
    static private int zoneIndexGap = 3;

    public final boolean parse(char[] text, int start, int length) {
        this.text = text;
        // end is exclusive, and every read is bounded by it rather than by the array length.
        end = start + length;
        boolean failed;
        failed = false;
        if ((!this.parseDatePart(start)) || !matchChar(start + timeSepIndex, 'T') || !this.parseTimePart(start + clockIndex)) {
            failed = true;
        }
        return !failed;
    }

    private boolean parseDatePart(int start) {
        Counter year = new Counter(0);
        Counter month = new Counter(0);
        Counter day = new Counter(0);
        boolean parts = readFourDigits(start, year);
        return false;
    }

    private boolean parseTimePart(int start) {
        Counter pos = new Counter(start);
        boolean failed;
        failed = false;
        if (
            !this.parseClock(pos) ||
                !this.parseZone(pos.get())
        ) {
            failed = true;
        }
        return !failed;
    }

    private boolean parseClock(Counter pos) {
        // Counters start from the current fields, and the fields are overwritten even when
        // validation fails, so a failed parse can leave partial values.
        Counter hr = new Counter(hours);
        Counter min = new Counter(minutes);
        Counter sec = new Counter(seconds);
        int brk;
        brk = 0;
        if (!this.readTwoDigits(pos.get(), hr)) {
            brk = 1;
        } else if (hr.get() > 24) {
            brk = 1;
        } else if ((!matchChar(pos.get() + hourMinGap, ':')) || (!this.readTwoDigits(pos.get() + minuteIndex, min))) {
            brk = 1;
        } else if (min.get() >= 60) {
            brk = 1;
        } else if ((!matchChar(pos.get() + minuteSecGap, ':')) || (!this.readTwoDigits(pos.get() + secondIndex, sec))) {
            brk = 1;
        } else if (sec.get() >= 60) {
            brk = 1;
        } else if ((hr.get() == 24) && ((min.get() != 0) || (sec.get() != 0)))
            brk = 1;

        hours = hr.get();
        minutes = min.get();
        seconds = sec.get();

        if (brk != 0) {
            return false;
        }
        // After a valid clock, pos moves to the character after the seconds; without a '.', the
        // zone is parsed from there.
        pos.set(pos.get() + fractionIndex);
        if (matchChar(pos.get(), '.')) {
            //read up to 7 digits as fractional seconds

            fraction = 0;
            int i;
            i = 0;
            while (true) {
                // pos advances before each read, so on exit it points at the first character not
                // taken as a fraction digit, ready for parseZone.
                if (!(((pos.set(pos.get() + 1)) < end))) break;

                int d;
                if (i >= 7)
                    break;

                d = text[pos.get()] - '0';

                if (d < 0 || d > 9) {
                    break;
                }

                fraction = fraction * 10 + d;
                i++;
            }

            // Fewer than seven digits are scaled up to seven; after seven digits the loop stops
            // and leaves pos on the next character.
            if (i < 7) {
                if (i == 0) return false; // fraction point followed by no digits
                fraction = fraction * fraction_scale[7 - i];
            }
            if ((hours == 24) && (fraction != 0))
                return false;
        }
        return true;
    }

    private boolean parseZone(int pos) {
        if (pos < end) {
            char c = text[pos];
            // 'Z' or 'z' consumes one character, so anything after it fails the final end check.
            if (c == 'Z' || c == 'z') {
                zoneSign = 1;
                pos++;
            } else {
                //look ahead for a zone field

                Counter tempZone = new Counter(zoneHours);

                // Hours are read from the two characters after the sign slot at pos; pos moves
                // past the sign and digits only when that sign is '-' or '+'.
                boolean zoneRet =
                    (pos + 2 < end) && (readTwoDigits(pos + zoneSignIndex, tempZone)) && (zoneHours <= 99);

                zoneHours = tempZone.get();
                if (zoneRet) {
                    switch (c) {
                        case '-':
                            zoneSign = 2;
                            pos += zoneIndexGap;
                            break;
                        case '+':
                            zoneSign = 3;
                            pos += zoneIndexGap;
                            break;
                        default:
                    }
                }

                //there might be a zone offset, with or without minutes

                if (pos < end) {
                    // Minutes may follow with or without a ':', so "+05:30" and "+0530" both end
                    // with zoneHours 5, zoneMinutes 30 and pos at end.
                    if (matchChar(pos, ':')) {
                        pos++;
                        Counter zoneMin = new Counter(zoneMinutes);
                        boolean matched =
                            (pos + 1 < end) && (readTwoDigits(pos, zoneMin)) && (zoneMinutes <= 99);

                        zoneMinutes = zoneMin.get();

                        if (matched) {
                            pos += 2;
                        }
                    } else {
                        Counter zoneMin = new Counter(zoneMinutes);
                        boolean matched =
                            (pos + 1 < end) && (readTwoDigits(pos, zoneMin)) && (zoneMinutes <= 99);

                        zoneMinutes = zoneMin.get();

                        if (matched) {
                            pos += 2;
                        }
                    }
                }
            }
        }

        //at this point we should have reached the end of the string, otherwise there's extraneous content

        if (pos != end) return false;
        return true;
    }

    private boolean readFourDigits(int pos, Counter result) {
        // Needs all four characters before end; any failed read sets the result to 0.
        if (pos + 3 < end) {
            int d0 = text[pos] - '0';
            int d1 = text[pos + 1] - '0';
            int d2 = text[pos + 2] - '0';
            int d3 = text[pos + 3] - '0';

            //check all the bounds

            if ((d0 >= 0) && (d0 < 10) && (d1 >= 0) && (d1 < 10) && (d2 >= 0) && (d2 < 10) && (d3 >= 0) && (d3 < 10)) {
                result.set(((d0 * 10 + d1) * 10 + d2) * 10 + d3);
                return true;
            }
        }
        result.set(0);
        return false;
    }

    private boolean readTwoDigits(int pos, Counter result) {
        if (pos + 1 < end) {
            int d0 = text[pos] - '0';
            int d1 = text[pos + 1] - '0';

            //check all the bounds

            if ((d0 >= 0) && (d0 < 10) && (d1 >= 0) && (d1 < 10)) {
                // Two digits combine as tens and units, so '0','7' gives 7 and '2','4' gives 24.
                result.set(d0 * 10 + d1);
                return true;
            }
        }
        result.set(0);
        return false;
    }

    private boolean matchChar(int pos, char c) {
        return pos < end && (text[pos] == c);
    }
}
