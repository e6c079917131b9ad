/*
 * Turns a date-time into text chosen by an integer field code. Most codes format with a fixed
 * decoded pattern and the given or current locale. Field 21 hands the caller's pattern to
 * formatText, which can swap four known patterns for locale-derived ones adjusted by two helpers.
 * Each helper returns success as a boolean and passes its string back through a one-element array,
 * and callers keep the locale's original string when a helper reports no change.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.platform.core.CharUtils;
import com.belvovio.comparison.internal.layout5.platform.core.DateTime;
import com.belvovio.comparison.internal.layout5.platform.core.EmptyValues;
import com.belvovio.comparison.internal.layout5.platform.globalization.Locales;
import com.belvovio.comparison.internal.layout5.platform.switching.FieldLookup;

/**
 * Formats date/time values selected by a field code.
 */
class TextTransform
{
    /**
     * Four pattern names select cases 0 to 3 in formatText. A pattern whose code is none of these
     * takes the default branch.
     */
    private final static FieldLookup LOOKUP = new FieldLookup(StringDecoder2.decode(new byte[] { }),
        StringDecoder2.decode(new byte[] { }),
        StringDecoder2.decode(new byte[] { }),
        StringDecoder2.decode(new byte[] { }));

    private static String formatText(DateTime dateTime, String pattern, Locales locale)
    {
        // The special cases apply only when both helper checks pass. Otherwise the pattern, or a
        // decoded default when it is null, goes straight to the date's own format method.
        if (ValueHelper.isStandardLayout() && ValueHelper.isAvailable())
        {
            switch (LOOKUP.codeOf(pattern))
            {
                // Joins the full pattern and the numeric pattern with a decoded separator between
                // them. Each part is replaced by its adjusted form only when its helper returns
                // true.
                case 0: {
                    String first = locale.symbols().full();
                    String[] secondValue = new String[] { null };
                    boolean second = stripTrailingY(locale, secondValue);
                    first = second ? secondValue[0] : first;
                    String third = locale.symbols().numeric();
                    String[] thirdValue = new String[] { null };
                    boolean fourth = stripLeadingH(third, thirdValue);
                    third = fourth ? thirdValue[0] : third;
                    return dateTime.localize(EmptyValues.join(new String[] { first, StringDecoder2.decode(new byte[] { }), third }));
                }
                // Unlike the other cases, a false result here falls back to formatting with the
                // pattern itself, not with a locale pattern.
                case 1: {
                    String[] firstValue = new String[] { null };
                    boolean second = stripTrailingY(locale, firstValue);
                    String first = firstValue[0];
                    return second ? dateTime.localize(first) : dateTime.format(pattern, locale);
                }
                // Cases 2 and 3 differ only in their starting locale pattern, abbreviated here and
                // numeric in case 3.
                case 2: {
                    String first = locale.symbols().abbreviated();
                    String[] secondValue = new String[] { null };
                    boolean second = stripLeadingH(first, secondValue);
                    first = second ? secondValue[0] : first;
                    return dateTime.localize(first);
                }
                case 3: {
                    String first = locale.symbols().numeric();
                    String[] secondValue = new String[] { null };
                    boolean second = stripLeadingH(first, secondValue);
                    first = second ? secondValue[0] : first;
                    return dateTime.localize(first);
                }
                default:
                    // A null pattern is replaced by a decoded default before formatting, here and
                    // in the fallback after the switch.
                    if (pattern == null) pattern = StringDecoder2.decode(new byte[] { });
                    return dateTime.format(pattern, locale);
            }
        }
        if (pattern == null) pattern = StringDecoder2.decode(new byte[] { });
        return dateTime.format(pattern, locale);
    }

    public static String formatField(DateTime dateTime, int field, String pattern)
    {
        // Passes the value returned by the argument's getDateTime, together with the current
        // locale.
        return formatField(dateTime.getDateTime(), field, pattern, Locales.current());
    }

    public static String formatField(DateTime dateTime, int field, String pattern, Locales locale)
    {
        String result = EmptyValues.EMPTY;
        // Codes 0 to 17, 20 and 256 each format with their own fixed pattern and ignore the
        // pattern argument. Codes 18 and 19 build text from the year and the index. Code 21 is the
        // only one that uses the caller's pattern. Any other code returns the empty value.
        switch (field)
        {
            case 0:
                result = dateTime.format(StringDecoder2.decode(new byte[] { }), locale);
                break;
            case 256:
                result = dateTime.format(StringDecoder2.decode(new byte[] { }), locale);
                break;
            case 1:
                result = dateTime.format(StringDecoder2.decode(new byte[] { }), locale);
                break;
            case 2:
                result = dateTime.format(StringDecoder2.decode(new byte[] { }), locale);
                break;
            case 3:
                result = dateTime.format(StringDecoder2.decode(new byte[] { }), locale);
                break;
            case 4:
                result = dateTime.format(StringDecoder2.decode(new byte[] { }), locale);
                break;
            case 5:
                result = dateTime.format(StringDecoder2.decode(new byte[] { }), locale);
                break;
            case 6:
                result = dateTime.format(StringDecoder2.decode(new byte[] { }), locale);
                break;
            case 7:
                result = dateTime.format(StringDecoder2.decode(new byte[] { }), locale);
                break;
            case 8:
                result = dateTime.format(StringDecoder2.decode(new byte[] { }), locale);
                break;
            case 9:
                result = dateTime.format(StringDecoder2.decode(new byte[] { }), locale);
                break;
            case 10:
                result = dateTime.format(StringDecoder2.decode(new byte[] { }), locale);
                break;
            case 11:
                result = dateTime.format(StringDecoder2.decode(new byte[] { }), locale);
                break;
            case 12:
                result = dateTime.format(StringDecoder2.decode(new byte[] { }), locale);
                break;
            case 13:
                result = dateTime.format(StringDecoder2.decode(new byte[] { }), locale);
                break;
            case 14:
                result = dateTime.format(StringDecoder2.decode(new byte[] { }), locale);
                break;
            case 15:
                result = dateTime.format(StringDecoder2.decode(new byte[] { }), locale);
                break;
            case 16:
                result = dateTime.format(StringDecoder2.decode(new byte[] { }), locale);
                break;
            case 17:
                result = dateTime.format(StringDecoder2.decode(new byte[] { }), locale);
                break;
            case 18:
                // The index is shifted up by one, so an index of 0 is written as 1. The year comes
                // from the current locale's calendar, not from the locale argument.
                result = EmptyValues.format(StringDecoder2.decode(new byte[] { }), new Object[] { yearOf(dateTime.getDateTime()), dateTime.getIndex() + 1 });
                break;
            case 19: {
                    int year = yearOf(dateTime.getDateTime());
                    // Adds a third argument: the date formatted with a fixed decoded pattern in
                    // the given locale.
                    result = EmptyValues.format(StringDecoder2.decode(new byte[] { }), new Object[] { year, dateTime.getIndex() + 1, dateTime.format(StringDecoder2.decode(new byte[] { }), locale) });
                    break;
                }
            case 20:
                result = dateTime.format(StringDecoder2.decode(new byte[] { }), locale);
                break;
            case 21:
                result = formatText(dateTime.getDateTime(), pattern, locale);
                break;
        }
        return result;
    }

    /**
     * For months numbered 1 to 12, integer division groups them in threes. Month 1 gives 0/3+1 =
     * 1, month 5 gives 4/3+1 = 2, and month 12 gives 11/3+1 = 4.
     */
    public static int quarter(DateTime dt) { return (dt.getMonth() - 1) / 3 + 1; }

    // Drops the first character when the pattern starts with exactly two 'h' characters.
    private static boolean stripLeadingH(String pattern, String[] value)
    {
        // Patterns that EmptyValues treats as empty, and one-character patterns, report no change
        // and leave null in the holder.
        if (EmptyValues.isEmpty(pattern)) { value[0] = null; return false; }
        if (pattern.length() <= 1) { value[0] = null; return false; }
        int n = 0;
        // Counts leading characters whose classified value equals 0x68 and stops at the first that
        // differs. The run must be exactly 2 long, so a run of 1 or 3 fails, and a run of 2 drops
        // one character and keeps the other.
        for (; n < pattern.length(); n++)
        {
            if ((int) CharUtils.classify(pattern.charAt(n)) != 0x68) break;
        }
        boolean ok = n == 2;
        // On failure the holder still receives the unchanged pattern. Callers read it only when
        // the method returns true.
        value[0] = ok ? EmptyValues.substring(pattern, 1) : pattern;
        return ok;
    }

    // Extends the full pattern when it ends with exactly two 'y' characters.
    private static boolean stripTrailingY(Locales locale, String[] value)
    {
        // Reads the locale's full pattern here, so case 0's own earlier read is used only as the
        // fallback.
        String full = locale.symbols().full();
        if (EmptyValues.isEmpty(full)) { value[0] = null; return false; }
        if (full.length() <= 1) { value[0] = null; return false; }
        int n = 0;
        // Counts the run of 'y' characters at the end of the pattern. For "dd.MM.yy" the loop
        // reads two y's, stops at the '.', and n = 2, so the decoded suffix is appended.
        for (int i = full.length() - 1; i > 0 && full.charAt(i) == 'y'; i--)
        {
            n++;
        }
        boolean ok = n == 2;
        value[0] = ok ? EmptyValues.join(new String[] { full, StringDecoder2.decode(new byte[] { }) }) : full;
        return ok;
    }

    private static int yearOf(DateTime dt)
    {
        // Always uses the current locale's calendar, whatever locale formatField was given. The
        // two zero arguments are passed to compute unchanged.
        return Locales.current().calendar().compute(dt.getDateTime(), 0, 0);
    }
}
