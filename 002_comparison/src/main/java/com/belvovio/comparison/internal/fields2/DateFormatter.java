/*
 * Renders a DateTimeValue through a custom pattern string in one left-to-right pass. format picks
 * this class or AlternateDateFormatter, then scans the pattern: quoted text is copied, AM/PM-style
 * markers are tried first, and each other letter consumes a run of repeats, capped per letter, and
 * appends one piece to the output buffer. Date and time fields go to DateTimeValue.toString with a
 * rebuilt pattern. Other letters use the protected hooks, which a subclass can replace, or static
 * helpers of AlternateDateFormatter. The output buffer and dayPresent flag are per-instance state,
 * reset at the start of each call.
 */
package com.belvovio.comparison.internal.fields2;

class DateFormatter
{
    protected com.belvovio.comparison.internal.datetime.DateTimeValue dateTime;
    private StringBuilder output = new StringBuilder();
    /**
     * Becomes true once any d or D run has been formatted. From then on, later M runs take the
     * month-with-day path in formatField.
     */
    private boolean dayPresent;
    
    protected DateFormatter(final com.belvovio.comparison.internal.datetime.DateTimeValue dateTime) {
        this.dateTime = dateTime;
    }
    
    /**
     * Each loop turn sets step to the number of pattern characters it consumed. step starts at 1,
     * so quotes, literal characters and single-character codes such as w, A, W, I, O and C advance
     * by one.
     */
    static String format(final String str, final com.belvovio.comparison.internal.datetime.DateTimeValue dateTimeValue, final int n) {
        // The subclass is chosen when BorderWriter.isFlagSet reports flag 17 in n.
        final DateFormatter dateFormatter = BorderWriter.isFlagSet(n, 17) ? new AlternateDateFormatter(dateTimeValue) : new DateFormatter(dateTimeValue);
        dateFormatter.dayPresent = false;
        dateFormatter.output.setLength(0);
        // true while inside a quoted literal
        boolean b = false;
        int step;
        for (int i = 0; i < str.length(); i += step) {
            final char char1 = str.charAt(i);
            step = 1;
            // A quote only toggles literal mode and is never output. So 'at' h prints "at"
            // literally, and two quotes in a row print nothing.
            if (char1 == '\'') {
                b = !b;
            }
            else if (b) {
                dateFormatter.output.append(char1);
            }
            else {
                // Markers are compared against the uppercased remainder, so tt, am/pm and a/p
                // match as well as their uppercase forms. The first list is tried first and writes
                // dateTime.toString("tt"); the second list writes the formatPeriodMarker hook.
                final String rest = str.substring(i).toUpperCase();
                int matched = dateFormatter.matchMarker(rest, new String[] { "AM/PM", "PM/AM", "A/P", "P/A", "TT" }, false);
                if (matched == 0) {
                    matched = dateFormatter.matchMarker(rest, new String[] { "JAM/JPM", "JPM/JAM", "AMPM", "PMAM" }, true);
                }
                if (matched > 0) {
                    step = matched;
                    continue;
                }
                switch (str.charAt(i)) {
                    case 'y':
                    case 'M':
                    case 'Y':
                    case 'd':
                    case 'D': {
                        // Date letters take runs of up to four, so yyyyy is handled as yyyy
                        // followed by a separate single y.
                        step = dateFormatter.formatField(str, i, 4);
                        continue;
                    }
                    case 'h':
                    case 's':
                    case 'm':
                    case 'S':
                    case 'H': {
                        // Time letters take runs of up to two.
                        step = dateFormatter.formatField(str, i, 2);
                        continue;
                    }
                    case 'r': {
                        // A doubled rr prefixes the period marker. The hour always uses the
                        // 12-hour clock, so hour 0 gives 12 and hour 15 gives 3.
                        step = countRun(str, i, 2);
                        dateFormatter.appendPeriodMarker(step);
                        dateFormatter.appendNumber(to12Hour(dateFormatter.dateTime.getHour()));
                        continue;
                    }
                    case 'R': {
                        // A single R prints the 24-hour value through NumberText. RR prints the
                        // period marker and then the 12-hour value as plain digits.
                        final int n2 = countRun(str, i, 2);
                        step = n2;
                        dateFormatter.appendPeriodMarker(n2);
                        com.belvovio.comparison.internal.datetime.CharUtil.append(dateFormatter.output, (n2 == 1) ? com.belvovio.comparison.internal.datetime.NumberText.toText(dateFormatter.dateTime.getHour()) : Integer.toString(to12Hour(dateFormatter.dateTime.getHour())));
                        continue;
                    }
                    case 'n': {
                        final int countRun = countRun(str, i, 2);
                        com.belvovio.comparison.internal.datetime.CharUtil.append(dateFormatter.output, AlternateDateFormatter.formatNPattern(countRun, dateFormatter.dateTime));
                        step = countRun;
                        continue;
                    }
                    case 'a': {
                        // Takes a run of up to three; the base formatLetter hook just repeats the
                        // letter a.
                        final int countRun2 = countRun(str, i, 3);
                        step = countRun2;
                        com.belvovio.comparison.internal.datetime.CharUtil.append(dateFormatter.output, dateFormatter.formatLetter(countRun2));
                        continue;
                    }
                    case 'w': {
                        // Consumes one character, so ww makes two calls.
                        com.belvovio.comparison.internal.datetime.CharUtil.append(dateFormatter.output, dateFormatter.formatWeekCode());
                        continue;
                    }
                    case 'E': {
                        final int countRun3 = countRun(str, i, 2);
                        step = countRun3;
                        com.belvovio.comparison.internal.datetime.CharUtil.append(dateFormatter.output, dateFormatter.formatYearPadded(countRun3));
                        continue;
                    }
                    case 'e': {
                        final int countRun4 = countRun(str, i, 2);
                        step = countRun4;
                        com.belvovio.comparison.internal.datetime.CharUtil.append(dateFormatter.output, dateFormatter.formatYear(countRun4));
                        continue;
                    }
                    case 'A': {
                        dateFormatter.appendNumber(dateFormatter.dateTime.getDay());
                        continue;
                    }
                    case 'W': {
                        com.belvovio.comparison.internal.datetime.CharUtil.append(dateFormatter.output, dateFormatter.formatWeekdayName());
                        continue;
                    }
                    case 'I': {
                        dateFormatter.appendNumber(dateFormatter.dateTime.getMinute());
                        continue;
                    }
                    case 'O': {
                        dateFormatter.appendNumber(dateFormatter.dateTime.getMonth());
                        continue;
                    }
                    case 'C': {
                        dateFormatter.appendNumber(dateFormatter.dateTime.getSecond());
                        continue;
                    }
                    case 'g': {
                        // A run length of 1, 2 or 3 selects the short, medium or long period name.
                        final int countRun5 = countRun(str, i, 3);
                        step = countRun5;
                        com.belvovio.comparison.internal.datetime.CharUtil.append(dateFormatter.output, dateFormatter.formatPeriod(countRun5));
                        continue;
                    }
                    case 'G': {
                        // The run length is shifted by one, so G gives the medium period name and
                        // GG the long one.
                        final int countRun6 = countRun(str, i, 2);
                        step = countRun6;
                        com.belvovio.comparison.internal.datetime.CharUtil.append(dateFormatter.output, dateFormatter.formatPeriod(countRun6 + 1));
                        continue;
                    }
                    default: {
                        // Any other character is copied as is, including digits, spaces,
                        // punctuation and a lone T.
                        dateFormatter.output.append(str.charAt(i));
                        continue;
                    }
                }
            }
        }
        return dateFormatter.output.toString();
    }
    
    /**
     * Zero-pads only when the run is two or more and the year is below 10. Year 7 with ee gives 07
     * and with e gives 7, while year 2024 stays 2024; the year is not shortened.
     */
    protected String formatYear(final int n) {
        final int year = this.dateTime.getYear();
        final String string = Integer.toString(year);
        final boolean b = n > 1 && year < 10;
        String string2;
        if (b) {
            string2 = new StringBuilder().append("0").append(string).toString();
        }
        else {
            string2 = string;
        }
        return string2;
    }
    
    /**
     * Ignores the run length and pads the year to four digits, so E and EE give the same text.
     */
    protected String formatYearPadded(final int n) {
        return com.belvovio.comparison.internal.datetime.NumberText.toPaddedText(this.dateTime.getYear(), 4);
    }
    
    /**
     * The base hook outputs the letter w unchanged.
     */
    protected String formatWeekCode() {
        return "w";
    }
    
    /**
     * Day-of-week 0 maps to a fixed one-character string. Every other value is written as the
     * NumberText text of its number.
     */
    protected String formatWeekdayName() {
        final int dayOfWeek = this.dateTime.getDayOfWeek();
        return (this.dateTime.getDayOfWeek() == 0) ? "\u65e5" : com.belvovio.comparison.internal.datetime.NumberText.toText(dayOfWeek);
    }
    
    protected String formatLetter(final int n) {
        return com.belvovio.comparison.internal.datetime.StringCompare.repeat('a', n);
    }
    
    /**
     * Hook used by the second marker list; the base version returns the hour-based marker from
     * getPeriodMarker.
     */
    protected String formatPeriodMarker() {
        return getPeriodMarker(this.dateTime);
    }
    
    /**
     * Values outside 1 to 3 give an empty string. The g case passes 1 to 3 and the G case passes 2
     * or 3.
     */
    private String formatPeriod(final int n) {
        switch (n) {
            case 3: {
                return AlternateDateFormatter.getLongPeriodName(this.dateTime);
            }
            case 2: {
                return AlternateDateFormatter.getMediumPeriodName(this.dateTime);
            }
            case 1: {
                return AlternateDateFormatter.getShortPeriodName(this.dateTime);
            }
            default: {
                return "";
            }
        }
    }
    
    /**
     * Returns the run length it consumed. Y, D and S are lowercased, so YYYY is passed as yyyy,
     * while M and m, and H and h, keep their case and stay distinct. A single letter is sent with
     * a % prefix, so d is passed as %d.
     */
    private int formatField(final String s, final int n, final int n2) {
        final int countRun = countRun(s, n, n2);
        char c = s.charAt(n);
        if (c == 'Y' || c == 'D' || c == 'S') {
            c = Character.toLowerCase(c);
        }
        // The flag is set from d runs only, so an M run sees only days formatted before it.
        this.dayPresent = (this.dayPresent || c == 'd');
        final StringBuilder sb = new StringBuilder(countRun + 1);
        if (countRun == 1) {
            sb.append('%');
        }
        com.belvovio.comparison.internal.datetime.CharUtil.appendRepeated(sb, c, countRun);
        // once a day has been seen, the month is formatted together with "dd" and the day is cut off again
        final boolean b = this.dayPresent && c == 'M';
        if (b) {
            com.belvovio.comparison.internal.datetime.CharUtil.append(sb, "dd");
        }
        String value = this.dateTime.toString(sb.toString());
        if (b) {
            final String full = value;
            final int start = 0;
            // For example, after dd the pattern MMM is sent as MMMdd, and the last two characters
            // of the result are dropped again.
            value = full.substring(start, start + (value.length() - "dd".length()));
        }
        com.belvovio.comparison.internal.datetime.CharUtil.append(this.output, value);
        return countRun;
    }
    
    /**
     * Returns the length of the first marker, in list order, that prefixes s, or 0 if none does.
     * On a match it also appends the marker text, so the caller only needs to advance.
     */
    private int matchMarker(final String s, final String[] array, final boolean b) {
        int length = 0;
        int i = 0;
        while (i < array.length) {
            final String marker = array[i];
            com.belvovio.comparison.internal.datetime.Guard.check(marker);
            if (s.startsWith(marker)) {
                length = marker.length();
                break;
            }
            ++i;
        }
        if (length > 0) {
            com.belvovio.comparison.internal.datetime.CharUtil.append(this.output, b ? this.formatPeriodMarker() : this.dateTime.toString("tt"));
        }
        return length;
    }
    
    /**
     * Counts how often the character at n repeats from n onward, at least 1 and at most n2. For
     * example, hhh with a cap of 2 returns 2 and leaves the third h for a new run.
     */
    private static int countRun(final String s, final int n, final int n2) {
        final char char1 = s.charAt(n);
        int n3;
        int n4;
        for (n3 = 1, n4 = n + 1; n3 < n2 && n4 < s.length() && s.charAt(n4) == char1; ++n3, ++n4) {}
        return n3;
    }
    
    private void appendNumber(final int n) {
        com.belvovio.comparison.internal.datetime.CharUtil.append(this.output, com.belvovio.comparison.internal.datetime.NumberText.toText(n));
    }
    
    /**
     * Maps 0 to 12, 12 to 12 and 13 to 1.
     */
    private static int to12Hour(final int n) {
        final int n2 = n % 12;
        return (n2 != 0) ? n2 : 12;
    }
    
    /**
     * Only a doubled r or R writes the marker.
     */
    private void appendPeriodMarker(final int n) {
        if (n > 1) {
            com.belvovio.comparison.internal.datetime.CharUtil.append(this.output, getPeriodMarker(this.dateTime));
        }
    }
    
    /**
     * Chooses between two fixed marker strings by whether the hour is below 12, so hour 11 and
     * hour 12 fall on different sides.
     */
    private static String getPeriodMarker(final com.belvovio.comparison.internal.datetime.DateTimeValue dateTimeValue) {
        String s;
        if (dateTimeValue.getHour() < 12) {
            s = "\u4e0a\u5348";
        }
        else {
            s = "\u4e0b\u5348";
        }
        return s;
    }
}
