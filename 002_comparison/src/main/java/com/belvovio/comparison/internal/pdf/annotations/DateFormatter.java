/*
 * Reformats a date string to a target pattern and keeps the pattern's literal characters. The
 * pattern is built from runs such as d, dd, m, mm, mmm, mmmm, yy, yyyy, HH and MM. formatDateValue
 * splits the pattern into terms with splitFormat and pulls digit runs and month names out of the
 * value with a regex. When there is one match per date term, it formats them in order through
 * parseWithMonthCheck and formatDatePart, retrying once with day and month swapped after a month
 * error. When there are fewer matches, it cuts the value into fixed-width pieces with readDatePart
 * instead. All working state is local; the only shared data is the read-only token table.
 */
package com.belvovio.comparison.internal.pdf.annotations;

import com.belvovio.comparison.internal.c.a.pd.internal.common.StringSwitchMap;
import com.belvovio.comparison.internal.c.a.pd.internal.globalization.CultureInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.regex.MatchCollection;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.pd.internal.util.RegexUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DateTime;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Int16Utils;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.FlagsBase;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentException2;

class DateFormatter extends FormatBase
{
    /**
     * Positions in this table are what the switches in monthName, formatDatePart and readDatePart
     * test, so entries must not be reordered or inserted. Indexes 0 to 11 are the short month
     * names and 12 to 22 the full names other than may, which shares index 4. Indexes 23 to 32 are
     * the terms m, mm, mmm, mmmm, d, dd, yy, yyyy, HH and MM.
     */
    private static final StringSwitchMap MONTH_DAY_TOKENS = new StringSwitchMap("jan", "feb", "mar", 
            "apr", "may", "jun", 
            "jul", "aug", "sep", 
            "oct", "nov", "dec", 
            "january", "february", "march", 
            "april", "june", "july", 
            "august", "september", "october", 
            "november", "december", "m", 
            "mm", "mmm", "mmmm", 
            "d", "dd", "yy", 
            "yyyy", "HH", "MM");

    /**
     * Formats date value to desired string representation.
     *
     * @param format Source date format
     * @param value  Date which written at the current format
     * @return Date written in source format
     */
    static String formatDateValue(String format, String value)
    {
        String[] newFormat;
        int index = 0;
        // A null or empty pattern or value gives an empty string rather than an error.
        if (StringConstants.isNullOrEmpty(format) || StringConstants.isNullOrEmpty(value))
            return StringConstants.Empty;
        // Collects each digit run and each English month name in the value. Full names come before
        // their abbreviations in the alternation, so January is taken whole rather than as Jan.
        MatchCollection matches = RegexUtils.create("\\d{1,}|January|" +
            "February|March|April|May|Ju" +
            "ne|July|August|September|Oct" +
            "ober|November|December|Jan|F" +
            "eb|Mar|Apr|May|Jun|Jul|Aug|Sep|Oct|Nov|Dec", 66).matches(value);
        // A value with no digits and no month name cannot be mapped onto any term, so it is
        // rejected with the value in the message.
        if (matches.getCount() <= 0)
            throw new ArgumentException2(StringConstants.concat(new String[] { "No numbers in value", ": ", value }));
        int[] indexValues = { index };
        // splitFormat returns every term, literals included, and writes the count of date terms
        // into the holder. For dd.mm.yyyy it returns dd, ., mm, ., yyyy with a count of 3.
        String[] tempFormat = splitFormat(format, indexValues);
        index = indexValues[0];
        int resultFormatLength = index;
        // With at least one match per date term, matches are assigned to date terms in order and
        // surplus matches are ignored. For mm/dd/yyyy and the value 3/15/2024, the matches 3, 15
        // and 2024 give 03/15/2024.
        if (matches.getCount() >= resultFormatLength)
        {
            newFormat = new String[matches.getCount()];
            for (int i = 0; i < matches.getCount(); i++)
            {
                newFormat[i] = matches.get(i).getValue();
            }
            int result = -1;
            String dateFormatted = null;
            int[] formatStatusArray = { result };
            String[] dateFormattedArray = { dateFormatted };
            // The holder arrays carry the status and the built text back out of
            // parseWithMonthCheck.
            parseWithMonthCheck(newFormat, tempFormat, formatStatusArray, dateFormattedArray);
            result = formatStatusArray[0];
            dateFormatted = dateFormattedArray[0];
            // After a month error, swapDayMonth exchanges the values feeding the single-letter d
            // and m terms and formatting runs again. For m/d/yyyy and 15/3/2024 the first pass
            // fails on month 15, the swap gives 3 and 15, and the result is 3/15/2024. Patterns
            // using mm or dd are not swapped, so their month error stands.
            if (result == 2 && swapDayMonth(tempFormat, newFormat))
            {
                formatStatusArray[0] = result;
                dateFormattedArray[0] = dateFormatted;
                parseWithMonthCheck(newFormat, tempFormat, formatStatusArray, dateFormattedArray);
                result = formatStatusArray[0];
                dateFormatted = dateFormattedArray[0];
            }

            // Status codes as registered in DateParseStatus
            switch (result)
            {
                case 1:
                    return dateFormatted;

                case 2:
                    throw new ArgumentException2("Incorrect month value");

                case 3:
                    throw new ArgumentException2("Incorrect day value");

                case 4:
                    throw new ArgumentException2("Unknown format substring:");

                default:
                    return StringConstants.Empty;
            }
        }

        // Positional path, taken when the value has fewer matches than the pattern has date terms,
        // such as a digit run without separators. Each date term consumes a fixed number of value
        // characters starting at index. Pattern literals are copied to the output without
        // consuming value characters, so yyyy/mm/dd with 20240315 gives 2024/03/15.
        TextBuilder sb = new TextBuilder(32);
        index = 0;
        for (int i = 0; i < tempFormat.length; i++)
        {
            String tempString = tempFormat[i];
            if (isFormatLetter(tempString.charAt(0)))
            {
                int[] indexHolder = { index };
                String datePart = readDatePart(tempString, value, indexHolder);
                index = indexHolder[0];
                sb.append(datePart);
            }
            else
            {
                sb.append(tempString);
            }
        }

        return sb.toString();
    }

    /**
     * Swap day and month
     */
    private static boolean swapDayMonth(String[] tempFormat, String[] newFormat)
    {
        // dateTokenIndex counts only date terms, so the position found equals the index of the
        // value parseWithMonthCheck hands that term, because it takes one value per date term in
        // order. Only terms that are exactly d or m are searched for. If either is absent, false
        // is returned and nothing is exchanged.
        byte dayIndex = -1;
        byte monthIndex = -1;
        byte dateTokenIndex = -1;
        for (byte i = 0; i < tempFormat.length; i++)
        {
            if (isFormatLetter(tempFormat[i].charAt(0)))
                dateTokenIndex++;

            if (StringConstants.areEqual(tempFormat[i], "d"))
            {
                dayIndex = dateTokenIndex;
                break;
            }

        }

        if (dayIndex < 0)
            return false;

        dateTokenIndex = -1;
        for (byte i = 0; i < tempFormat.length; i++)
        {
            if (isFormatLetter(tempFormat[i].charAt(0)))
                dateTokenIndex++;

            if (StringConstants.areEqual(tempFormat[i], "m"))
            {
                monthIndex = dateTokenIndex;
                break;
            }
        }

        if (monthIndex < 0)
            return false;

        // The values are exchanged in place, so the retry in formatDateValue sees the swapped
        // array.
        String daytmp = newFormat[dayIndex];
        String monthtmp = newFormat[monthIndex];
        newFormat[monthIndex] = daytmp;
        newFormat[dayIndex] = monthtmp;
        return true;
    }

    /**
     * Formats one token per date term in order. The status is 1 on success, or 2, 3 or 4 when a
     * month, day or format-term check throws, and other errors propagate; the text built up to the
     * failing term is stored in each status case.
     */
    private static void parseWithMonthCheck(String[] newFormat, String[] tempFormat, int[] formatStatusArray,
            String[] dateFormattedArray)
    {
        // The status starts as 1 and is overwritten only in the catch, so a loop that completes
        // reports success.
        formatStatusArray[0] = 1;
        TextBuilder sb = new TextBuilder(32);
        int index = 0;
        try
        {
            for (int i = 0; i < tempFormat.length; i++)
            {
                String tempString = tempFormat[i];
                if (isFormatLetter(tempString.charAt(0)))
                {
                    // index advances only on date terms, so literal terms take no value.
                    // formatDateValue calls this only when there are at least as many values as
                    // date terms.
                    String datePart = formatDatePart(tempString, newFormat[index++]);
                    sb.append(datePart);
                }
                else
                {
                    sb.append(tempString);
                }
            }
        }
        catch (ArgumentException2 argumentException)
        {
            // Messages are matched by their exact text, so they must stay identical to those
            // thrown in formatDatePart. Hour and minute errors match none of them and are
            // rethrown.
            if ("Incorrect month value".equals(argumentException.getMessage()))
                formatStatusArray[0] = 2;
            else if ("Incorrect day value".equals(argumentException.getMessage()))
                formatStatusArray[0] = 3;
            else if (argumentException.getMessage() != null
                    && argumentException.getMessage().startsWith("Unknown format substring:"))
                formatStatusArray[0] = 4;
            else
                throw argumentException;
        }

        // Reached both on success and on a mapped failure; after a failure the text stops before
        // the failing term.
        dateFormattedArray[0] = sb.toString();
    }

    /**
     * Passes month names through with fixed capitalisation when the term asks for a name. mmm
     * accepts only abbreviations, so January yields null here, and mmmm only full names, with may
     * at index 4 serving both. The value is lowercased first, so MAR under mmm gives Mar. Any
     * other term or value returns null, which sends formatDatePart down its numeric path.
     */
    private static String monthName(String formatTerm, String datePart)
    {
        if ("mmm".equals(formatTerm))
        {
            switch (MONTH_DAY_TOKENS.indexOf(StringConstants.toLower(datePart)))
            {
                case 0:
                    return "Jan";

                case 1:
                    return "Feb";

                case 2:
                    return "Mar";

                case 3:
                    return "Apr";

                case 4:
                    return "May";

                case 5:
                    return "Jun";

                case 6:
                    return "Jul";

                case 7:
                    return "Aug";

                case 8:
                    return "Sep";

                case 9:
                    return "Oct";

                case 10:
                    return "Nov";

                case 11:
                    return "Dec";
            }
        }

        if ("mmmm".equals(formatTerm))
        {
            switch (MONTH_DAY_TOKENS.indexOf(StringConstants.toLower(datePart)))
            {
                case 4:
                    return "May";

                case 12:
                    return "January";

                case 13:
                    return "February";

                case 14:
                    return "March";

                case 15:
                    return "April";

                case 16:
                    return "June";

                case 17:
                    return "July";

                case 18:
                    return "August";

                case 19:
                    return "September";

                case 20:
                    return "October";

                case 21:
                    return "November";

                case 22:
                    return "December";
            }
        }

        return null;
    }

    /**
     * Formats one value for one term. A month name is returned as given; otherwise the value is
     * parsed as a 16-bit integer and checked and padded according to the term. Month and day
     * errors carry the messages parseWithMonthCheck maps to statuses.
     */
    private static String formatDatePart(String formatTerm, String datePart)
    {
        String monthName = monthName(formatTerm, datePart);
        if (!StringConstants.isNullOrEmpty(monthName))
            return monthName;

        short intDatePart = Int16Utils.parse(datePart);
        switch (MONTH_DAY_TOKENS.indexOf(formatTerm))
        {
            case 23:
                if (intDatePart < 1 || intDatePart > 12)
                    throw new ArgumentException2("Incorrect month value");

                return Int16Utils.toString(intDatePart);

            case 24:
                if (intDatePart < 1 || intDatePart > 12)
                    throw new ArgumentException2("Incorrect month value");

                // mm pads to two digits, so 3 becomes 03.
                return StringConstants.formatWithProvider(CultureInfo.getInvariantCulture(), "{0:D2}", new Object[] { Short.valueOf(intDatePart) });

            // A numeric month under mmm or mmmm is turned into its invariant-culture name through
            // a date in year 1. For example, 3 gives the short or full name of March.
            case 25:
                return new DateTime(1, intDatePart, 1).toString("MMM", CultureInfo.getInvariantCulture());

            case 26:
                return new DateTime(1, intDatePart, 1).toString("MMMM", CultureInfo.getInvariantCulture());

            case 27:
                if (intDatePart < 1 || intDatePart > 31)
                    throw new ArgumentException2("Incorrect day value");

                return Int16Utils.toString(intDatePart);

            case 28:
                if (intDatePart < 1 || intDatePart > 31)
                    throw new ArgumentException2("Incorrect day value");

                return StringConstants.format("{0:D2}", new Object[] { Short.valueOf(intDatePart) });

            // Only the last two digits are kept: 2024 becomes 24 and 7 becomes 07.
            case 29:
                return StringConstants.format("{0:D2}", new Object[] { Integer.valueOf(intDatePart % 100) });

            // Years below 100 are widened with a pivot at 50: 87 becomes 1987, while 50 and 24
            // become 2050 and 2024. Values of 100 or more are kept and padded to four digits.
            case 30:
                if (intDatePart < 100)
                {
                    if (intDatePart > 50)
                        intDatePart += 1900;
                    else
                        intDatePart += 2000;
                }

                return StringConstants.format("{0:D4}", new Object[] { Short.valueOf(intDatePart) });

            // HH accepts 0 to 24 and MM 0 to 60, both inclusive. Their messages have no status
            // code, so these errors propagate out of parseWithMonthCheck.
            case 31:
                if (intDatePart < 0 || intDatePart > 24)
                    throw new ArgumentException2("Incorrect hour value");

                return StringConstants.format("{0:D2}", new Object[] { Short.valueOf(intDatePart) });

            case 32:
                if (intDatePart < 0 || intDatePart > 60)
                    throw new ArgumentException2("Incorrect minute value");

                return StringConstants.format("{0:D2}", new Object[] { Short.valueOf(intDatePart) });

            // Reached by longer runs such as ddd or yyy and by lone letters such as y, H or M that
            // splitFormat can produce.
            default:
                throw new ArgumentException2(StringConstants.concat(new String[] { "Unknown format substring:", formatTerm }));
        }
    }

    /**
     * Reads date part from source date
     *
     * @param formatSubString A format term string
     * @param sourceFormat Source date value
     * @param index Current index
     * @return Part of date which described by format term string
     */
    private static String readDatePart(String formatSubString, String sourceFormat, int[] index)
    {
        // Reads a fixed number of characters at index[0] and advances it by the same amount. That
        // is one for m and d, two for mm, dd, yy, HH and MM, and four for yyyy. mmm and mmmm have
        // no case here and fall to the unknown-term error.
        String datePart;
        short intDatePart;
        switch (MONTH_DAY_TOKENS.indexOf(formatSubString))
        {
            case 23:
                // Single-character m and d check only the lower bound, since one digit cannot
                // exceed 12 or 31.
                datePart = StringConstants.substring(sourceFormat, index[0], 1);
                if (Int16Utils.parse(datePart) < 1)
                    throw new ArgumentException2("Incorrect month value");

                index[0]++;
                return datePart;

            case 24:
                datePart = StringConstants.substring(sourceFormat, index[0], 2);
                intDatePart = Int16Utils.parse(datePart);
                if (intDatePart < 1 || intDatePart > 12)
                    throw new ArgumentException2("Incorrect month value");

                index[0] += 2;
                // Two-character reads that parse below 10 are re-emitted zero-padded.
                if (intDatePart < 10)
                    return StringConstants.format("{0:D2}", new Object[] { Short.valueOf(intDatePart) });

                return datePart;

            case 27:
                datePart = StringConstants.substring(sourceFormat, index[0], 1);
                if (Int16Utils.parse(datePart) < 1)
                    throw new ArgumentException2("Incorrect day value");

                index[0]++;
                return datePart;

            case 28:
                datePart = StringConstants.substring(sourceFormat, index[0], 2);
                intDatePart = Int16Utils.parse(datePart);
                if (intDatePart < 1 || intDatePart > 31)
                    throw new ArgumentException2("Incorrect day value");

                index[0] += 2;
                if (intDatePart < 10)
                    return StringConstants.format("{0:D2}", new Object[] { Short.valueOf(intDatePart) });

                return datePart;

            // Year pieces are copied without parsing or range checks.
            case 29:
                datePart = StringConstants.substring(sourceFormat, index[0], 2);
                index[0] += 2;
                return datePart;

            case 30:
                datePart = StringConstants.substring(sourceFormat, index[0], 4);
                index[0] += 4;
                return datePart;

            case 31:
                datePart = StringConstants.substring(sourceFormat, index[0], 2);
                intDatePart = Int16Utils.parse(datePart);
                if (intDatePart < 0 || intDatePart > 24)
                    throw new ArgumentException2("Incorrect hour value");

                index[0] += 2;
                if (intDatePart < 10)
                    return StringConstants.format("{0:D2}", new Object[] { Short.valueOf(intDatePart) });

                return datePart;

            case 32:
                datePart = StringConstants.substring(sourceFormat, index[0], 2);
                intDatePart = Int16Utils.parse(datePart);
                if (intDatePart < 0 || intDatePart > 60)
                    throw new ArgumentException2("Incorrect minute value");

                index[0] += 2;
                if (intDatePart < 10)
                    return StringConstants.format("{0:D2}", new Object[] { Short.valueOf(intDatePart) });

                return datePart;

            default:
                throw new ArgumentException2(StringConstants.concat(new String[] { "Unknown format substring:", formatSubString }));
        }
    }

    /**
     * Splits source format to terms
     */
    private static String[] splitFormat(String sourceFormat, int[] size)
    {
        // Splits the pattern into maximal runs of one repeated format letter and maximal runs of
        // other characters, so mixed letters such as mM yield the separate terms m and M. Only
        // letter runs are counted in size[0], which formatDateValue compares with the match count.
        ItemList<String> resultFormat = new ItemList<String>();
        String currentFormat;
        int index = 0;
        size[0] = 0;
        while (index < sourceFormat.length())
        {
            int[] indexHolder = { index };
            if (isFormatLetter(sourceFormat.charAt(index)))
                currentFormat = readRepeatedChars(sourceFormat, indexHolder);
            else
                currentFormat = readLiteral(sourceFormat, indexHolder);
            index = indexHolder[0];

            if (currentFormat.length() > 0)
            {
                resultFormat.addItem(currentFormat);
                if (isFormatLetter(currentFormat.charAt(0)))
                    size[0]++;
            }
        }

        return resultFormat.toArray(new String[0]);
    }

    /**
     * Read the same characters
     */
    private static String readRepeatedChars(String variable, int[] index)
    {
        // Takes characters while they equal the first one, leaving index[0] on the first different
        // character or at the end. The caller must pass a position inside the string.
        char currentChar = variable.charAt(index[0]);
        String repeatedChar = StringConstants.Empty;
        while (index[0] < variable.length())
        {
            if (variable.charAt(index[0]) == currentChar)
                repeatedChar = StringConstants.concatChar(repeatedChar, variable.charAt(index[0]++));
            else
                break;
        }

        return repeatedChar;
    }

    /**
     * Read non format chars
     */
    private static String readLiteral(String variable, int[] index)
    {
        // Stops before the next format letter and leaves index[0] there for readRepeatedChars.
        String literal = StringConstants.Empty;
        while (index[0] < variable.length())
        {
            if (!isFormatLetter(variable.charAt(index[0])))
            {
                literal = StringConstants.concatChar(literal, variable.charAt(index[0]++));
            }
            else
            {
                break;
            }
        }

        return literal;
    }

    /**
     * Decides which characters start date terms. Any other character, including letters such as Y
     * or D, is treated as a literal.
     */
    private static boolean isFormatLetter(char formatLetter)
    {
        switch (formatLetter)
        {
            case 'd':
            case 'm':
            case 'y':
            case 'M':
            case 'H':
                return true;

            default:
                return false;
        }
    }

    /**
     * The dates parse operation status
     */
    private static final class DateParseStatus extends FlagsBase
    {
        /**
         * Registers names for the status codes 0 to 4 that parseWithMonthCheck writes and
         * formatDateValue switches on as plain integers.
         */
        static
        {
            FlagsBase.register(new FlagsBase.EnumValues(DateParseStatus.class, Integer.class)
            {
                {
                    addConstant("None", 0L);
                    addConstant("Ok", 1L);
                    addConstant("IncorrectMonth", 2L);
                    addConstant("IncorrectDay", 3L);
                    addConstant("UnknownFormatSubstring", 4L);
                }
            });
        }

    }

}
